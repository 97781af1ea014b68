/*
 * Keeps a JSON catalogue of generated sticker packs in one local file, plus the image files for
 * each pack. addNewPack reads the catalogue, puts a new pack entry first and rewrites the whole
 * file. getMyStickerPacks and getEditorStickerPacks parse that file back. fetchSticker downloads
 * each sticker into the pack's directory, and saveTrayImage draws its tray PNG there. The file
 * names it writes must match the names recorded in the catalogue.
 */
package com.lansara.arabstickerswtsp.com.lansara.arabstickerswtsp.repo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.api.ApiService
import com.lansara.arabstickerswtsp.com.lansara.arabstickerswtsp.models.RandomPackPreview
import com.lansara.arabstickerswtsp.models.PackPreview
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized as StickerPackSerialized
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized as StickerSerialized
import com.lansara.arabstickerswtsp.utils.FileProvider
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream

class RandomRepository(
    private val fileProvider: FileProvider,
    private val api: ApiService,
){

    val gson = Gson()

    fun addNewPack(packPreview: RandomPackPreview) {
        val jsonText = fileProvider.provideRandomContentJson().readText()
        // An empty file means no catalogue yet, so a fresh object is used instead of parsing.
        val mainJson = if (jsonText.isEmpty()) {
            MainSerializedJson()
        } else {
            gson.fromJson(
                jsonText,
                MainSerializedJson::class.java
            )
        }
         mainJson.iosAppStoreLink = ""
        mainJson.androidPlayStoreLink = "https://play.google.com/store/apps/details?id=com.example.stickerapp"
        // The counter is raised before use, so numbering starts at 1. The first sticker becomes
        // "1.webp" and reads animatedList[0], which matches fetchSticker's index+1 naming.
        var currIndex = 0
        val stickerPackSerialized = StickerPackSerialized()
        stickerPackSerialized.apply {
            animatedStickerPack=packPreview.isAnimated
            avoidCache =false
            identifier = packPreview.identifier
            // Must match the file name that saveTrayImage writes into the pack directory.
            trayImageFile = "tray.png"
            imageDataVersion = "1"
            licenseAgreementWebsite = ""
            name = "عشوائيات"
            privacyPolicyWebsite = ""
            publisher = "Sample Studio"
            publisherEmail = "publisher@example.com"
            publisherWebsite = "https://play.google.com/store/apps/developer?id=Sample Studio"
            val newStickers = mutableListOf<StickerSerialized>()
            for (st in packPreview.stickerList){
                currIndex++
                val sticker = StickerSerialized()
                sticker.emojis= mutableListOf("😄","😀")
                // animatedList needs at least as many entries as stickerList, or this index
                // throws.
                sticker.isAnimatedSticker = packPreview.animatedList[currIndex-1]
                val imageFileName = "$currIndex.webp"
                sticker.setImageFileName(imageFileName)
                newStickers.add(sticker)
            }
            this.stickers =newStickers
        }

        // The new pack goes first, followed by the packs already saved
        val packs = mutableListOf<StickerPackSerialized>()
        packs.add(stickerPackSerialized)
        if(mainJson.stickerPacks!=null){
            for(pack in mainJson.stickerPacks!!){
                packs.add(pack)
            }
        }
        mainJson.setStickerPacks(packs)

        val jsonFile = fileProvider.provideRandomContentJson()
        // Replaces the entire file content with the re-serialised catalogue.
        jsonFile.writeText(
            gson.toJson(mainJson)
        )
    }

    fun getMyStickerPacks(): MainSerializedJson? {
        val myStickerPacksJsonFile = fileProvider.provideRandomContentJson()
        var myStickers: MainSerializedJson? = null
        // An empty file returns null rather than an empty catalogue.
        if (myStickerPacksJsonFile.readText().isNotEmpty()) {
            myStickers = gson.fromJson(
                myStickerPacksJsonFile.readText(),
                MainSerializedJson::class.java
            )
        }
        return myStickers
    }

    fun getEditorStickerPacks():   MutableList<StickerPackSerialized>? {
        val myStickers = getMyStickerPacks()
        // Returns null when there is no catalogue. A parsed catalogue whose stickerPacks is null
        // throws NullPointerException here.
        return if (myStickers != null) myStickers.stickerPacks!! else null
    }
    suspend fun fetchSticker( packPreview: PackPreview,index:Int):Boolean {
        // Zero-based index 0 maps to "1.webp", the name addNewPack records.
        val stickerName = "${index+1}.webp"
        val packDir = fileProvider.provideRandomPackDir(packPreview.identifier)
        val sticker = File(packDir, stickerName)
        // A non-empty file counts as already downloaded and skips the network call. An empty file,
        // such as one created before a failed download, is fetched again.
        if (sticker.exists()&&sticker.length()>0) {
            return true
        }else sticker.createNewFile()

        val response = api.downloadImage(packPreview.stickerList[index])
        val bytes = response.bytes()
        // Writes the whole response body at once. The method returns true on every path it
        // completes, and download or write failures surface as exceptions.
        sticker.outputStream().use { it.write(bytes) }
        return true
    }
    fun saveTrayImage (context: Context,packPreview: PackPreview){
        val drawable = context.resources.getDrawable(R.drawable.logo_splash,context.theme)
        val canvasWidth = 96
        val canvasHeight = 96
        val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        // Scale the logo to fit the canvas and center it
        val scaleX = canvasWidth.toFloat() / drawableWidth
        val scaleY = canvasHeight.toFloat() / drawableHeight
        // The smaller scale keeps the aspect ratio. For example, a 192x128 drawable gives 0.5 and
        // 0.75, so scale 0.5, size 96x64, left 0, top 16.
        val scale = minOf(scaleX, scaleY)
        val scaledDrawableWidth = drawableWidth * scale
        val scaledDrawableHeight = drawableHeight * scale
        val left = (canvasWidth - scaledDrawableWidth) / 2
        val top = (canvasHeight - scaledDrawableHeight) / 2
        drawable.setBounds(
            left.toInt(),
            top.toInt(),
            (canvasWidth / 2 + scaledDrawableWidth / 2).toInt(),
            (canvasHeight / 2 + scaledDrawableHeight / 2).toInt()
        )
        drawable.draw(canvas)
        val file = File(fileProvider.provideRandomPackDir(packPreview.identifier),  "tray.png")
        Log.d("TAG", "saveTrayImage: ${file.absolutePath}")
        // Does nothing if the file exists. FileOutputStream then truncates it, so an old tray is
        // overwritten.
        file.createNewFile()
        val out = FileOutputStream(file)
        // PNG is lossless, so the quality value has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
    }


}
