package callbacks;

import android.content.DialogInterface;
import android.util.Log;

/**
 * The notification dialog went away; nothing more is asked.
 */
public final class OnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("OnCancelListener", "notification dialog closed");
    }
}
