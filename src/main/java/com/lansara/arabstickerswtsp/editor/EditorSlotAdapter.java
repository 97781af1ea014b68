/*
 * Binds the slot list to a RecyclerView in which each cell holds one SimpleDraweeView showing the
 * slot's image URI, or nothing while the slot has no image path. The adapter reads the shared
 * slots list directly, so whoever changes that list must notify the adapter. Taps pass the cell's
 * position to the public listener field, which is read at tap time.
 */
package com.lansara.arabstickerswtsp.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;

import java.util.ArrayList;

/**
 * The editor's grid of slots: each cell shows the slot's image file, or nothing while the slot is
 * empty; a tap goes to listener with the slot's position.
 */
public class EditorSlotAdapter extends RecyclerView.Adapter<EditorSlotAdapter.SlotViewHolder> {

    public interface SlotClickListener {
        void onSlotClick(int position);
    }

    public final ArrayList<EditorSlot> slots;
    public final CreateEditorPackActivity activity;
    /**
     * Assigned after construction and read on each tap, not at bind time, so it can be set any
     * time before the first tap.
     */
    public SlotClickListener listener;

    public EditorSlotAdapter(ArrayList<EditorSlot> slots, CreateEditorPackActivity activity) {
        this.slots = slots;
        this.activity = activity;
    }

    public static class SlotViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView ivImage;

        public SlotViewHolder(View v) {
            super(v);
            ivImage = v.findViewById(R.id.iv_image);
        }
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    @NonNull
    @Override
    public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the activity's inflater with attachToRoot false, because RecyclerView attaches the
        // cell itself.
        return new SlotViewHolder(LayoutInflater.from(activity).inflate(R.layout.editor_image_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
        EditorSlot slot = slots.get(position);
        // Passing null clears a recycled cell, so a cell reused from a filled slot does not keep
        // the old picture when this slot has no image path.
        holder.ivImage.setImageURI(slot.getImagePath() == null ? null : slot.getImageUri());
        // Reads the holder's position at click time rather than the bound position, so the index
        // stays right if items have moved since binding.
        holder.itemView.setOnClickListener(v -> listener.onSlotClick(holder.getBindingAdapterPosition()));
    }
}
