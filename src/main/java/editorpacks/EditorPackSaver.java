/*
 * Saves a user pack in three steps: it checks that at least three slots hold an image, rewrites
 * contents.json with a fresh entry for the pack, then rewrites contents-native.json with the
 * pack's full slot list, and last writes the tray image. Any earlier entry with the same
 * identifier is replaced in both files. Setting reloadRequested and adding routes to the
 * provider's uriMatcher make the new files visible to WhatsApp.
 */
package editorpacks;

import android.graphics.BitmapFactory;

import com.lansara.arabstickerswtsp.MyStickerContentProvider;
import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.FileTextReader;

/**
 * Saves a user pack for both editors: its entry in contents.json (for WhatsApp, through
 * MyStickerContentProvider), its slots in contents-native.json and its tray image.
 */
public final class EditorPackSaver {
    private EditorPackSaver() {
    }

    /**
     * Returns false and writes nothing when fewer than three slots have an image.
     */
    public static boolean save(StickerApplication app, String packId, List<EditorSlot> slots) {
        // Only slots with an image path count. For example, slots 0, 2 and 3 filled out of six
        // gives 3, which is enough to save.
        int filled = 0;
        for (EditorSlot slot : slots) {
            if (slot.getImagePath() != null)
                ++filled;
        }
        if (filled < 3)
            return false;
        com.google.gson.Gson gson = new com.google.gson.Gson();

        MainSerializedJson json;
        List<StickerPackSerilized> packs;
        File file = new File(app.getEditorDir(), "contents.json");
        // With no contents.json yet, a new document with an empty pack list is built in memory.
        // The empty file created here is filled by writeText below.
        if (!file.exists()) {
            file = new File(app.getEditorDir(), "contents.json");
            try {
                file.createNewFile();
            } catch (
                    IOException e2) {
                e2.printStackTrace();
            }
            json = new MainSerializedJson();
            json.setIosAppStoreLink();
            json.setAndroidPlayStoreLink("https://play.google.com/store/apps/details?id="
                    + app.getPackageName());
            packs = new ArrayList<>();
            json.setStickerPacks(packs);
        } else {
            json = gson.fromJson(FileTextReader.readText(app.getContentsFile()), MainSerializedJson.class);
            packs = json.getStickerPacks();
        }

        // Stays -1 when no stored pack has this identifier; otherwise it holds the first match.
        int edited = -1;
        for (int i = 0; i < packs.size(); i++) {
            StickerPackSerilized pack = packs.get(i);
            if (pack.getIdentifier().equals(packId)) {
                edited = i;
                break;
            }
        }

        int counter = 0;
        // A new pack starts at version "0". Re-saving a pack stored with version "2" removes that
        // entry and writes "3", so the image data version goes up on every save.
        if (edited != -1) {
            counter = Integer.parseInt(packs.remove(edited).getImageDataVersion()) + 1;
        }

        StickerPackSerilized pack = new StickerPackSerilized();
        pack.setAnimatedStickerPack();
        pack.setIdentifier(packId);
        pack.setTrayImageFile("tray.png");
        pack.setImageDataVersion(counter + "");
        pack.setLicenseAgreementWebsite();
        pack.setName(packId);
        pack.setPrivacyPolicyWebsite();
        pack.setPublisher();
        pack.setPublisherEmail();
        pack.setPublisherWebsite();
        ArrayList<StickerSerilized> stickers = new ArrayList<>();

        // i advances for empty slots too, so file names follow slot positions. Filled slots 0, 2
        // and 3 become 0.webp, 2.webp and 3.webp, matching their places in the native slot list.
        int i = 0;
        for (EditorSlot slot : slots) {
            if (slot.getImagePath() != null) {
                StickerSerilized s = new StickerSerilized();
                s.setEmojis(Arrays.asList("😄", "😀"));
                s.setImageFileName(i + ".webp");
                stickers.add(s);
            }
            i++;
        }
        pack.setStickers(stickers);
        packs.add(pack);


        FileTextReader.writeText(gson.toJson(json), app.getContentsFile());
        MyStickerContentProvider.reloadRequested = 1;
        // The tray gets route code 5 and each sticker gets code 4, all under
        // stickers_asset/packId/.
        MyStickerContentProvider.uriMatcher.addURI(MyStickerContentProvider.AUTHORITY, "stickers_asset/" + packId + "/tray.png", 5);
        for (StickerSerilized s : pack.getStickers()) {
            MyStickerContentProvider.uriMatcher.addURI(MyStickerContentProvider.AUTHORITY, "stickers_asset/" + packId + "/" + s.getImageFileName(), 4);
        }

        PacksAdapterHolder packsModels;
        File nativeFile = new File(app.getEditorDir(), "contents-native.json");
        if (!nativeFile.exists()) {
            nativeFile = new File(app.getEditorDir(), "contents-native.json");
            try {
                nativeFile.createNewFile();
            } catch (
                    IOException e2) {
                e2.printStackTrace();
            }
            packsModels = new PacksAdapterHolder();
        } else {
            // Unlike the search above, this loop keeps the last match, and only that one entry is
            // removed.
            packsModels = gson.fromJson(FileTextReader.readText(app.getNativeContentsFile()), PacksAdapterHolder.class);
            edited = -1;
            i = 0;
            for (EditorPack p : packsModels.getPacks()) {
                if (p.identifier.equals(packId)) {
                    edited = i;
                }
                i++;
            }
            if (edited != -1) {
                packsModels.getPacks().remove(edited);
            }
        }

        EditorPack packModelNative = new EditorPack();
        packModelNative.identifier = packId;

        // Empty slots are kept here, so the editor can restore every position. The list cannot
        // stay null, because at least three slots passed the check above.
        for (EditorSlot slot : slots) {
            if (packModelNative.slots == null)
                packModelNative.slots = new ArrayList<>();
            packModelNative.slots.add(slot);
        }

        packsModels.getPacks().add(packModelNative);

        FileTextReader.writeText(gson.toJson(packsModels), app.getNativeContentsFile());

        MyStickerContentProvider.reloadRequested = 1;

        // The tray is made from the first filled slot.
        for (EditorSlot slot : slots) {
            if (slot.getImagePath() != null) {
                // The tray goes to packId/tray.png, the same name set as trayImageFile and
                // registered with the provider above.
                EditorImages.writeTray(BitmapFactory.decodeFile(slot.getImagePath()),
                        new File(app.getEditorDir(), packId + "/tray.png"));
                break;
            }
        }
        return true;
    }
}
