/*
 * Gson model of one sticker. It holds its file name, emoji list and animation flag under
 * WhatsApp's keys, plus where the server keeps its image.
 */
package com.lansara.arabstickerswtsp.api.models.serilized;

import com.google.gson.annotations.SerializedName;

import config.ContentUrls;

import java.util.List;

public class StickerSerilized {
    @SerializedName("image_file")
    private String imageFileName;
    /**
     * Where the server keeps the image, relative to the content base URL.
     */
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("emojis")
    private List<String> emojis;
    @SerializedName("is_animated")
    private boolean animatedSticker;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /**
     * The raw value is passed through ContentUrls.resolve on every call rather than once. The
     * field has no setter, so only Gson fills it, and a sticker parsed without image_url passes
     * null to resolve.
     */
    public String getImageUrl() {
        return ContentUrls.resolve(imageUrl);
    }

    public List<String> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }

    public boolean isAnimatedSticker() {
        return animatedSticker;
    }

    public void setAnimatedSticker(boolean animatedSticker) {
        this.animatedSticker = animatedSticker;
    }
}
