package common;

import android.content.DialogInterface;

import callbacks.OnCancelListener;

/**
 * The notification dialog closed, by either button or by Back.
 */
public final class NotificationDismissListener implements DialogInterface.OnDismissListener {
    public final OnCancelListener listener;

    public NotificationDismissListener(OnCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onCancel(dialog);
    }
}
