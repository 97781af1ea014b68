package com.lansara.arabstickerswtsp.utils

import android.content.Context
import com.lansara.arabstickerswtsp.StickerApplication
import java.io.File

/**
 * Files of the packs that MyStickerContentProvider serves: editor/contents.json and editor/<id>/.
 */
class FileProvider(private val context: Context) {
    private val app get() = context.applicationContext as StickerApplication

    // Created empty when missing, so readText gives "" instead of throwing.
    fun provideRandomContentJson(): File {
        val file = app.contentsFile
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    fun provideRandomPackDir(id: String): File = File(app.editorDir, id).also { it.mkdirs() }
}
