/*
 * Closes the notification dialog and then calls the given DismissListener directly with that
 * dialog. The permission step comes after the dialog has closed.
 */
package common;

import android.view.View;

import callbacks.DismissListener;

import com.lansara.arabstickerswtsp.utils.NotificationConfirmation;

/**
 * OK in the notification dialog: closes it and asks for the permission.
 */
public final class NotificationOkClickListener implements View.OnClickListener {
    public final NotificationConfirmation confirmation;
    public final DismissListener listener;

    public NotificationOkClickListener(NotificationConfirmation confirmation, DismissListener listener) {
        this.confirmation = confirmation;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        confirmation.dialog.dismiss();
        // The same dialog that was just dismissed is passed in as the argument.
        listener.onDismiss(confirmation.dialog);
    }
}
