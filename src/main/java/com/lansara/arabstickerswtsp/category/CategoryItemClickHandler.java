/*
 * Bound to one CategoryActivity. On each item click it serializes the whole Category, pack
 * references included, with a fresh Gson, and starts CategoryStickersActivity with that string.
 */
package com.lansara.arabstickerswtsp.category;

import android.content.Intent;

import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.api.models.raw.Category;

/**
 * Opens a category's packs, passing the category as JSON under "category".
 */
public final class CategoryItemClickHandler implements CategoryAdapter.ItemClickListener {
    public final CategoryActivity activity;

    public CategoryItemClickHandler(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Category category) {
        Intent intent = new Intent(activity, CategoryStickersActivity.class);
        // The receiving screen must parse this extra back into a Category under the same
        // "category" key.
        intent.putExtra("category", new Gson().toJson(category));
        activity.startActivity(intent);
    }
}
