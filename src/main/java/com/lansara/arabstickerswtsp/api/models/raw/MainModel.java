package com.lansara.arabstickerswtsp.api.models.raw;

import java.util.List;

/**
 * app-json.json: the categories with their raw pack ids, and the sliders of the main list.
 */
public class MainModel {
    private List<Category> categories;
    private List<Slider> sliders;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Slider> getSliders() {
        return sliders;
    }
}
