/*
 * Closes the exit dialog first and then passes the click on to the given listener, which carries
 * out the leave step.
 */
package common;

import android.view.View;

import com.lansara.arabstickerswtsp.utils.ExitConfirmation;

/**
 * OK in the exit dialog: closes it and leaves.
 */
public final class ExitOkClickListener implements View.OnClickListener {
    public final ExitConfirmation confirmation;
    public final View.OnClickListener listener;

    public ExitOkClickListener(ExitConfirmation confirmation, View.OnClickListener listener) {
        this.confirmation = confirmation;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        confirmation.dialog.dismiss();
        // The clicked view is passed on unchanged, after the dialog has already been dismissed.
        listener.onClick(v);
    }
}
