/*
 * Closes the notification dialog without asking for the permission.
 */
package common;

import android.view.View;

import com.lansara.arabstickerswtsp.utils.NotificationConfirmation;

/**
 * Cancel in the notification dialog: closes it without asking.
 */
public final class NotificationCancelClickListener implements View.OnClickListener {
    public final NotificationConfirmation confirmation;

    public NotificationCancelClickListener(NotificationConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        // Uses cancel() rather than dismiss(), so the dialog's cancel listener runs first and its
        // dismiss listener runs after it.
        confirmation.dialog.cancel();
    }
}
