/*
 * Callback that receives the model of the tapped menu row.
 */
package com.dorrito.navigation.adapter

import com.dorrito.navigation.model.MenuUiModel

interface MenuClickListener {
    fun onMenuItemClick(item: MenuUiModel)
}
