/*
 * Shows a list of ShopUiModel rows, diffed by ShopUiModelDiffCallback, and indexes them by first
 * letter for a section bar. onBindViewHolder passes each item with the two listeners, which are
 * lateinit and must be assigned before the first bind. getSections rebuilds the letter list and
 * sectionPositions together, so getPositionForSection is valid only after getSections has run on
 * the current list.
 */
package com.dorrito.shops.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.recyclerview.widget.ListAdapter
import com.dorrito.core.adapter.OnListFragmentInteractionListener
import com.dorrito.core.util.AppTheme
import com.dorrito.core.util.EceFonts
import com.dorrito.shops.databinding.ListItemShopBinding
import com.dorrito.shops.shops.ShopUiModel
import java.util.Locale

class ShopsAdapter(
    private val activity: Activity,
    private val appTheme: AppTheme,
    private val eceFonts: EceFonts
) : ListAdapter<ShopUiModel, ShopViewHolder>(ShopUiModelDiffCallback()),
    SectionIndexer {
    companion object {
        private const val ALPHABETICAL_SECTIONS_CAPACITY = 26
    }

    lateinit var listener: OnListFragmentInteractionListener<ShopUiModel?>
    lateinit var onShopWishClickListener: OnShopWishClickListener

    /**
     * Index i holds the adapter position of the first item in section i. Only getSections fills
     * it.
     */
    private val sectionPositions: MutableList<Int> = ArrayList(ALPHABETICAL_SECTIONS_CAPACITY)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding =
            ListItemShopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(binding, activity, appTheme, eceFonts)
    }

    override fun onBindViewHolder(viewHolder: ShopViewHolder, position: Int) {
        viewHolder.bind(currentList.get(position), listener, onShopWishClickListener)
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun getPositionForSection(section: Int): Int {
        // Throws for a section index beyond those found by the last getSections call.
        return sectionPositions[section]
    }

    override fun getSections(): Array<String> {
        val letters: MutableList<String> = ArrayList(ALPHABETICAL_SECTIONS_CAPACITY)
        sectionPositions.clear()
        // A null or empty name yields "NULL" as its section. Example: for Apple, avocado and
        // Berry, the result is section A at position 0 and section B at position 2.
        currentList.forEachIndexed { position: Int, item: ShopUiModel ->
            val letter: String =
                item.name?.firstOrNull().toString().uppercase(Locale.getDefault())
            if (!letters.contains(letter)) {
                letters.add(letter)
                sectionPositions.add(position)
            }
        }
        return letters.toTypedArray()
    }
}
