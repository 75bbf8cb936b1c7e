/*
 * Holds one RecyclerView row of the product list; bind puts the item's name into the row's text
 * view.
 */
package com.dorrito.profile.orders.adapter

import androidx.recyclerview.widget.RecyclerView

import com.dorrito.profile.databinding.ProductLayoutBinding
import com.dorrito.profile.orders.ProductsUiModel

class ProductViewHolder(var viewBinding: ProductLayoutBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(item: ProductsUiModel) {
        viewBinding.txtProduct.text = item.name
    }
}
