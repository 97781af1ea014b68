package com.lansara.arabstickerswtsp.editor;

import android.content.Intent;

/**
 * A slot tap: makes that slot the target of the next picked image and opens the image catalog.
 */
public class EditorSlotClickHandler implements EditorSlotAdapter.SlotClickListener {
    private final CreateEditorPackActivity activity;

    public EditorSlotClickHandler(CreateEditorPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlotClick(int position) {
        CreateEditorPackActivity.currentSlotIndex = position;
        activity.startActivity(new Intent(activity, EditorCatalogActivity.class));
    }
}
