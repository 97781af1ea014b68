package stickerlist;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.MyStickerContentProvider;
import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;

import config.AppConfig;
import config.ContentUrls;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import util.FileTextReader;

/**
 * Adds a remote pack for WhatsApp, for both halves of the app: downloads its tray and stickers
 * into editor/[identifier]/, merges it into editor/contents.json and tells
 * MyStickerContentProvider about it.
 */
public final class PackInstaller {
    private PackInstaller() {
    }

    /**
     * Blocks while downloading. Progress goes up by one per file, up to the sticker count + 1.
     * Returns false, with contents.json untouched, when a download fails.
     */
    public static boolean install(StickerApplication app, StickerPackSerilized pack, Runnable onProgress) {
        pack.setDownloading(true);
        pack.setDownloadProgress(0);
        File dir = new File(app.getEditorDir(), pack.getIdentifier());
        dir.mkdirs();
        try {
            String tray = ContentUrls.getBaseUrl(app) + "packs/" + pack.getIdentifier() + "/" + pack.getTrayImageFile();
            Files.write(new File(dir, pack.getTrayImageFile()).toPath(), AppConfig.download(tray));
            pack.setDownloadProgress(1);
            onProgress.run();
            for (StickerSerilized sticker : pack.getStickers()) {
                Files.write(new File(dir, sticker.getImageFileName()).toPath(), AppConfig.download(sticker.getImageUrl()));
                pack.setDownloadProgress(pack.getDownloadProgress() + 1);
                onProgress.run();
            }
        } catch (IOException e) {
            pack.setDownloading(false);
            return false;
        }
        synchronized (PackInstaller.class) {
            Gson gson = new Gson();
            MainSerializedJson json = gson.fromJson(FileTextReader.readText(app.getContentsFile()), MainSerializedJson.class);
            if (json == null) {
                json = new MainSerializedJson();
                json.setIosAppStoreLink();
                json.setAndroidPlayStoreLink("https://play.google.com/store/apps/details?id=" + app.getPackageName());
                json.setStickerPacks(new ArrayList<>());
            }
            json.getStickerPacks().removeIf(p -> p.getIdentifier().equals(pack.getIdentifier()));
            json.getStickerPacks().add(pack);
            FileTextReader.writeText(gson.toJson(json), app.getContentsFile());
        }
        registerWithProvider(pack.getIdentifier(), pack.getTrayImageFile(), pack.getStickers());
        pack.setDownloading(false);
        pack.setAdded(true);
        return true;
    }

    /**
     * install on a background thread; onChange runs on the main thread after each step, and
     * onAdded once the pack is ready for WhatsApp.
     */
    public static void installAsync(StickerApplication app, StickerPackSerilized pack, Runnable onChange, Runnable onAdded) {
        Handler main = new Handler(Looper.getMainLooper());
        pack.setDownloading(true);
        onChange.run();
        new Thread(() -> {
            boolean added = install(app, pack, () -> main.post(onChange));
            main.post(() -> {
                onChange.run();
                if (added) {
                    onAdded.run();
                } else {
                    Toast.makeText(app, "تعذر تحميل الحزمة", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /**
     * A pack was added to editor/contents.json: the provider reads the file again and serves the
     * pack's tray (PNG route) and stickers (WebP route).
     */
    public static void registerWithProvider(String identifier, String trayImageFile, List<StickerSerilized> stickers) {
        MyStickerContentProvider.reloadRequested = 1;
        MyStickerContentProvider.uriMatcher.addURI(MyStickerContentProvider.AUTHORITY, "stickers_asset/" + identifier + "/" + trayImageFile, 5);
        for (StickerSerilized s : stickers) {
            MyStickerContentProvider.uriMatcher.addURI(MyStickerContentProvider.AUTHORITY, "stickers_asset/" + identifier + "/" + s.getImageFileName(), 4);
        }
    }
}
