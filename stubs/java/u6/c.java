// Stands in for the Mobile Ads SDK: the rewarded ad.
package u6;

import android.app.Activity;
import android.content.Context;

import d6.AdServer;
import d6.e_2;
import d6.n;

/**
 * A rewarded ad: b(...) loads one, c(callback) sets the full-screen callback, d(activity, reward) shows
 * it; the reward is granted when the shown ad is closed.
 */
public class c {
    private d6.c callback;

    public static void b(Context context, String adUnitId, e_2 request, n6.b_2 loadCallback) {
        AdServer.answer(new c(), loadCallback);
    }

    public void c(d6.c callback) {
        this.callback = callback;
    }

    public void d(Activity activity, n reward) {
        AdServer.show(activity, callback, reward);
    }
}
