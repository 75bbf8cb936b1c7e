/*
 * Streams the wishlist only while settings allow showing it. Each settings emission starts a new
 * repository stream through flatMap, so earlier streams keep running alongside. The visible path
 * posts the list size to the counter bus; the hidden path emits the default wishlist.
 */
package com.dorrito.wishlist.data

import com.dorrito.core.model.WishlistCounterCallback
import com.dorrito.settings.GetSettingsUseCase
import com.dorrito.wishlist.data.model.Wishlist
import com.veldazo.rx.FutureStateRxBus
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import timber.log.Timber

class GetWishlistUseCase @Inject constructor(
  private val wishlistRepository: WishlistRepository,
  private val futureStateRxBus: FutureStateRxBus,
  private val getSettingsUseCase: GetSettingsUseCase
) {

  fun execute(): Observable<Wishlist> {
    return getSettingsUseCase.execute()
      .flatMap { settings ->
        if (settings.displayWishlist) {
          wishlistRepository.getOrDefault()
            .doOnNext { wishlist ->
              wishlist.wishlist?.let {
                if (it.isNotEmpty() && it[0].itemId != null) {
                  futureStateRxBus.post(WishlistCounterCallback(it.size))
                }
              }
            }
            .doOnError {
              Timber.e(it, "Fail to stream wishlist")
            }
        } else {
          // No counter is posted here, so the counter keeps whatever value it had before.
          Observable.just(WishlistRepository.DEFAULT_WISHLIST)
        }

      }
  }
}
