/*
 * A singleton repository for shop categories that hands its expiry, cache key prefix and language
 * provider to LanguageBasedRepository. It supplies only the fetch step.
 */
package com.dorrito.shops

import com.dorrito.shops.model.ShopCategories
import com.veldazo.annotations.CurrentLanguage
import com.veldazo.data.cache.CacheManager
import com.veldazo.data.loading.LanguageBasedRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ShopCategoriesRepository @Inject constructor(
  cacheManager: CacheManager,
  @CurrentLanguage private val currentLanguage: Provider<String>,
  private val shopsService: ShopsService
) : LanguageBasedRepository<ShopCategories>(
  EXPIRATION,
  KEY,
  cacheManager,
  currentLanguage,
  ShopCategories::class.java
) {

  companion object {
    /**
     * 1000 ms × 60 × 15 = 900,000 ms, the expiry passed to the base class.
     */
    private const val EXPIRATION = 1000L * 60 * 15 // 15m
    private const val KEY = "SHOP_CATEGORIES_KEY-"
  }

  override fun doFetch(): Observable<ShopCategories> {
    // The language provider is read on each fetch, so a language change after construction reaches
    // the next load.
    return shopsService.loadShopCategories(currentLanguage.get())
  }
}
