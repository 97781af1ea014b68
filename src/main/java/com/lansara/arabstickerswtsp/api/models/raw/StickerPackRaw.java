package com.lansara.arabstickerswtsp.api.models.raw;

/**
 * A category's reference to a pack: id 12 stands for the pack with identifier "package-12".
 */
public class StickerPackRaw {
    private int id;

    public int getId() {
        return id;
    }
}
