/*
 * Tags each menu entry as a quick, icon or normal link.
 */
package com.dorrito.navigation.model

enum class MenuTypeEnum {
    QUICK, ICON, NORMAL
}
