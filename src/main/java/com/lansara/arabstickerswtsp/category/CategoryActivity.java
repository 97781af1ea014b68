/*
 * Lists the categories read from the app's JSON file and can forward straight to one category's
 * sticker screen. readIntentExtras stores an optional category id, and the forward works only if
 * it runs before setupContent. setupContent parses the file into MainModel with Gson, fills
 * rvCategories through CategoryAdapter with a CategoryItemClickHandler and sets the bar title.
 * When an id was passed and categories loaded, it starts CategoryStickersActivity with the
 * matching category serialized as JSON.
 */
package com.lansara.arabstickerswtsp.category;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.api.models.raw.MainModel;
import com.lansara.arabstickerswtsp.base.BanneredActivity;

import java.util.List;

import com.google.gson.Gson;

import util.FileTextReader;

public class CategoryActivity extends BanneredActivity {

    public Gson gson;
    public List<Category> categories;
    public CategoryAdapter adapter;
    public MainModel mainModel;
    @BindView(R.id.rv_categories)
    public RecyclerView rvCategories;
    /**
     * -1 means no category to open. getInt returns 0 when the extras lack the key, so 0 is treated
     * as a real id.
     */
    public int categoryId = -1;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_category;
    }

    @Override
    public final int getBannerStringRes() {
        return R.string.CategoriesBanner;
    }

    @Override
    public final void setupContent() {
        gson = new Gson();
        String jsonString = FileTextReader.readText(getApp().getAppJsonFile());
        // An empty file, or a model without categories, leaves categories null, so the list stays
        // empty and the forward is skipped.
        if (!TextUtils.isEmpty(jsonString)) {
            mainModel = gson.fromJson(jsonString, MainModel.class);
            if (mainModel != null && mainModel.getCategories() != null) {
                categories = mainModel.getCategories();
                adapter = new CategoryAdapter(categories, this);
                rvCategories.setLayoutManager(new LinearLayoutManager(this));
                rvCategories.setAdapter(adapter);
                adapter.listener = new CategoryItemClickHandler(this);
            }
        }
        getSupportActionBar().setTitle("الأقسام");
        if (categoryId != -1 && categories != null) {
            Intent intent = new Intent(this, CategoryStickersActivity.class);
            // Every category whose id matches is serialized into the same extra, so the last match
            // wins; with no match the intent carries no "category" extra.
            for (Category category : mainModel.getCategories()) {
                if (category.getId() == categoryId) {
                    intent.putExtra("category", gson.toJson(category));
                }
            }
            startActivity(intent);
        }
    }

    @Override
    public final void readIntentExtras() {
        if (this.getIntent().getExtras() != null)
            categoryId = this.getIntent().getExtras().getInt("category");
    }
}
