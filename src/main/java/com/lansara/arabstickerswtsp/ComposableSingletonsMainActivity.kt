/*
 * Holds one shared composable lambda rendering MainScreen wrapped in AwsmStickerAppTheme.
 */
package com.lansara.arabstickerswtsp

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMainActivity {
    val themedMainScreen: @Composable () -> Unit = {
        AwsmStickerAppTheme {
            MainScreen()
        }
    }
}
