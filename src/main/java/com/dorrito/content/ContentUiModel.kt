package com.dorrito.content

/**
 * What ContentFragment shows: the page url and the offline alert text; filled by ContentMapper.
 */
class ContentUiModel {
    /**
     * All fields start null until ContentMapper fills them.
     */
    var url: String? = null
    var noInternetMessage: String? = null
    var centerStageImage: String? = null
    var centerName: String? = null
}
