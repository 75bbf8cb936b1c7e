/*
 * Serializable UI models for menu entries, where each subclass fixes its type in the shared base
 * and only normal items carry nested sub-links.
 */
package com.dorrito.navigation.model

import java.io.Serializable

sealed class MenuUiModel(
    var type: MenuTypeEnum = MenuTypeEnum.NORMAL,
    var text: String? = null,
    var action: String? = null,
    var content: String? = null
) : Serializable {
    /**
     * Generated equals, hashCode and copy cover only icon, not the base fields text, action or
     * content.
     */
    data class QuickMenuItem(
        var icon: String? = null
    ) : MenuUiModel(type = MenuTypeEnum.QUICK)

    data class IconMenuItem(
        var icon: String? = null
    ) : MenuUiModel(type = MenuTypeEnum.ICON)

    data class NormalMenuItem(
        var subLinks: List<MenuUiModel>? = null
    ) : MenuUiModel(type = MenuTypeEnum.NORMAL)
}
