package com.lansara.arabstickerswtsp.viewmodels

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.gson.Gson
import com.lansara.arabstickerswtsp.StickerApplication
import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized
import com.lansara.arabstickerswtsp.editor.EditorCatalogActivity
import config.AppConfig
import editorpacks.EditorImages
import editorpacks.EditorPackSaver
import editorpacks.PacksAdapterHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import util.FileTextReader
import java.io.File

/**
 * State of the Compose editor: one pack (an existing one by id, or a new one) with its slots, the
 * slot being filled and its picked source image, and the packs to add to WhatsApp once saved.
 */
class EditorViewModel(
    private val app: StickerApplication,
    id: String?,
    val editorCategoryId: String?
) : ViewModel() {
    private val gson = Gson()

    val packId: String = id ?: newPackId()

    /** Existing pack: its slots from contents-native.json; new pack: ten empty ones. */
    val slots = ((if (id == null) null else gson.fromJson(
        FileTextReader.readText(app.nativeContentsFile), PacksAdapterHolder::class.java
    )?.packs?.firstOrNull { it.identifier == id }?.slots) ?: List(10) { EditorSlot() })
        .toMutableStateList()

    var selectedSlot by mutableIntStateOf(0)
    var sourceImage by mutableStateOf<String?>(null)
    var dirty by mutableStateOf(false)

    /** Set once the selection has been opened for editorCategoryId, so it opens only once. */
    var categoryOpened = false

    /** Each successfully saved pack, for StickerPackWhatsAppCollector. */
    val packToAdd = MutableSharedFlow<StickerPackSerilized?>(extraBufferCapacity = 1)

    init {
        File(app.editorDir, packId).mkdir()
    }

    /** Sticker image URLs of the app's packs; with editorCategoryId, only that category's packs. */
    fun selectableImages(): List<String> =
        EditorCatalogActivity.imageUrls(app, editorCategoryId?.toIntOrNull() ?: 0)

    fun pickImage(slotIndex: Int, url: String) {
        selectedSlot = slotIndex
        sourceImage = url
    }

    /** Downloads and decodes the picked image; null when it cannot be fetched. */
    suspend fun loadSourceImage(): Bitmap? = withContext(Dispatchers.IO) {
        runCatching { AppConfig.download(sourceImage) }.getOrNull()
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /** Writes editor/<packId>/<selectedSlot>.webp and fills the slot with it. */
    fun saveSlotImage(bitmap: Bitmap) {
        val file = File(app.editorDir, "$packId/$selectedSlot.webp")
        EditorImages.writeSticker(bitmap, file)
        slots[selectedSlot] = EditorSlot().also {
            it.image = sourceImage
            it.imagePath = file.absolutePath
        }
        dirty = true
    }

    /** False (nothing written) with fewer than three images; else saved and offered to WhatsApp. */
    fun savePack(): Boolean {
        if (!EditorPackSaver.save(app, packId, ArrayList(slots))) {
            return false
        }
        dirty = false
        packToAdd.tryEmit(StickerPackSerilized().also {
            it.identifier = packId
            it.name = packId
        })
        return true
    }

    companion object {
        // Same pool as the classic editor: capitals, digits, small letters.
        private const val ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz"

        private fun newPackId() = (1..5).map { ID_CHARS.random() }.joinToString("")

        fun createFactory(id: String?, editorCategoryId: String?): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    EditorViewModel(this[APPLICATION_KEY] as StickerApplication, id, editorCategoryId)
                }
            }
    }
}
