package config;

import com.lansara.arabstickerswtsp.BuildConfig;
import com.lansara.arabstickerswtsp.StickerApplication;

import content.ContentDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.FileTextReader;

/**
 * The content files of the app: the packs data (downloaded, else bundled) and the one download
 * step that fetches app-json.json and app-content.json from the content server.
 */
public class AppConfig {
    private static final OkHttpClient client = new OkHttpClient();
    private final StickerApplication app;
    private final String baseUrl;

    public AppConfig(StickerApplication app) {
        this.app = app;
        this.baseUrl = ContentUrls.getBaseUrl(app);
    }

    public final File getDownloadedPacksFile() {
        return new File(app.getStickersDir(), BuildConfig.JSON);
    }

    /**
     * The packs data (plain JSON): the downloaded app-content.json, else the copy bundled in the
     * assets.
     */
    public String getPacksData() throws IOException {
        String downloaded = FileTextReader.readText(getDownloadedPacksFile());
        if (!downloaded.isEmpty()) {
            return downloaded;
        }
        try (InputStream stream = app.getAssets().open(BuildConfig.JSON)) {
            return new String(readAll(stream), StandardCharsets.UTF_8);
        }
    }

    /**
     * Writes app-json.json, the downloaded app-content.json and its packs as ContentDecoder hands them on. Blocks: call it
     * off the main thread. Returns false, with the files as they were, when the server can't be read.
     */
    public boolean downloadContent() {
        try {
            String appJson = new String(download(baseUrl + "app-json.json"), StandardCharsets.UTF_8);
            String packs = new String(download(baseUrl + BuildConfig.JSON), StandardCharsets.UTF_8);
            FileTextReader.writeText(ContentDecoder.decode(packs), app.getRemoteContentFile());
            FileTextReader.writeText(packs, getDownloadedPacksFile());
            FileTextReader.writeText(appJson, app.getAppJsonFile());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] download(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
