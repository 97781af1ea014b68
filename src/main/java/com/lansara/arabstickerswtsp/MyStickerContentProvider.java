/*
 * Serves sticker pack metadata, sticker lists and image files to other apps through a read-only
 * content provider. Pack data comes from editor/contents.json in the app's files directory.
 * getStickerPacks parses that file and caches the result in stickerPacks until reloadRequested is
 * set. onCreate fills the shared static uriMatcher, including one asset pattern per tray image and
 * sticker file of the packs loaded at that moment. query answers metadata and sticker URIs with
 * MatrixCursors, and openAssetFile resolves asset URIs to files under editor/[identifier]; insert,
 * update and delete throw.
 */
package com.lansara.arabstickerswtsp;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import json.JsonStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import model.Sticker;
import model.StickerPack;

public class MyStickerContentProvider extends ContentProvider {

    private static final String TAG = "MyStickerContentProvider";

    /**
     * onCreate throws unless this starts with the app's package name, and the MIME types in
     * getType embed the same text.
     */
    public static final String AUTHORITY = "com.example.islamicstickers.mystickercontentprovider";

    private static final int METADATA = 1;
    private static final int METADATA_FOR_ONE_STICKER_PACK = 2;
    private static final int STICKERS = 3;
    /**
     * Tray image paths are registered under the PNG code and sticker paths under the WEBP code, so
     * getType reports image/png or image/webp by that role, not by the file's extension.
     */
    private static final int STICKERS_ASSET_PNG = 5;
    private static final int STICKERS_ASSET_WEBP = 4;
    /**
     * Static and shared by every instance; it starts with no patterns and is filled in onCreate.
     */
    public static final UriMatcher uriMatcher;

    /**
     * Column names of the cursors that query returns: the twelve from here through AVOID_CACHE
     * form each metadata row in this order, and the last two form each sticker row.
     */
    private static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    private static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    private static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    private static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    private static final String ANDROID_PLAY_STORE_LINK_IN_QUERY = "android_play_store_link";
    private static final String IOS_APP_LINK_IN_QUERY = "ios_app_download_link";
    private static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    private static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    private static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    private static final String LICENSE_AGREENT_WEBSITE = "sticker_pack_license_agreement_website";
    private static final String IMAGE_DATA_VERSION = "image_data_version";
    private static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    private static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    private static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    /**
     * Null until contents.json is first read successfully, then replaced as a whole on each
     * successful reload.
     */
    public ArrayList stickerPacks;

    static {
        // The metadata URI is built but not kept.
        new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).appendPath("metadata").build();
        // Paths that were never registered match NO_MATCH (-1), which openAssetFile turns into
        // null and query and getType turn into IllegalArgumentException.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Set to 1 to make the next getStickerPacks call read contents.json again. It is reset to 0
     * as that attempt starts, whether or not the read succeeds, so a request made during the read
     * is kept.
     */
    public static int reloadRequested = 0;

    /**
     * Opens editor/[identifier]/[fileName] under the files directory read-only. It returns null
     * when opening throws FileNotFoundException, for example for a file listed in contents.json
     * but absent on disk.
     */
    public final AssetFileDescriptor fetchFile(@NonNull String fileName, @NonNull String identifier) {
        File file = new File(getContext().getFilesDir(), "editor/" + identifier + "/" + fileName);
        Log.i(TAG, "fetchFile: " + file.exists());
        Log.i(TAG, "fetchFile: " + file.getAbsolutePath());
        try {
            Log.i(TAG, "fetchFile: notnull");
            // Offset 0 with length -1 (unknown length) exposes the whole file.
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "fetchFile: null");
            return null;
        }
    }

    /**
     * Adds one row per pack in list order, so an empty list yields a cursor with the columns but
     * no rows. The notification URI is the requested uri, so observers of that URI get its change
     * notifications.
     */
    public final Cursor getStickerPackInfo(@NonNull Uri uri, @NonNull List<StickerPack> stickerPackList) {
        Log.i(TAG, "getStickerPackInfo: ");
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY, STICKER_PACK_ICON_IN_QUERY, ANDROID_PLAY_STORE_LINK_IN_QUERY, IOS_APP_LINK_IN_QUERY, PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREENT_WEBSITE, IMAGE_DATA_VERSION, AVOID_CACHE});
        for (StickerPack stickerPack : stickerPackList) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.trayImageFile);
            builder.add(stickerPack.androidPlayStoreLink);
            builder.add(stickerPack.iosAppStoreLink);
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);
            builder.add(stickerPack.imageDataVersion);
            // The boolean is stored as an integer; for example, avoidCache true becomes 1 in the
            // last column.
            builder.add(stickerPack.avoidCache ? 1 : 0);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.identifier);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.name);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisher);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.trayImageFile);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.androidPlayStoreLink);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.iosAppStoreLink);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisherEmail);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisherWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.privacyPolicyWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.licenseAgreementWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.imageDataVersion);
            Log.i(TAG, "getStickerPackInfo: " + (stickerPack.avoidCache ? 1 : 0));
        }
        // Throws NullPointerException if the provider has no context yet.
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    /**
     * Returns an empty list if contents.json has never been read successfully. A failed reload
     * keeps the previously loaded list.
     */
    public final List<StickerPack> getStickerPacks() {
        if (stickerPacks == null || reloadRequested == 1) {
            Objects.requireNonNull(getContext());
            synchronized (this) {
                reloadRequested = 0;
                // The same file that the application object returns from getContentsFile.
                try (InputStream stream = new FileInputStream(new File(getContext().getFilesDir(), "editor/contents.json"))) {
                    stickerPacks = JsonStreamReader.readStickerPacks(stream);
                } catch (IOException | IllegalStateException e) {
                    // The previous list stays when the file can't be read.
                }
            }
        }
        // When nothing has ever loaded, a new empty list is made on each call, so callers never
        // share or alter the cache through it.
        return stickerPacks != null ? stickerPacks : new ArrayList<StickerPack>();
    }

    @Override
    public final boolean onCreate() {
        Context context = Objects.requireNonNull(getContext());
        String authority = AUTHORITY;
        if (authority.startsWith(context.getPackageName())) {
            uriMatcher.addURI(authority, "metadata", METADATA);
            uriMatcher.addURI(authority, "metadata/*", METADATA_FOR_ONE_STICKER_PACK);
            uriMatcher.addURI(authority, "stickers/*", STICKERS);
            if (getStickerPacks() != null) {
                for (StickerPack stickerPack : getStickerPacks()) {
                    uriMatcher.addURI(authority, "stickers_asset/" + stickerPack.identifier + "/" + stickerPack.trayImageFile, STICKERS_ASSET_PNG);
                    for (Sticker sticker : stickerPack.stickers) {
                        uriMatcher.addURI(authority, "stickers_asset/" + stickerPack.identifier + "/" + sticker.imageFileName, STICKERS_ASSET_WEBP);
                    }
                }
            }
            return true;
        }
        // A failure here means the provider cannot be created, which stops the app's process from
        // starting.
        throw new IllegalStateException("your authority (" + authority + ") for the content provider should start with your package name: " + getContext().getPackageName());
    }

    /**
     * Returns an AssetFileDescriptor for a tray image or sticker of a known pack, read from
     * "editor/[identifier]/[file_name]" in the app's files directory.
     *
     * @param uri The URI of the sticker asset. The path should be in the format of "stickers_asset/[identifier]/[file_name]".
     * @param mode The mode to open the file; not used.
     * @return AssetFileDescriptor for the [file_name], or null if the file or the pack is not found.
     */
    @Override
    public final AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) {
        Log.i(TAG, "openAssetFile: " + uri);
        int match = uriMatcher.match(uri);
        Log.i(TAG, "openAssetFile: 1" + match);
        // Metadata and sticker-list URIs get null here rather than an exception.
        if (!(match == STICKERS_ASSET_WEBP || match == STICKERS_ASSET_PNG)) {
            return null;
        }
        Log.i(TAG, "openAssetFile: 2");
        List<String> pathSegments = uri.getPathSegments();
        // The three segments are the literal "stickers_asset", the identifier and the file name.
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        // The file name is taken from the last segment and the identifier from the one before it.
        // For stickers_asset/p1/s.webp this gives fileName "s.webp" and identifier "p1".
        String fileName = pathSegments.get(pathSegments.size() - 1);
        String identifier = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        } else if (!TextUtils.isEmpty(fileName)) {
            AssetFileDescriptor assetFileDescriptor = null;
            // The label lets the inner sticker loop leave both loops on its first match.
            packs:
            for (StickerPack stickerPack : getStickerPacks()) {
                if (!identifier.equals(stickerPack.identifier)) {
                    continue;
                }
                // The tray image is checked before the stickers, and either match ends the search
                // at the first pack with this identifier that lists the file.
                if (fileName.equals(stickerPack.trayImageFile)) {
                    Log.i(TAG, "getImageAsset: 1");
                    assetFileDescriptor = fetchFile(fileName, stickerPack.identifier);
                    break;
                } else {
                    for (Sticker sticker : stickerPack.stickers) {
                        Log.i(TAG, "getImageAsset: 2");
                        if (fileName.equals(sticker.imageFileName)) {
                            assetFileDescriptor = fetchFile(fileName, stickerPack.identifier);
                            break packs;
                        }
                    }
                }
            }
            // Still null when no pack with this identifier lists the file, or when fetchFile could
            // not open it.
            return assetFileDescriptor;
        } else {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }
    }

    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Log.i(TAG, "query: ");
        int match = uriMatcher.match(uri);
        if (match == METADATA) {
            Log.i(TAG, "query: 1");
            return getStickerPackInfo(uri, getStickerPacks());
        } else if (match == METADATA_FOR_ONE_STICKER_PACK) {
            Log.i(TAG, "query: 2");
            String lastPathSegment = uri.getLastPathSegment();
            List<StickerPack> matches = new ArrayList<>();
            for (StickerPack stickerPack : getStickerPacks()) {
                if (lastPathSegment.equals(stickerPack.identifier)) {
                    matches = Collections.singletonList(stickerPack);
                    break;
                }
            }
            return getStickerPackInfo(uri, matches);
        } else if (match != STICKERS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        } else {
            Log.i(TAG, "query: 3");
            // For stickers/[identifier] there is no break, so every pack with that identifier
            // contributes its stickers in list order.
            String lastPathSegment = uri.getLastPathSegment();
            MatrixCursor stickercursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
            for (StickerPack stickerPack : getStickerPacks()) {
                if (lastPathSegment.equals(stickerPack.identifier)) {
                    for (Sticker sticker : stickerPack.stickers) {
                        // Emojis are joined with commas, so a sticker with emojis "a" and "b" gets
                        // "a,b" in its emoji column.
                        stickercursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
            }
            stickercursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
            return stickercursor;
        }
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        Log.i(TAG, "getType: ");
        // Lists of packs and stickers use the dir type, and a single pack uses the item type.
        switch (uriMatcher.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd.com.example.islamicstickers.mystickercontentprovider.metadata";
            case METADATA_FOR_ONE_STICKER_PACK:
                return "vnd.android.cursor.item/vnd.com.example.islamicstickers.mystickercontentprovider.metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd.com.example.islamicstickers.mystickercontentprovider.stickers";
            case STICKERS_ASSET_WEBP:
                return "image/webp";
            case STICKERS_ASSET_PNG:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * The provider is read-only: delete, insert and update all throw.
     */
    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
