/*
 * Compose screen that shows the random pack held by MainViewModel and lets the user add it or draw
 * another. A launched effect draws a first pack only if none is held, then keeps collecting the
 * view model's stream of packs to add. Each pack in that stream goes to a collector built with the
 * WhatsApp launcher and the activity. The progress bar shows only while the pack being installed
 * is the one previewed, and both buttons stay disabled during any install.
 */
package com.lansara.arabstickerswtsp.com.lansara.arabstickerswtsp.ui

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.LocalWhatsappActivityStarter
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.ui.RandomStickerPackWhatsAppCollector
import com.lansara.arabstickerswtsp.ui.StickerImage
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel

/**
 * RANDOM: a preview of stickers drawn at random, a button that adds it to WhatsApp and one that
 * draws again.
 */
@Composable
fun RandomScreen(mainViewModel: MainViewModel, navController: NavHostController) {
    val starter = LocalWhatsappActivityStarter.current
    // Requires the composition's context to be an Activity itself; otherwise this cast throws.
    val activity = LocalContext.current as Activity
    // Keyed on Unit, so it runs once per entry into the composition and is cancelled on leaving;
    // collect suspends for that whole time.
    LaunchedEffect(Unit) {
        // Checked so that returning to the screen keeps the pack already drawn instead of
        // replacing it.
        if (mainViewModel.randomPack.value == null) {
            mainViewModel.drawRandomPack()
        }
        mainViewModel.randomPacksToAdd.collect(RandomStickerPackWhatsAppCollector(starter, activity))
    }
    val preview by mainViewModel.randomPack.collectAsState()
    val installing by mainViewModel.installing.collectAsState()
    val progress by mainViewModel.progress.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            // Shows nothing while no pack is held; each sticker is drawn at 48dp.
            preview?.stickerList.orEmpty().forEach { StickerImage(it, 48.dp) }
        }
        // Compares identifiers, so a download started for another pack does not show its progress
        // here.
        if (installing != null && installing == preview?.identifier) {
            LinearProgressIndicator({ progress }, Modifier.fillMaxWidth())
        }
        Button({ mainViewModel.addRandomPack() }, Modifier.fillMaxWidth(), enabled = installing == null) {
            Text(stringResource(R.string.add_to_whatsapp))
        }
        OutlinedButton({ mainViewModel.drawRandomPack() }, Modifier.fillMaxWidth(), enabled = installing == null) {
            Text(stringResource(R.string.try_again))
        }
    }
}
