package com.dorrito.contentpage

import com.dorrito.core.model.PageTab

/**
 * The content pages with the product, voucher and balance-inquiry tabs found for them.
 */
class ContentPageUiModel {
    /**
     * Every field starts null, so readers must expect any of them unset.
     */
    var contentPagesList: List<ContentPage>? = null
    var ptProducts: PageTab? = null
    var ptVouchers: PageTab? = null
    var ptBalanceInquiry: PageTab? = null
    var ptVouchersAlt: PageTab? = null
    var childPages: MutableList<PageTab>? = null
}
