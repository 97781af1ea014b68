package com.lansara.arabstickerswtsp.models

/**
 * A pack not yet saved: its identifier and the image URLs of its stickers.
 */
open class PackPreview(
    val identifier: String,
    val stickerList: List<String>
)
