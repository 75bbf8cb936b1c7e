package com.dorrito.core.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [spacePx] between the items of a list: above every item but the first.
 */
class MarginItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no top offset. A view being removed reports NO_POSITION (-1) and gets
        // none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacePx
        }
    }
}
