package common;

import android.content.DialogInterface;

import com.lansara.arabstickerswtsp.utils.ExitConfirmation;

/**
 * The exit dialog closed: its ad leaves the dialog's container, then the screen reloads the ad.
 */
public final class ExitDismissListener implements DialogInterface.OnDismissListener {
    public final ExitConfirmation confirmation;
    public final DialogInterface.OnDismissListener listener;

    public ExitDismissListener(ExitConfirmation confirmation, DialogInterface.OnDismissListener listener) {
        this.confirmation = confirmation;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        confirmation.adContainer.removeAllViews();
        listener.onDismiss(dialog);
    }
}
