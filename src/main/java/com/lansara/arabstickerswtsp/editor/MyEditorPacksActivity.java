/*
 * Reads the saved pack list from the app's native contents file with Gson and lists each pack's
 * identifier in a one-line row. When the file holds no packs, it shows an empty-state label
 * instead. Tapping a row turns that pack back into JSON and passes it to CreateEditorPackActivity
 * as the "editor_pack" extra. The list is read in setupContent and is not reloaded anywhere here.
 */
package com.lansara.arabstickerswtsp.editor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;
import com.google.gson.Gson;

import core.BaseActivity;

import editorpacks.EditorPack;
import editorpacks.PacksAdapterHolder;

import java.util.ArrayList;

import util.FileTextReader;

/**
 * Lists the user packs of contents-native.json; a tap opens the pack in CreateEditorPackActivity
 * for editing. With no packs it says so.
 */
public class MyEditorPacksActivity extends BaseActivity {

    /**
     * Starts as an empty list, so nothing parsed still leaves a valid list to count and display.
     */
    public ArrayList<EditorPack> packs = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_editor_packs;
    }

    @Override
    public void setupContent() {
        Gson gson = new Gson();
        // A missing file reads as "", which Gson turns into null.
        PacksAdapterHolder saved = gson.fromJson(FileTextReader.readText(getApp().getNativeContentsFile()), PacksAdapterHolder.class);
        // Keeps the empty default when Gson returned nothing.
        if (saved != null)
            packs = saved.getPacks();

        // Set once from the loaded list; no rows are removed here, so it never needs updating
        // later.
        findViewById(R.id.tv_empty).setVisibility(packs.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rvPacks = findViewById(R.id.rv_packs);
        rvPacks.setLayoutManager(new LinearLayoutManager(this));
        rvPacks.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return packs.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // simple_list_item_1 is a single TextView, which is why onBindViewHolder can cast
                // itemView straight to TextView. The anonymous subclass is needed because
                // ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(MyEditorPacksActivity.this)
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(packs.get(position).identifier);
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(MyEditorPacksActivity.this, CreateEditorPackActivity.class);
                    // The whole pack travels as JSON built by the same Gson used for reading, so
                    // the editor works on a serialised copy rather than on this list's object.
                    intent.putExtra("editor_pack", gson.toJson(packs.get(holder.getBindingAdapterPosition())));
                    startActivity(intent);
                });
            }
        });
    }
}
