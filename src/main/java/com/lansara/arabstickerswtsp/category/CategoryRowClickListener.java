package com.lansara.arabstickerswtsp.category;

import android.view.View;

import com.lansara.arabstickerswtsp.api.models.raw.Category;

/**
 * A tap on a category row, handed to the listener of the adapter that bound the row.
 */
public final class CategoryRowClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final Category category;

    public CategoryRowClickListener(CategoryAdapter.CategoryViewHolder holder, Category category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        ((CategoryAdapter) holder.getBindingAdapter()).listener.onItemClick(category);
    }
}
