/*
 * Binds BanneredActivity's adViewContainer from the given root view; Utils throws when
 * ad_view_container is missing or is not a FrameLayout. unbind clears nothing.
 */
package com.lansara.arabstickerswtsp.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.aymanalayan.islamicstickers.R;

import butterknife.internal.Utils;

public class BanneredActivity_ViewBinding implements Unbinder {
    public BanneredActivity_ViewBinding(BanneredActivity target, View source) {
        target.adViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
