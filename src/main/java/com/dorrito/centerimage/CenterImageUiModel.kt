package com.dorrito.centerimage

/**
 * The centre's name and its stage image.
 */
data class CenterImageUiModel(
    val centerName: String?,
    val centerStageImage: String?
)
