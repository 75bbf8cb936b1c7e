/*
 * Combines the tile found by id, the wish for that id and the settings into a TileWithWishModel.
 * Unlike GetTileByIdAndTypeUseCase, it always queries the wishlist and matches wishes on detailId
 * alone, ignoring item type and access token.
 */
package com.dorrito.tiles

import com.dorrito.core.model.BaseNewsEvents
import com.dorrito.settings.Settings
import com.dorrito.settings.SettingsRepository
import com.dorrito.wishlist.data.GetWishlistUseCase
import com.dorrito.wishlist.data.model.Wish
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetTileByIdUseCase @Inject constructor(
        private val getBaseTileByIdUseCase: GetBaseTileByIdUseCase,
        private val getWishlistUseCase: GetWishlistUseCase,
        private val settingsRepository: SettingsRepository
) {
    fun execute(id: String): Observable<TileWithWishModel> {
        // A wish stream that emits nothing falls back to an empty Wish. An error from any of the
        // three sources ends the combined stream with that error.
        return Observable.combineLatest(
                getBaseTileByIdUseCase.execute(id),
                getWishlistUseCase
                        .execute()
                        .flatMap { Observable.fromIterable(it.wishlist ?: listOf()) }
                        .filter { it.detailId?.toString() == id }.defaultIfEmpty(Wish()),
                settingsRepository.get(),
                { tile: BaseNewsEvents, wish: Wish, settings: Settings -> TileWithWishModel(tile, wish, settings) }
        ).distinctUntilChanged()
    }
}
