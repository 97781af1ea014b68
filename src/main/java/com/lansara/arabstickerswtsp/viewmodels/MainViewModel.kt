package com.lansara.arabstickerswtsp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lansara.arabstickerswtsp.App
import com.lansara.arabstickerswtsp.api.models.raw.Category
import com.lansara.arabstickerswtsp.api.models.raw.MainModel
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized as StickerPackSerialized
import com.lansara.arabstickerswtsp.com.lansara.arabstickerswtsp.models.RandomPackPreview
import config.AppConfig
import content.ContentDecoder
import editorpacks.EditorPack
import editorpacks.PacksAdapterHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickerlist.PackInstaller
import util.FileTextReader
import java.util.UUID

/**
 * State of the Compose screens (shared by all of them through the activity) and the flows of packs
 * that are ready for WhatsApp.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val app = application as App
    private val gson = Gson()

    val packs = MutableStateFlow<List<StickerPackSerialized>>(emptyList())
    val categories = MutableStateFlow<List<Category>>(emptyList())
    val categoryPacks = MutableStateFlow<List<StickerPackSerialized>>(emptyList())
    val selectedPack = MutableStateFlow<StickerPackSerialized?>(null)
    val randomPack = MutableStateFlow<RandomPackPreview?>(null)
    val editorPacks = MutableStateFlow<List<EditorPack>>(emptyList())

    // The identifier of the pack being added (null when none) and its progress from 0 to 1.
    val installing = MutableStateFlow<String?>(null)
    val progress = MutableStateFlow(0f)

    // Channels keep an added pack until a screen collects it, even across a navigation.
    private val packsChannel = Channel<StickerPackSerialized?>(Channel.UNLIMITED)
    val packsToAdd = packsChannel.receiveAsFlow()
    private val randomPacksChannel = Channel<StickerPackSerialized?>(Channel.UNLIMITED)
    val randomPacksToAdd = randomPacksChannel.receiveAsFlow()

    /**
     * The splash step: downloads the content (a failure keeps what is there) and reads the lists.
     */
    suspend fun downloadContent() = withContext(Dispatchers.IO) {
        runCatching { AppConfig(app).downloadContent() }
        loadContent()
    }

    fun loadContent() {
        val json = gson.fromJson(ContentDecoder.decode(AppConfig(app).packsData), MainSerializedJson::class.java)
        packs.value = json.stickerPacks.sorted()
        val model = gson.fromJson(FileTextReader.readText(app.appJsonFile), MainModel::class.java)
        categories.value = model?.categories.orEmpty()
    }

    /**
     * The packs of a category from the downloaded content; raw pack id N is "package-N".
     */
    fun loadCategoryPacks(id: Int) {
        categoryPacks.value = emptyList()
        viewModelScope.launch(Dispatchers.IO) {
            val ids = categories.value.firstOrNull { it.id == id }?.stickerPacks.orEmpty().map { "package-${it.id}" }
            val json = gson.fromJson(FileTextReader.readText(app.remoteContentFile), MainSerializedJson::class.java)
            categoryPacks.value = json?.stickerPacks.orEmpty().filter { it.identifier in ids }.sorted()
        }
    }

    fun selectPack(pack: StickerPackSerialized) {
        selectedPack.value = pack
    }

    /**
     * Downloads the pack with the shared routine, then hands it to StickerPackWhatsAppCollector.
     */
    fun addPack(pack: StickerPackSerialized) {
        installing.value = pack.identifier
        progress.value = 0f
        viewModelScope.launch(Dispatchers.IO) {
            val added = PackInstaller.install(app, pack) {
                progress.value = pack.downloadProgress / (pack.stickers.size + 1f)
            }
            installing.value = null
            if (added) {
                packsChannel.send(pack)
            }
        }
    }

    /**
     * A new preview of up to 5 stickers drawn at random from the static packs.
     */
    fun drawRandomPack() {
        val stickers = packs.value.filter { !it.isAnimated }.flatMap { it.stickers }.shuffled().take(5)
        randomPack.value = RandomPackPreview(
            UUID.randomUUID().toString(),
            stickers.map { it.imageUrl },
            false,
            stickers.map { it.isAnimatedSticker }
        )
    }

    /**
     * Saves the random preview through RandomRepository, registers it with the provider, then hands
     * it to RandomStickerPackWhatsAppCollector. Adding the same preview again only asks WhatsApp again.
     */
    fun addRandomPack() {
        val preview = randomPack.value ?: return
        installing.value = preview.identifier
        progress.value = 0f
        viewModelScope.launch(Dispatchers.IO) {
            val repo = app.container.randomRepository
            if (repo.getEditorStickerPacks()?.any { it.identifier == preview.identifier } != true) {
                repo.addNewPack(preview)
            }
            for (i in preview.stickerList.indices) {
                repo.fetchSticker(preview, i)
                progress.value = (i + 1f) / preview.stickerList.size
            }
            repo.saveTrayImage(app, preview)
            val pack = repo.getEditorStickerPacks()!!.first { it.identifier == preview.identifier }
            PackInstaller.registerWithProvider(pack.identifier, pack.trayImageFile, pack.stickers)
            installing.value = null
            randomPacksChannel.send(pack)
        }
    }

    /**
     * The user's packs from contents-native.json.
     */
    fun loadEditorPacks() {
        viewModelScope.launch(Dispatchers.IO) {
            val holder = gson.fromJson(FileTextReader.readText(app.nativeContentsFile), PacksAdapterHolder::class.java)
            editorPacks.value = holder?.packs.orEmpty()
        }
    }
}
