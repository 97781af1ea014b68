/*
 * Reads and writes whole files as UTF-8 text. A read of a missing file returns "", which Gson
 * parses to null, and PackInstaller then builds a fresh contents object.
 */
package util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes whole UTF-8 text files. A missing or unreadable file reads as "".
 */
public final class FileTextReader {
    private FileTextReader() {
    }

    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeText(String text, File file) {
        try {
            // Creates any missing parent folders first, so a first write into a new folder works.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is rethrown unchecked, with the IOException as its cause.
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
