package com.dorrito.tiles

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrito.tiles.adapter.TilesAdapter
import de.dorrito.Mall91.AppTestSupport
import de.dorrito.Mall91.MainActivity

/**
 * The list of a tiles screen (opened with AppTestSupport.startAt).
 */
object TilesTestSupport {

    /** Waits until the shown tiles screen lists its tiles; gives the list. */
    fun waitForTiles(activity: MainActivity): RecyclerView = AppTestSupport.waitForList(activity, R.id.rvTiles, "tiles")

    fun tiles(list: RecyclerView): List<TileUiModel> = (list.adapter as TilesAdapter).currentList

    /** The row of [uid], scrolled into view. */
    fun row(list: RecyclerView, uid: Int): View = AppTestSupport.row(list, tiles(list).indexOfFirst { it.uid == uid })
}
