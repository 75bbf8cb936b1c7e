package com.dorrito.wishlist.data

import com.dorrito.core.model.WishlistCounterCallback
import com.dorrito.user.UserRepository
import com.dorrito.user.model.User
import com.dorrito.wishlist.data.model.Wishlist
import com.veldazo.rx.FutureStateRxBus
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import timber.log.Timber

/**
 * As the name implies, this UC will fail silently when the user can't be validated.
 *
 * It will check the integrity of the user and validate.
 * If invalid, it falls back to a blank user.
 * If valid, it will return the fetched wishlist, otherwise, an empty wishlist.
 *
 */
class GetFailsafeWishlistUseCase @Inject constructor(
  private val wishlistRepository: WishlistRepository,
  private val userRepository: UserRepository,
  private val futureStateRxBus: FutureStateRxBus
) {

  /**
   * Errors from fetching the user become a blank user, which is then filtered out, so only
   * wishlist fetch errors reach the subscriber.
   */
  fun execute(): Observable<Wishlist> {
    return userRepository.getValid()
      .onErrorReturnItem(User())
      .filter { it.id != null } // A blank user is filtered out, so an empty wishlist is emitted instead
      .flatMap { wishlistRepository.fetchIfLoggedInOrDefault() }
      .defaultIfEmpty(Wishlist())
      .doOnNext { wishlist ->
        wishlist.wishlist?.let {
          // The empty fallback has no entries, so it never posts a counter.
          if (it.isNotEmpty() && it[0].itemId != null) {
            futureStateRxBus.post(WishlistCounterCallback(it.size))
          }
        }
      }
      .doOnError {
        // Only logs; the error still propagates to the subscriber.
        Timber.e(it, "Fail to get valid wishlist")
      }
  }

}
