/*
 * Binds MainActivity's container, FAB label and FAB button from the inflated view. If a required
 * view is missing or of the wrong type, binding fails with a message naming the field. The FAB's
 * click goes through a debouncing listener to target.onViewClicked, so a rapid double tap triggers
 * it once.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.base.BanneredActivity_ViewBinding;

public class MainActivity_ViewBinding extends BanneredActivity_ViewBinding {
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The parent binding runs first, so adViewContainer is bound too.
        super(target, source);
        target.frContainer = Utils.castView(Utils.findRequiredView(source, R.id.fr_container, "field 'frContainer'"), R.id.fr_container, "field 'frContainer'", FrameLayout.class);
        target.tvFabText = Utils.castView(Utils.findRequiredView(source, R.id.tv_fab_text, "field 'tvFabText'"), R.id.tv_fab_text, "field 'tvFabText'", TextView.class);
        // Kept as a plain View with no cast, since only its click is used.
        target.btnFab = Utils.findRequiredView(source, R.id.btn_fab, "field 'btnFab' and method 'onViewClicked'");
        target.btnFab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }
}
