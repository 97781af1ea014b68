// Stands in for the Mobile Ads SDK: the app open ad.
package f6;

import android.app.Activity;
import android.content.Context;

import d6.AdServer;
import d6.e_2;

/**
 * An app open ad: b(...) loads one, c(callback) sets the full-screen callback, d(activity) shows it.
 */
public class a_2 {
    private d6.c callback;

    public static void b(Context context, String adUnitId, e_2 request, n6.b_2 loadCallback) {
        AdServer.answer(new a_2(), loadCallback);
    }

    public void c(d6.c callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        AdServer.show(activity, callback, null);
    }
}
