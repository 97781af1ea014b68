// Stands in for Play Billing: logging and response bundle helpers.
package v7;

import android.os.Bundle;
import android.util.Log;

/**
 * a reads a response code, e a debug message; f logs info, g logs a warning.
 */
public final class a_2 {
    public static int a(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String e(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void f(String tag, String message) {
        Log.i(tag, message);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
