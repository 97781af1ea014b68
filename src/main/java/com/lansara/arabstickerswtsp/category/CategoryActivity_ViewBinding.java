/*
 * Extends the base binding so adViewContainer is bound first, then finds rv_categories in the same
 * root and casts it to RecyclerView. It throws if that view is missing or of another type.
 */
package com.lansara.arabstickerswtsp.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.base.BanneredActivity_ViewBinding;

import butterknife.internal.Utils;

public class CategoryActivity_ViewBinding extends BanneredActivity_ViewBinding {
    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        super(target, source);
        target.rvCategories = Utils.castView(Utils.findRequiredView(source, R.id.rv_categories, "field 'rvCategories'"), R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
    }
}
