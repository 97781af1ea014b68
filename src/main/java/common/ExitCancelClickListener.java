/*
 * Closes the exit dialog held by the ExitConfirmation and does nothing more. Dismissing still runs
 * any dismiss listener that is set on the dialog.
 */
package common;

import android.view.View;

import com.lansara.arabstickerswtsp.utils.ExitConfirmation;

/**
 * Cancel in the exit dialog: closes it and stays.
 */
public final class ExitCancelClickListener implements View.OnClickListener {
    public final ExitConfirmation confirmation;

    public ExitCancelClickListener(ExitConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be set on the confirmation before this click happens.
        confirmation.dialog.dismiss();
    }
}
