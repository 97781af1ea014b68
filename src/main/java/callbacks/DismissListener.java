/*
 * Asks the activity for POST_NOTIFICATIONS from onDismiss, which fires however the dialog closes,
 * with request code 1. The answer comes back through the activity's permission result callback,
 * matched by that code.
 */
package callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.lansara.arabstickerswtsp.stickers.MainActivity;

/**
 * Asks for POST_NOTIFICATIONS once the notification dialog was accepted.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
    }
}
