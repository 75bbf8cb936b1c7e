/*
 * Shows offers and coupons as tiles, getting OffersCouponsViewModel through the injector's
 * factory.
 */
package com.dorrito.offerscoupons

import androidx.lifecycle.ViewModelProvider

import com.dorrito.core.R
import com.dorrito.core.viewmodel.ViewModelInjector
import com.dorrito.tiles.TilesFragment
import com.dorrito.tiles.adapter.OnTileClickListener

class OffersCouponsFragment() : TilesFragment(), OnTileClickListener {

    private val injector: ViewModelInjector =
        ViewModelInjector()

    override val viewModel: OffersCouponsViewModel
        get() = ViewModelProvider(
            this,
            injector.viewModelFactory
        ).get(OffersCouponsViewModel::class.java)

    /**
     * The string resource is returned as-is, without the URL encoding the news screen applies.
     */
    override fun getDetailsTitle(): String = getString(R.string.offers)
}
