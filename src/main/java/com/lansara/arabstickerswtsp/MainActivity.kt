package com.lansara.arabstickerswtsp

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The launcher that asks WhatsApp to add a pack; MainActivity provides it to the screens.
 */
val LocalWhatsappActivityStarter = staticCompositionLocalOf<ActivityResultLauncher<Intent>> {
    error("LocalWhatsappActivityStarter is provided by MainActivity")
}

/**
 * The Compose start of the app: SPLASH, then MAIN.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // WhatsApp's answer needs no handling here.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        setContent { MainActivityOnCreateContent(launcher)() }
    }
}
