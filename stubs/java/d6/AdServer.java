// Stands in for the Mobile Ads SDK: the ad server that answers every load, and the full-screen ad window.
package d6;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import a7.q_2;

/**
 * Answers ad loads and shows full-screen ads. Loads report no fill unless a test sets {@link #fill}.
 */
public final class AdServer {
    /** Off: every load reports no fill. A test switches it on to have loads filled (and back off after). */
    public static boolean fill;

    /** Hands the ad to the callback when filling, else reports a no-fill error. */
    public static void answer(Object ad, n6.b_2 callback) {
        if (fill) {
            callback.d(ad);
        } else {
            callback.b(new k_2("No fill."));
        }
    }

    /**
     * Shows a full-screen ad window over the activity and calls e(); dismissing the window (back, or
     * the Dialog's dismiss()) first grants the reward, if any, and then calls a().
     */
    public static void show(Activity activity, final c callback, final n reward) {
        if (activity.isFinishing()) {
            callback.c(new q_2("The activity is finishing."));
            return;
        }
        Dialog window = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        window.setContentView(new View(activity));
        window.setOnDismissListener(dialog -> {
            if (reward != null) {
                reward.c();
            }
            callback.a();
        });
        window.show();
        callback.e();
    }
}
