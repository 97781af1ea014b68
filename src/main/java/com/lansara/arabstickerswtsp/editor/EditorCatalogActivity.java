package com.lansara.arabstickerswtsp.editor;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;
import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.lansara.arabstickerswtsp.api.models.raw.MainModel;
import com.lansara.arabstickerswtsp.api.models.raw.StickerPackRaw;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;

import config.AppConfig;
import config.ContentUrls;

import content.ContentDecoder;

import core.BaseActivity;

import editorpacks.EditorImages;

import events.EditorEvents;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import util.FileTextReader;

/**
 * Lets the user pick a slot image among the stickers of the packs the app already has, only those
 * of one category when "editor_category" names it. The pick is written as the current slot's
 * 512x512 WebP, announced with an ImageSavedEvent, and the screen closes.
 */
public class EditorCatalogActivity extends BaseActivity {

    public int editorCategory;
    public final ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_editor_catalog;
    }

    @Override
    public void readIntentExtras() {
        editorCategory = getIntent().getIntExtra("editor_category", 0);
    }

    @Override
    public void setupContent() {
        imageUrls.addAll(imageUrls(getApp(), editorCategory));

        RecyclerView rvCatalog = findViewById(R.id.rv_catalog);
        rvCatalog.setLayoutManager(new GridLayoutManager(this, 3));
        rvCatalog.setAdapter(new RecyclerView.Adapter<EditorSlotAdapter.SlotViewHolder>() {
            @Override
            public int getItemCount() {
                return imageUrls.size();
            }

            @NonNull
            @Override
            public EditorSlotAdapter.SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new EditorSlotAdapter.SlotViewHolder(LayoutInflater.from(EditorCatalogActivity.this)
                        .inflate(R.layout.editor_image_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull EditorSlotAdapter.SlotViewHolder holder, int position) {
                holder.ivImage.setImageURI(imageUrls.get(position));
                holder.itemView.setOnClickListener(v -> pick(imageUrls.get(holder.getBindingAdapterPosition())));
            }
        });
    }

    /**
     * The sticker images of the packs the app has, only those of one category when editorCategory
     * names it. The Compose editor offers the same images.
     */
    public static ArrayList<String> imageUrls(StickerApplication app, int editorCategory) {
        ArrayList<String> imageUrls = new ArrayList<>();
        Gson gson = new Gson();
        // Sets the base that the stickers' relative image URLs resolve against.
        ContentUrls.getBaseUrl(app);

        // Raw pack id 12 stands for identifier "package-12"; null means every pack.
        Set<String> categoryPacks = null;
        MainModel model = gson.fromJson(FileTextReader.readText(app.getAppJsonFile()), MainModel.class);
        if (editorCategory != 0 && model != null) {
            for (Category category : model.getCategories()) {
                if (category.getId() == editorCategory) {
                    categoryPacks = new HashSet<>();
                    for (StickerPackRaw raw : category.getStickerPacks())
                        categoryPacks.add("package-" + raw.getId());
                }
            }
        }

        try {
            MainSerializedJson content = gson.fromJson(ContentDecoder.decode(new AppConfig(app).getPacksData()), MainSerializedJson.class);
            for (StickerPackSerilized pack : content.getStickerPacks()) {
                if (categoryPacks == null || categoryPacks.contains(pack.getIdentifier())) {
                    for (StickerSerilized sticker : pack.getStickers())
                        imageUrls.add(sticker.getImageUrl());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUrls;
    }

    /**
     * Downloads the image off the main thread, writes it as editor/[packId]/[currentSlotIndex].webp,
     * then posts the event and closes on the main thread.
     */
    public void pick(String url) {
        File file = new File(getApp().getEditorDir(),
                CreateEditorPackActivity.packId + "/" + CreateEditorPackActivity.currentSlotIndex + ".webp");
        new Thread(() -> {
            try {
                byte[] bytes = AppConfig.download(url);
                EditorImages.writeSticker(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), file);
                runOnUiThread(() -> {
                    EditorEvents.getBus().post(new EditorEvents.ImageSavedEvent(url));
                    finish();
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
