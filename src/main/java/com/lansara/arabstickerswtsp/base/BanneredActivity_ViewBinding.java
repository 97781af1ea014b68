package com.lansara.arabstickerswtsp.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.aymanalayan.islamicstickers.R;

import w1.c;

public class BanneredActivity_ViewBinding implements Unbinder {
    public BanneredActivity_ViewBinding(BanneredActivity target, View source) {
        // Binds adViewContainer from the R.id.ad_view_container view; the quoted name must match
        // the field.
        target.adViewContainer = c.a(c.b(source, R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
    }
}
