/*
 * Combines shop categories, shops, the wishlist and settings into one model, rebuilt each time any
 * of the four streams emits.
 */
package com.dorrito.shops

import com.dorrito.settings.SettingsRepository
import com.dorrito.shops.model.ShopsCategoriesModel
import com.dorrito.wishlist.data.GetWishlistUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetShopCategoriesUseCase @Inject constructor(
  private val repository: ShopCategoriesRepository,
  private val shopsRepository: ShopsRepository,
  private val getWishlistUseCase: GetWishlistUseCase,
  private val settingsRepository: SettingsRepository
) {
  fun execute(): Observable<ShopsCategoriesModel> {
    // Nothing is emitted until all four sources have emitted at least once. Equal consecutive
    // models are not filtered out here.
    return Observable.combineLatest(
      repository.stream(),
      shopsRepository.stream(),
      getWishlistUseCase.execute(),
      settingsRepository.get()
    ) { categories, shops, wishes, settings ->
        ShopsCategoriesModel(categories, shops, wishes, settings)
    }
  }
}
