/*
 * Binds CreateEditorPackActivity's views by id when constructed: the slots list, the add button,
 * whose clicks go to onViewClicked, and the progress bar. Each lookup is required and cast to a
 * fixed type, so a missing id or a view of another type throws at binding time.
 */
package com.lansara.arabstickerswtsp.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.base.BanneredActivity_ViewBinding;

public class CreateEditorPackActivity_ViewBinding extends BanneredActivity_ViewBinding {
    public CreateEditorPackActivity_ViewBinding(final CreateEditorPackActivity target, View source) {
        // The parent binding runs first, so adViewContainer is bound as well.
        super(target, source);
        target.rvSlots = Utils.castView(Utils.findRequiredView(source, R.id.rv_slots, "field 'rvSlots'"), R.id.rv_slots, "field 'rvSlots'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.add_to_whatsapp_button, "field 'addToWhatsappButton' and method 'onViewClicked'");
        target.addToWhatsappButton = Utils.castView(view, R.id.add_to_whatsapp_button, "field 'addToWhatsappButton'", FrameLayout.class);
        // DebouncingOnClickListener drops clicks that arrive before the main thread runs its
        // pending reset, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }
}
