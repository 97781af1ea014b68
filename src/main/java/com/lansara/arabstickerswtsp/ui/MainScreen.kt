/*
 * Holds the pack-list UI shared by the main and category screens. PackList shows each pack's name,
 * publisher and first four sticker thumbnails. Tapping a row selects the pack in MainViewModel
 * before opening PACK_DETAILS, and the add button asks the view model to add the pack. While one
 * pack is installing, all add buttons are disabled and only that pack shows a progress bar.
 * CollectPacksToAdd hands packs the view model emits to WhatsApp, and StickerImage wraps a
 * Glide-loaded ImageView for URLs or files.
 */
package com.lansara.arabstickerswtsp.ui

import android.app.Activity
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.lansara.arabstickerswtsp.LocalWhatsappActivityStarter
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized as StickerPackSerialized
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel
import java.io.File

/**
 * MAIN: every pack; a pack opens PACK_DETAILS.
 */
@Composable
fun MainScreen(mainViewModel: MainViewModel, navController: NavHostController) {
    // Feeds the full packs flow into the same PackList that the category screen uses.
    val packs by mainViewModel.packs.collectAsState()
    PackList(packs, mainViewModel, navController)
}

/**
 * Packs with name, publisher, thumbnails, an add button and the add progress; a row opens
 * PACK_DETAILS.
 */
@Composable
fun PackList(packs: List<StickerPackSerialized>, vm: MainViewModel, navController: NavHostController) {
    // Each PackList starts its own collector, so a pack queued by an add button here is delivered
    // while this list is on screen.
    CollectPacksToAdd(vm)
    // Holds the identifier of the pack being added, or null when none is. The rows below compare
    // it with pack.identifier.
    val installing by vm.installing.collectAsState()
    val progress by vm.progress.collectAsState()
    LazyColumn(Modifier.fillMaxSize()) {
        items(packs) { pack ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // selectPack must run before navigate, because the PACK_DETAILS route
                        // carries no pack argument.
                        vm.selectPack(pack)
                        navController.navigate(Screens.PACK_DETAILS.name)
                    }
                    .padding(12.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(pack.name, style = MaterialTheme.typography.titleMedium)
                        Text(pack.publisher, style = MaterialTheme.typography.bodySmall)
                    }
                    // Example: while pack A installs, installing is A, so the buttons of both A
                    // and B stay disabled until it returns to null.
                    IconButton(onClick = { vm.addPack(pack) }, enabled = installing == null) {
                        Icon(Icons.Default.Add, stringResource(R.string.add_to_whatsapp))
                    }
                }
                Row {
                    // Shows at most four thumbnails; a pack with fewer stickers shows fewer.
                    pack.stickers.take(4).forEach { StickerImage(it.imageUrl, 56.dp) }
                }
                if (installing == pack.identifier) {
                    // The lambda form reads progress when the bar is drawn, so progress updates
                    // redraw the bar without recomposing the whole row.
                    LinearProgressIndicator({ progress }, Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * A sticker that Glide loads from its URL or saved file (a file's date keys the cache), grey while
 * it loads.
 */
@Composable
fun StickerImage(model: Any, size: Dp) {
    // The ImageView is created once and update runs again when model changes, so a reused cell
    // loads its new image.
    AndroidView(
        { ImageView(it) },
        Modifier.padding(4.dp).size(size).background(Color.LightGray).semantics { role = Role.Image },
        update = {
            Glide.with(it).load(model).signature(ObjectKey((model as? File)?.lastModified() ?: 0)).into(it)
        }
    )
}

/** Hands each pack that MainViewModel made ready to WhatsApp while the screen is shown. */
@Composable
fun CollectPacksToAdd(vm: MainViewModel) {
    val starter = LocalWhatsappActivityStarter.current
    // Requires an Activity context, because the collector is given the Activity.
    val activity = LocalContext.current as Activity
    // Keyed on Unit, so collection runs while the calling screen stays in composition and stops
    // when it leaves.
    LaunchedEffect(Unit) {
        vm.packsToAdd.collect(StickerPackWhatsAppCollector(starter, activity))
    }
}
