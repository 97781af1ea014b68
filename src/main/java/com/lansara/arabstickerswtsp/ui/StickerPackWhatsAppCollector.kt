/*
 * Collects nullable sticker packs from a flow and asks WhatsApp to add each non-null one. The
 * intent carries the pack identifier and name plus MyStickerContentProvider's authority, and a
 * chooser around it is launched through the given ActivityResultLauncher.
 */
package com.lansara.arabstickerswtsp.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.MyStickerContentProvider
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized as StickerPackSerialized
import kotlinx.coroutines.flow.FlowCollector

class StickerPackWhatsAppCollector(
    private val whatsappStarter: ActivityResultLauncher<Intent>,
    private val activity: Activity
): FlowCollector<StickerPackSerialized?> {
    override suspend fun emit(value: StickerPackSerialized?) {
        // A null value ends this emission with no launch, and collection continues with the next
        // value.
        if (value == null) {
            return
        }
        val intent = Intent().also {
            it.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
            it.putExtra("sticker_pack_id", value.identifier)
            it.putExtra(
                "sticker_pack_authority",
                MyStickerContentProvider.AUTHORITY
            )
            it.putExtra("sticker_pack_name", value.name)
        }

        try {
            // Launching through the result launcher sends the outcome to the callback that
            // registered it. If no activity is found, the exception is caught and ignored.
            whatsappStarter.launch(
                Intent.createChooser(intent, activity.getString(R.string.add_to_whatsapp))
            )
        } catch (e: ActivityNotFoundException) {
        }
    }
}
