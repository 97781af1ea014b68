package com.lansara.arabstickerswtsp.editor;

import android.content.DialogInterface;

/**
 * The exit dialog's cancel button: closes the dialog and keeps the user on the editor.
 */
public class CancelExitListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
