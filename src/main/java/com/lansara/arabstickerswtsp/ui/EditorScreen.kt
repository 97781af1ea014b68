/*
 * Loads the view model's source image into a bitmap and shows it in a 256dp box, loading again
 * whenever vm.sourceImage changes. Save stores the bitmap through saveSlotImage. It then pops back
 * to the nearest EDITOR_PACK entry, dropping the selection and editor screens above it.
 */
package com.lansara.arabstickerswtsp.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.viewmodels.EditorViewModel

/** Shows the picked image; save writes it as the slot's sticker and returns to EDITOR_PACK. */
@Composable
fun EditorScreen(vm: EditorViewModel, navController: NavHostController) {
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Keyed on sourceImage, so picking another image restarts the load. Until the load completes,
    // bitmap is null and the save button stays disabled.
    LaunchedEffect(vm.sourceImage) {
        bitmap = vm.loadSourceImage()
    }
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(Modifier.size(256.dp).background(Color.LightGray)) {
            bitmap?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize()) }
        }
        Button(
            onClick = {
                vm.saveSlotImage(bitmap!!)
                val pack = navController.currentBackStack.value.last {
                    it.destination.route.orEmpty().startsWith(Screens.EDITOR_PACK.name + "/")
                }
                navController.popBackStack(pack.destination.id, false)
            },
            enabled = bitmap != null,
            modifier = Modifier.padding(top = 16.dp)
        ) {
            Text(stringResource(R.string.save))
        }
    }
}
