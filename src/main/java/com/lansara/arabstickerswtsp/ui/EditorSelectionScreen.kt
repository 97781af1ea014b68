/*
 * Lists the view model's selectable image URLs, one row each with a 48dp preview and the URL text.
 * A tap records the image for the chosen slot through pickImage, then navigates to EDITOR, which
 * loads and saves it.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.viewmodels.EditorViewModel

/** The sticker images the app has, one row each; picking one opens EDITOR for slot selectedId. */
@Composable
fun EditorSelectionScreen(vm: EditorViewModel, navController: NavHostController, selectedId: Int?) {
    // Computed once per entry into composition, so later changes to the source list show only
    // after re-entering the screen.
    val images = remember { vm.selectableImages() }
    LazyColumn(Modifier.fillMaxSize()) {
        items(images) { url ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // A missing slot argument falls back to slot 0.
                        vm.pickImage(selectedId ?: 0, url)
                        navController.navigate(Screens.EDITOR.name)
                    }
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                StickerImage(url, 48.dp)
                Text(url, Modifier.padding(start = 8.dp))
            }
        }
    }
}
