package com.lansara.arabstickerswtsp.api.models.raw;

import com.google.gson.annotations.SerializedName;

/**
 * A banner of the main list: its image, relative to the content base URL, and the category it opens.
 */
public class Slider {
    private String image;
    @SerializedName("category")
    private int categoryId;

    public String getImage() {
        return image;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
