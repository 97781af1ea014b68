/*
 * Binds an ExitConfirmation instance to its layout by finding the OK button, the Cancel button and
 * the ad container by id and storing them, cast to MaterialButton and FrameLayout, in its fields.
 * Each lookup is required, so a missing view throws with the field named in the message.
 */
package com.lansara.arabstickerswtsp.utils;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.aymanalayan.islamicstickers.R;
import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

public class ExitConfirmation_ViewBinding implements Unbinder {
    public ExitConfirmation_ViewBinding(ExitConfirmation target, View source) {
        target.btnOk = Utils.castView(Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk'"), R.id.btn_ok, "field 'btnOk'", MaterialButton.class);
        target.btnCancel = Utils.castView(Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'"), R.id.btn_cancel, "field 'btnCancel'", MaterialButton.class);
        target.adContainer = Utils.castView(Utils.findRequiredView(source, R.id.ad_view_container, "field 'adContainer'"), R.id.ad_view_container, "field 'adContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
