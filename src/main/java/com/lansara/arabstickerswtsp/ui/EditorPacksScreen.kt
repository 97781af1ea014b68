/*
 * Asks MainViewModel to reload the editor packs each time the screen enters composition, then
 * shows either a no-packs message or one row per pack. Each row shows the identifier and up to
 * four slot images read from files. Tapping a row navigates to EDITOR_PACK with the identifier in
 * the route.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel
import java.io.File

/**
 * EDITOR_PACKS: the user's packs, read again each time; one opens EDITOR_PACK/{id}.
 */
@Composable
fun EditorPacksScreen(mainViewModel: MainViewModel, navController: NavHostController) {
    // Runs on every entry, so packs saved in the editor appear when the user comes back here.
    LaunchedEffect(Unit) { mainViewModel.loadEditorPacks() }
    val packs by mainViewModel.editorPacks.collectAsState()
    if (packs.isEmpty()) {
        Text(stringResource(R.string.no_my_packs), Modifier.padding(16.dp))
        // The early return emits only the message, with no list.
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        items(packs) { pack ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { navController.navigate("${Screens.EDITOR_PACK.name}/${pack.identifier}") }
                    .padding(12.dp)
            ) {
                Text(pack.identifier)
                Row {
                    // Empty slots have no path and are skipped, so the preview shows the first
                    // four filled slots. Example: filled slots 0, 2, 3, 5 and 6 show 0, 2, 3 and
                    // 5.
                    pack.slots.mapNotNull { it.imagePath }.take(4).forEach { StickerImage(File(it), 56.dp) }
                }
            }
        }
    }
}
