/*
 * Activity content as a callable composable. It provides the given Intent launcher as
 * LocalWhatsappActivityStarter, then renders the shared themed main screen, so any composable
 * inside it can read that launcher.
 */
package com.lansara.arabstickerswtsp

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

internal class MainActivityOnCreateContent(private val launcher: ActivityResultLauncher<Intent>) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(
            LocalWhatsappActivityStarter provides launcher,
            ComposableSingletonsMainActivity.themedMainScreen
        )
    }
}
