package com.lansara.arabstickerswtsp.utils;

import android.app.Dialog;
import android.content.Context;

import com.google.android.material.button.MaterialButton;
import com.lansara.arabstickerswtsp.stickers.MainActivity;

/**
 * The dialog that asks the user to allow notifications. Its views are bound by
 * NotificationConfirmation_ViewBinding.
 */
public class NotificationConfirmation {
    public final Context context;
    public Dialog dialog;
    public MaterialButton btnOk;
    public MaterialButton btnCancel;

    public NotificationConfirmation(MainActivity context) {
        this.context = context;
    }
}
