package com.veldazo.presentation

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A [ListAdapter] whose items are compared with equals, so data classes need no diff callback.
 */
abstract class PntAdapter<T : Any, VH : RecyclerView.ViewHolder> : ListAdapter<T, VH>(EqualityDiffCallback<T>()) {

    private class EqualityDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * Identity is equality too, so an item whose contents change counts as removed and
         * inserted, not changed.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
