/*
 * Groups the content pages, header and footer, and app content; each part may be null.
 */
package com.dorrito.pagecontents

import com.dorrito.content.AppContent
import com.dorrito.headerfooter.model.HeaderFooter

data class ContentModel(
    val contentPages: ContentPages?,
    val headerFooter: HeaderFooter?,
    val appContent: AppContent?
)
