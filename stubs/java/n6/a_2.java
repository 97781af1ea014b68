// Stands in for the Mobile Ads SDK: the interstitial ad.
package n6;

import android.app.Activity;
import android.content.Context;

import d6.AdServer;
import d6.e_2;

/**
 * An interstitial: b(...) loads one, c(callback) sets the full-screen callback, e(activity) shows it.
 */
public class a_2 {
    private d6.c callback;

    public static void b(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        AdServer.answer(new a_2(), loadCallback);
    }

    public void c(d6.c callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        AdServer.show(activity, callback, null);
    }
}
