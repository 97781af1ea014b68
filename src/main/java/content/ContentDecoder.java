package content;

/**
 * The packs' own encoding is not rebuilt here: app-content.json holds the packs' plain JSON, and
 * decode hands the text on unchanged.
 */
public final class ContentDecoder {
    private ContentDecoder() {
    }

    public static String decode(String content) {
        return content;
    }
}
