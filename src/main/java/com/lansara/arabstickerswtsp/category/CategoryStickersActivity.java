package com.lansara.arabstickerswtsp.category;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.q_2;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.api.models.raw.StickerPackRaw;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import java.util.ArrayList;
import java.util.Collections;

import nb.h_2;

import util.FileTextReader;

public class CategoryStickersActivity extends BanneredActivity {

    public h_2 gson = new h_2();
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
        // category comes from readIntentExtras and must be non-null here.
        q().q(category.getName());

        ArrayList<StickerPackSerilized> packs = new ArrayList<>();

        String jsonString = FileTextReader.readText(getApp().getRemoteContentFile());
        if (!TextUtils.isEmpty(jsonString)) {
            json = gson.b(jsonString, MainSerializedJson.class);
            // Every raw pack is checked against every serialized pack, so a pack that matches
            // twice is added twice.
            for (StickerPackRaw packr : category.getStickerPacks()) {
                for (StickerPackSerilized packs1 : json.getStickerPacks()) {
                    // Raw pack id 12 matches the serialized identifier "package-12".
                    String ident = "package-" + packr.getId();
                    Log.i("CategoryStickersActivity", "processData: " + ident + " " + packs1.getIdentifier());
                    if (ident.equals(packs1.getIdentifier())) {
                        packs.add(packs1);
                    }
                }
            }

            // Sort Stickers
            Collections.sort(packs);

            // The fragment is only added when the content file has text; otherwise the container
            // stays empty.
            q_2 fm = m();
            androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
            ft.f(R.id.fr_container, new StickerListFragment(packs, false));
            ft.c();
        }

    }

    @Override
    public final void readIntentExtras() {
        // Expects the "category" extra as JSON, as CategoryActivity sends it; with no extras this
        // throws a NullPointerException.
        category = gson.b(getIntent().getExtras().getString("category"), Category.class);
    }
}
