/*
 * Scales a bitmap to a square of the given size, compresses it at quality 80 and writes it to the
 * file. Stickers become 512 px WebP files and trays become 96 px PNG files.
 */
package editorpacks;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the images of a user pack: 512x512 WebP stickers and the 96x96 PNG tray.
 */
public final class EditorImages {
    private EditorImages() {
    }

    public static void writeSticker(Bitmap bitmap, File file) {
        write(bitmap, file, 512, Bitmap.CompressFormat.WEBP);
    }

    /**
     * This method is package-private, so only editorpacks code such as EditorPackSaver can write a
     * tray.
     */
    static void writeTray(Bitmap bitmap, File file) {
        write(bitmap, file, 96, Bitmap.CompressFormat.PNG);
    }

    private static void write(Bitmap bitmap, File file, int size, Bitmap.CompressFormat format) {
        // Creates editor/<packId>/ when it is missing, so the first image of a new pack can still
        // be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is stretched, not cropped: a 1024x768 source becomes 512x512.
            Bitmap.createScaledBitmap(bitmap, size, size, true).compress(format, 80, out);
        } catch (IOException e) {
            // A write failure is thrown as an unchecked exception, so callers do not have to
            // declare it.
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
