/*
 * Builds a TileWithWishModel for one tile by combining three things: the tile found by
 * GetBaseTileByIdUseCase, the matching wishlist entry and the current settings. Callers may pass a
 * WishType, a TileType or a type string. The TileType and string forms both end in getWishType,
 * which maps any unknown string to NEWS. The wishlist is read only when an access token is stored.
 * Otherwise an empty Wish is used, so combineLatest still gets a value from every source.
 */
package com.dorrito.tiles

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import com.dorrito.wishlist.data.GetWishlistUseCase
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.WishType
import com.veldazo.commons.GlobalPreferences
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetTileByIdAndTypeUseCase @Inject constructor(
    private val getBaseTileByIdUseCase: GetBaseTileByIdUseCase,
    private val getWishlistUseCase: GetWishlistUseCase,
    private val settingsRepository: SettingsRepository,
    private val globalPreferences: GlobalPreferences,
) {

    /**
     * Emits a new model whenever tile, wish or settings change, but only after each has emitted
     * once; distinctUntilChanged drops only repeats in a row.
     */
    fun execute(id: String, type: WishType): Observable<TileWithWishModel> {
        return Observable.combineLatest(
            getBaseTileByIdUseCase.execute(id),
            retrieveWishObservable(id, type),
            settingsRepository.get(),
            { item: BaseNewsEvents, wish: Wish, settings: Settings ->
                TileWithWishModel(item, wish, settings)
            }).distinctUntilChanged()
    }

    private fun retrieveWishObservable(id: String, type: WishType): Observable<Wish> {
        // An empty access token skips the wishlist request entirely.
        return if (globalPreferences.getAccessToken().isNotEmpty()) {
            // The wish must match both the id and the type. An empty Wish is emitted only if the
            // stream completes with no match. Several matching wishes each emit, and each one
            // yields a new combined model.
            getWishlistUseCase.execute()
                .flatMap { Observable.fromIterable(it.wishlist ?: listOf()) }
                .filter { it.detailId?.toString() == id && it.itemType == type }
                .defaultIfEmpty(Wish())
        } else {
            Observable.just(Wish())
        }
    }

    fun execute(id: String, type: TileType): Observable<TileWithWishModel> {
        // Routes through the string overload, so the type goes through lowercase() and then
        // getWishType.
        return execute(id, type.lowercase())
    }

    fun execute(id: String, type: String): Observable<TileWithWishModel> {
        return execute(id, getWishType(type))
    }

    private fun getWishType(type: String): WishType {
        // The when branches need exact equality, so any string that equals none of these three
        // values yields NEWS.
        return when (type) {
            TileType.EVENT.lowercase() -> WishType.EVENT
            TileType.OFFER.lowercase() -> WishType.OFFER
            TileType.COUPON.lowercase() -> WishType.COUPON
            else -> WishType.NEWS
        }
    }
}
