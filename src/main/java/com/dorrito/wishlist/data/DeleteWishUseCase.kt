/*
 * Deletes a wish, then reloads the full wishlist from the repository and publishes its size on the
 * bus as the new counter.
 */
package com.dorrito.wishlist.data

import com.dorrito.core.model.WishlistCounterCallback
import com.dorrito.wishlist.data.model.Wishlist
import com.veldazo.rx.FutureStateRxBus
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DeleteWishUseCase @Inject constructor(
  private val repository: WishlistRepository,
  private val futureStateRxBus: FutureStateRxBus
) {

  fun execute(id: Int, type: String): Observable<Wishlist> {
    return repository.deleteWish(id, type)
      .flatMap { repository.get() }
      .doOnNext { wishlist ->
        wishlist.wishlist?.let {
          // Unlike adding, an empty list or a first entry without an item id resets the counter to
          // 0. A null list posts nothing.
          if (it.isNotEmpty() && it[0].itemId != null) {
            futureStateRxBus.post(WishlistCounterCallback(it.size))
          } else {
            futureStateRxBus.post(WishlistCounterCallback(0))
          }
        }
      }
  }

}
