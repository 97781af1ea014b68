/*
 * Shows an EditorViewModel's slots in a two-column grid of square cells, each decoding its image
 * file into a bitmap, with a button below that asks the view model to save the pack. Packs emitted
 * on vm.packToAdd are handed to WhatsApp by StickerPackWhatsAppCollector while the screen is
 * composed. On first entry with an editor category id, it jumps once to the selection screen for
 * slot 0. While shown, it owns the shared handleExit callback, so leaving with unsaved changes
 * raises a confirm dialog. On dispose, the callback goes back to a plain pop.
 */
package com.lansara.arabstickerswtsp.ui

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.LocalWhatsappActivityStarter
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.viewmodels.EditorViewModel

/** The editor of the pack on EDITOR_PACK, shared with EDITOR_SELECTION and EDITOR. */
lateinit var editorViewModel: EditorViewModel

/**
 * The pack's slots in a grid; a slot opens the image selection for it, and the button saves the
 * pack and adds it to WhatsApp.
 */
@Composable
fun EditorPackScreen(
    vm: EditorViewModel,
    navController: NavHostController,
    handleExit: MutableState<() -> Unit>
) {
    // The screen must be hosted directly in an Activity, because the composition context is cast
    // to one.
    val activity = LocalContext.current as Activity
    val starter = LocalWhatsappActivityStarter.current
    // Drives the exit dialog below. handleExit sets it; either dialog button or a dismiss clears
    // it.
    var confirmExit by remember { mutableStateOf(false) }

    // Keyed on Unit, so collection starts when the screen enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        vm.packToAdd.collect(StickerPackWhatsAppCollector(starter, activity))
    }
    LaunchedEffect(Unit) {
        // Like the classic "editor_category": the selection opens at once for slot 0.
        if (!vm.editorCategoryId.isNullOrEmpty() && !vm.categoryOpened) {
            // Set before navigating so that coming back to this screen does not open the selection
            // again. The flag is kept on the view model, not in composition state.
            vm.categoryOpened = true
            navController.navigate(Screens.EDITOR_SELECTION.name + "/0")
        }
    }
    DisposableEffect(Unit) {
        // Replaces the shared callback, so both back paths go through the dirty check. Example: if
        // dirty is true, confirmExit becomes true and the screen stays; if dirty is false, it pops
        // at once.
        handleExit.value = {
            confirmExit = vm.dirty
            if (!vm.dirty) navController.popBackStack()
        }
        // Restores a plain pop, so later users of handleExit do not reach into this screen's
        // dialog state after it has left.
        onDispose {
            handleExit.value = { navController.popBackStack() }
        }
    }
    // The phone's Back asks like the app bar's back.
    BackHandler { handleExit.value() }

    Column(Modifier.fillMaxSize()) {
        // weight(1f) lets the grid fill the space left above the button.
        LazyVerticalGrid(GridCells.Fixed(2), Modifier.weight(1f)) {
            itemsIndexed(vm.slots) { index, slot ->
                val bitmap = remember(slot) { slot.imagePath?.let { BitmapFactory.decodeFile(it) } }
                Box(
                    Modifier
                        .padding(4.dp)
                        .aspectRatio(1f)
                        .background(Color.LightGray)
                        .testTag("slot_$index")
                        .clickable { navController.navigate(Screens.EDITOR_SELECTION.name + "/$index") }
                ) {
                    if (bitmap != null) {
                        Image(bitmap.asImageBitmap(), null, Modifier.fillMaxSize())
                    }
                }
            }
        }
        // A false result from savePack only shows a short toast. Any pack it emits on packToAdd is
        // handled by the collector started above.
        Button(
            onClick = {
                if (!vm.savePack()) {
                    Toast.makeText(activity, "الرجاء انشاء ثلاث ملصقات على الأقل", Toast.LENGTH_SHORT)
                        .show()
                }
            },
            modifier = Modifier.fillMaxWidth().padding(8.dp)
        ) {
            Text(stringResource(R.string.add_to_whatsapp))
        }
    }

    // Shown while confirmExit is true. OK clears it and pops without saving, while Cancel or a
    // dismiss only clears it.
    if (confirmExit) {
        AlertDialog(
            onDismissRequest = { confirmExit = false },
            text = { Text(stringResource(R.string.exit_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmExit = false
                    navController.popBackStack()
                }) { Text(stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { confirmExit = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}
