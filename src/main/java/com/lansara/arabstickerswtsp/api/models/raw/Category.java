/*
 * Gson model of one category in app-json.json: its numeric id, its name, and the raw pack
 * references read from the sticker_packs key.
 */
package com.lansara.arabstickerswtsp.api.models.raw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    private int id;
    private String name;
    @SerializedName("sticker_packs")
    private List<StickerPackRaw> stickerPacks;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StickerPackRaw> getStickerPacks() {
        return stickerPacks;
    }
}
