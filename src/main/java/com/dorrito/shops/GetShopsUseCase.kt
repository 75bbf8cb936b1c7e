/*
 * Joins the shops stream, the wishlist and settings into a ShopsModel, emitting a new model
 * whenever any source emits once all three have.
 */
package com.dorrito.shops

import com.dorrito.settings.SettingsRepository
import com.dorrito.shops.model.ShopsModel
import com.dorrito.wishlist.data.GetWishlistUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetShopsUseCase @Inject constructor(
  private val repository: ShopsRepository,
  private val getWishlistUseCase: GetWishlistUseCase,
  private val settingsRepository: SettingsRepository
) {
  fun execute(): Observable<ShopsModel> {
    // The constructor reference is the combiner, so ShopsModel's parameters must keep this source
    // order.
    return Observable.combineLatest(
      repository.stream(),
      getWishlistUseCase.execute(),
      settingsRepository.get(),
      ::ShopsModel
    )
  }
}
