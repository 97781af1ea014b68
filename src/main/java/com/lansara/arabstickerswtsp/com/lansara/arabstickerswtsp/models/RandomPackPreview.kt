package com.lansara.arabstickerswtsp.com.lansara.arabstickerswtsp.models

import com.lansara.arabstickerswtsp.models.PackPreview

/**
 * A pack of stickers drawn at random; animatedList holds one flag per entry of stickerList.
 */
class RandomPackPreview(
    identifier: String,
    stickerList: List<String>,
    val isAnimated: Boolean,
    val animatedList: List<Boolean>
) : PackPreview(identifier, stickerList)
