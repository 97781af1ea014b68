/*
 * Shows the sticker packs that belong to one category. readIntentExtras rebuilds the Category from
 * the JSON string extra "category", and setupContent needs it before reading the title.
 * setupContent parses the remote content file into MainSerializedJson and keeps each serialized
 * pack whose identifier equals "package-" plus the id of a raw pack in the category. It sorts
 * those packs and places a StickerListFragment over fr_container.
 */
package com.lansara.arabstickerswtsp.category;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.api.models.raw.StickerPackRaw;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.Gson;

import util.FileTextReader;

public class CategoryStickersActivity extends BanneredActivity {

    public Gson gson = new Gson();
    public MainSerializedJson json;
    public Category category;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_category_stickers;
    }

    @Override
    public final int getBannerStringRes() {
        return R.string.CategoriesPacksBanner;
    }

    @Override
    public final void setupContent() {
        getSupportActionBar().setTitle(category.getName());

        ArrayList<StickerPackSerilized> packs = new ArrayList<>();

        String jsonString = FileTextReader.readText(getApp().getRemoteContentFile());
        // With empty content, no fragment is added and the container stays blank.
        if (!TextUtils.isEmpty(jsonString)) {
            json = gson.fromJson(jsonString, MainSerializedJson.class);
            // Every raw pack is compared with every serialized pack, so a raw id of 12 matches
            // identifier package-12. Duplicates in either list add the pack more than once.
            for (StickerPackRaw rawPack : category.getStickerPacks()) {
                for (StickerPackSerilized pack : json.getStickerPacks()) {
                    String identifier = "package-" + rawPack.getId();
                    Log.i("CategoryStickersActivity", "processData: " + identifier + " " + pack.getIdentifier());
                    if (identifier.equals(pack.getIdentifier())) {
                        packs.add(pack);
                    }
                }
            }

            // Sort Stickers
            Collections.sort(packs);

            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fr_container, new StickerListFragment(packs, false));
            ft.commit();
        }

    }

    @Override
    public final void readIntentExtras() {
        category = gson.fromJson(getIntent().getExtras().getString("category"), Category.class);
    }
}
