/*
 * Adds a wish through the repository and, for each emitted wishlist whose first entry has an item
 * id, posts the list size as the wishlist counter on the shared bus.
 */
package com.dorrito.wishlist.data

import com.dorrito.core.model.WishlistCounterCallback
import com.dorrito.wishlist.data.model.Wishlist
import com.veldazo.rx.FutureStateRxBus
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class AddWishUseCase @Inject constructor(
  private val repository: WishlistRepository,
  private val futureStateRxBus: FutureStateRxBus
) {

  fun execute(id: Int, type: String): Observable<Wishlist> {
    return repository.addWish(id, type)
      .doOnNext { wishlist ->
        wishlist.wishlist?.let {
          // An empty list, or a first entry without an item id, posts nothing, so the counter
          // keeps its last value.
          if (it.isNotEmpty() && it[0].itemId != null) {
            futureStateRxBus.post(WishlistCounterCallback(it.size))
          }
        }
      }
  }

}
