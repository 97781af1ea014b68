/*
 * Shows the pack held in selectedPack, its stickers in a grid and a button that starts adding it
 * through MainViewModel.addPack. The screen follows three flows: selectedPack chooses what to
 * draw, installing holds the identifier of the pack being added (null when none), and progress
 * runs from 0 to 1. When addPack sets installing to this pack's identifier, the progress bar
 * appears and the button is disabled until installing is null again.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel

/**
 * PACK_DETAILS: the selected pack's name, publisher and stickers, with its add button.
 */
@Composable
fun PackDetailsScreen(mainViewModel: MainViewModel, navController: NavHostController) {
    // Called before the early return below, so it runs even when no pack is selected.
    CollectPacksToAdd(mainViewModel)
    // With no selected pack the screen returns at once and draws nothing.
    val pack = mainViewModel.selectedPack.collectAsState().value ?: return
    val installing by mainViewModel.installing.collectAsState()
    val progress by mainViewModel.progress.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(pack.name, style = MaterialTheme.typography.headlineSmall)
        Text(pack.publisher)
        LazyVerticalGrid(GridCells.Adaptive(80.dp), Modifier.weight(1f)) {
            items(pack.stickers.size) { StickerImage(pack.stickers[it].imageUrl, 72.dp) }
        }
        // The bar shows only for this pack; while another pack is being added the bar stays
        // hidden, but the button below is still disabled.
        if (installing == pack.identifier) {
            // addPack sets progress to downloadProgress divided by (stickers + 1), so 3 with 9
            // stickers gives 3 / 10 = 0.3.
            LinearProgressIndicator({ progress }, Modifier.fillMaxWidth())
        }
        Button({ mainViewModel.addPack(pack) }, Modifier.fillMaxWidth(), enabled = installing == null) {
            Text(stringResource(R.string.add_to_whatsapp))
        }
    }
}
