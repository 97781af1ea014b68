package com.lansara.arabstickerswtsp.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.lansara.arabstickerswtsp.stickers.MainActivity;

/**
 * The exit dialog of the main screen, with the square ad shown in it. Its views are bound by
 * ExitConfirmation_ViewBinding.
 */
public class ExitConfirmation {
    public final Context context;
    public final d6.h_2 adView;
    public Dialog dialog;
    public MaterialButton btnOk;
    public MaterialButton btnCancel;
    public FrameLayout adContainer;

    public ExitConfirmation(MainActivity context, d6.h_2 adView) {
        this.context = context;
        this.adView = adView;
    }
}
