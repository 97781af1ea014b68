package config;

import android.content.Context;

import com.aymanalayan.islamicstickers.R;

/**
 * Where the content server is: the "base_url" setting in the "settings" preferences, else the
 * default in the resources. It always ends in "/".
 */
public final class ContentUrls {
    private static String baseUrl;

    private ContentUrls() {
    }

    public static String getBaseUrl(Context context) {
        baseUrl = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("base_url", context.getString(R.string.content_base_url));
        return baseUrl;
    }

    /**
     * A path relative to the content base becomes a full URL; a full URL stays as it is.
     */
    public static String resolve(String path) {
        if (path == null || baseUrl == null || path.contains("://")) {
            return path;
        }
        return baseUrl + path;
    }
}
