/*
 * Gson model of the top-level packs document, with each field mapped to its snake_case key.
 */
package com.lansara.arabstickerswtsp.api.models.serilized;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The packs document: app-content.json from the server and editor/contents.json for WhatsApp.
 */
public class MainSerializedJson {
    @SerializedName("android_play_store_link")
    private String androidPlayStoreLink;
    @SerializedName("ios_app_store_link")
    private String iosAppStoreLink;
    @SerializedName("sticker_packs")
    private List<StickerPackSerilized> stickerPacks;

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    /**
     * Stores an empty string instead of null. Gson omits null fields by default when writing, so
     * this keeps the ios_app_store_link key in the output.
     */
    public void setIosAppStoreLink() {
        setIosAppStoreLink("");
    }

    /**
     * Returns the held list itself, so changes made through it reach this document.
     */
    public List<StickerPackSerilized> getStickerPacks() {
        return stickerPacks;
    }

    public void setStickerPacks(List<StickerPackSerilized> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }
}
