/*
 * Builds a live view of one shop joined with its matching wish and the current settings. The shop
 * side emits only the first shop whose uid equals the id. The wish side falls back to a shared
 * default Wish when no matching shop or gastro wish appears.
 */
package com.dorrito.shops

import com.dorrito.settings.SettingsRepository
import com.dorrito.shops.model.Shop
import com.dorrito.shops.model.ShopWithWish
import com.dorrito.wishlist.data.GetFailsafeWishlistUseCase
import com.dorrito.wishlist.data.model.Wish
import com.dorrito.wishlist.data.model.WishType
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetShopByIdUseCase @Inject constructor(
  private val shopsRepository: ShopsRepository,
  private val getFailsafeWishlistUseCase: GetFailsafeWishlistUseCase,
  private val settingsRepository: SettingsRepository
) {

  companion object {
    val DEFAULT_WISH = Wish()
  }

  /**
   * Emits nothing until the shop, a wish and the settings have each emitted once;
   * distinctUntilChanged() drops only a combination equal to the previous one.
   */
  fun execute(id: Int): Observable<ShopWithWish> {
    return Observable.combineLatest(
      streamShops(id),
      orDefaultWishlist(id),
      settingsRepository.get(),
      ::ShopWithWish
    ).distinctUntilChanged()
  }

  private fun streamShops(id: Int): Observable<Shop> {
    // A null shops list counts as empty. If the stream completes with no uid match, firstOrError
    // signals NoSuchElementException, and the combined stream fails with it.
    return shopsRepository.stream().flatMap { Observable.fromIterable(it.shops ?: listOf()) }
      .filter { it.uid == id }
      .firstOrError()
      .toObservable()
  }

  private fun orDefaultWishlist(id: Int): Observable<Wish> {
    return getFailsafeWishlistUseCase.execute()
      .flatMap { Observable.fromIterable(it.wishlist ?: listOf()) }
      .filter {
        // The type check ignores case, so "Shop" or "GASTRO" both match. Every matching wish is
        // emitted. DEFAULT_WISH is emitted only if the source completes with none.
        it.detailId == id && ((it.itemType?.lowercase() == WishType.SHOP.lowercase()) ||
          it.itemType?.lowercase() == WishType.GASTRO.lowercase())
      }
      .defaultIfEmpty(DEFAULT_WISH)
  }
}
