/*
 * Runs the content download once, then replaces SPLASH with MAIN. downloadContent runs on the IO
 * dispatcher and ignores a failed download, so the app keeps its current files and still loads the
 * lists before moving on.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.R
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SPLASH: runs the content download, then opens MAIN in its place.
 */
@Composable
fun SplashScreen(mainViewModel: MainViewModel, navController: NavHostController) {
    // The Unit key starts the effect once for this composition and does not start it again on
    // recomposition.
    LaunchedEffect(Unit) {
        mainViewModel.downloadContent()
        // Navigation runs on the main thread after the IO work has finished.
        withContext(Dispatchers.Main) {
            navController.navigate(Screens.MAIN.name) {
                // inclusive removes SPLASH itself from the back stack, so Back on MAIN does not
                // return to the splash screen.
                popUpTo(Screens.SPLASH.name) { inclusive = true }
            }
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
    }
}
