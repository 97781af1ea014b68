/*
 * Binds a NotificationConfirmation instance to its layout by finding the required btn_ok and
 * btn_cancel views and storing them, cast to MaterialButton, in its fields; a missing view throws,
 * naming the field.
 */
package com.lansara.arabstickerswtsp.utils;

import android.view.View;

import butterknife.Unbinder;

import com.aymanalayan.islamicstickers.R;
import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

public class NotificationConfirmation_ViewBinding implements Unbinder {
    public NotificationConfirmation_ViewBinding(NotificationConfirmation target, View source) {
        target.btnOk = Utils.castView(Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk'"), R.id.btn_ok, "field 'btnOk'", MaterialButton.class);
        target.btnCancel = Utils.castView(Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'"), R.id.btn_cancel, "field 'btnCancel'", MaterialButton.class);
    }

    @Override
    public void unbind() {
    }
}
