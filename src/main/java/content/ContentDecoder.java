package content;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * app-content.json is sent as Base64 text; this turns it back into the packs' JSON.
 */
public final class ContentDecoder {
    private ContentDecoder() {
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
