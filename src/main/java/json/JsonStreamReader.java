/*
 * Parses a WhatsApp-style contents.json stream into StickerPack objects using Android's streaming
 * JsonReader. readStickerPacks walks the top-level object and calls readStickerPack once per
 * element of sticker_packs. readStickerPack fills a pack and calls readStickers for its sticker
 * list, and require rejects null or empty strings. Each pack is checked only after its object
 * closes, so the first invalid pack stops the whole read. The store links are top-level keys, so
 * they are copied onto the packs only at the end.
 */
package json;

import android.text.TextUtils;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import model.Sticker;
import model.StickerPack;

/**
 * Reads a contents.json (WhatsApp's keys) into packs. Keys it does not know are skipped; a
 * missing required value or an empty list throws IllegalStateException.
 */
public final class JsonStreamReader {
    /**
     * Only static methods are used; no instance is ever made.
     */
    private JsonStreamReader() {
    }

    /**
     * The try-with-resources closes the JsonReader, which closes the InputStreamReader and the
     * caller's stream with it, on success and on failure.
     */
    public static ArrayList<StickerPack> readStickerPacks(InputStream stream) throws IOException {
        String androidPlayStoreLink = null;
        String iosAppStoreLink = null;
        ArrayList<StickerPack> packs = new ArrayList<>();
        // The charset is set explicitly, so the result does not depend on the platform's default
        // encoding.
        try (JsonReader reader = new JsonReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("android_play_store_link")) {
                    androidPlayStoreLink = reader.nextString();
                } else if (key.equals("ios_app_store_link")) {
                    iosAppStoreLink = reader.nextString();
                } else if (key.equals("sticker_packs")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        packs.add(readStickerPack(reader));
                    }
                    reader.endArray();
                } else {
                    // skipValue consumes a whole nested object or array, so the loop's next
                    // nextName stays in step.
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        // This check also fires when the sticker_packs key is missing altogether, because packs
        // then stays empty. For example, {"sticker_packs":[]} ends here.
        if (packs.isEmpty()) {
            throw new IllegalStateException("sticker pack list cannot be empty");
        }
        // Runs after the whole object is read, so the links reach every pack whether they come
        // before or after sticker_packs. A link that is absent stays null on every pack.
        for (StickerPack pack : packs) {
            pack.androidPlayStoreLink = androidPlayStoreLink;
            pack.iosAppStoreLink = iosAppStoreLink;
        }
        return packs;
    }

    /**
     * Expects the reader to sit on a pack's BEGIN_OBJECT, and leaves it just past the matching
     * END_OBJECT.
     */
    private static StickerPack readStickerPack(JsonReader reader) throws IOException {
        StickerPack pack = new StickerPack();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "identifier": pack.identifier = reader.nextString(); break;
                case "name": pack.name = reader.nextString(); break;
                case "publisher": pack.publisher = reader.nextString(); break;
                case "tray_image_file": pack.trayImageFile = reader.nextString(); break;
                case "publisher_email": pack.publisherEmail = reader.nextString(); break;
                case "publisher_website": pack.publisherWebsite = reader.nextString(); break;
                case "privacy_policy_website": pack.privacyPolicyWebsite = reader.nextString(); break;
                case "license_agreement_website": pack.licenseAgreementWebsite = reader.nextString(); break;
                case "image_data_version": pack.imageDataVersion = reader.nextString(); break;
                // avoid_cache must be a JSON boolean; when it is absent the field keeps Java's
                // default of false.
                case "avoid_cache": pack.avoidCache = reader.nextBoolean(); break;
                case "stickers": pack.stickers = readStickers(reader); break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        // The checks run in this order, so a pack with none of the keys, such as [{}], fails with
        // "identifier cannot be empty" before the other fields are looked at.
        require(pack.identifier, "identifier");
        require(pack.name, "name");
        require(pack.publisher, "publisher");
        require(pack.trayImageFile, "tray_image_file");
        require(pack.imageDataVersion, "image_data_version");
        // A missing stickers key leaves the field null, and "stickers":[] gives an empty list;
        // both fail here with the pack's identifier in the message.
        if (pack.stickers == null || pack.stickers.isEmpty()) {
            throw new IllegalStateException("sticker list is empty, sticker pack identifier: " + pack.identifier);
        }
        return pack;
    }

    private static ArrayList<Sticker> readStickers(JsonReader reader) throws IOException {
        ArrayList<Sticker> stickers = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            Sticker sticker = new Sticker();
            // The list is created before any key is read, so a sticker without an emojis key gets
            // an empty list rather than null.
            sticker.emojis = new ArrayList<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("image_file")) {
                    sticker.imageFileName = reader.nextString();
                } else if (key.equals("emojis")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        sticker.emojis.add(reader.nextString());
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            // Each sticker needs only its image file; an empty emoji list is accepted.
            require(sticker.imageFileName, "image_file");
            stickers.add(sticker);
        }
        reader.endArray();
        return stickers;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing key and an empty string fail in
     * the same way.
     */
    private static void require(String value, String key) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException(key + " cannot be empty");
        }
    }
}
