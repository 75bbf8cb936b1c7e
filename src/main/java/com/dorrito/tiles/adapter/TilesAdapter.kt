/*
 * Feeds TileUiModel lists to a RecyclerView, with ListAdapter diffing items through
 * TileUiModelDiffCallback, and binds each row with the adapter's activity, theme and listener.
 */
package com.dorrito.tiles.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dorrito.core.util.AppTheme
import com.dorrito.tiles.TileUiModel
import com.dorrito.tiles.databinding.TileLayoutBinding

class TilesAdapter(
    private val activity: Activity,
    private val appTheme: AppTheme,
) : ListAdapter<TileUiModel, TileViewHolder>(TileUiModelDiffCallback()) {
    /**
     * Read at bind time, so rows bound earlier keep the listener they were given.
     */
    var listener: OnTileClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TileViewHolder {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        val binding =
            TileLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return TileViewHolder(binding)
    }

    override fun onBindViewHolder(
        viewHolder: TileViewHolder,
        position: Int,
    ) {
        val uiModel: TileUiModel = currentList[position]
        viewHolder.bind(uiModel, appTheme, activity, listener)
    }
}
