/*
 * Renders MainScreen with the MainViewModel and NavHostController passed to the constructor, and
 * reads nothing from the navigation entry or its arguments.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel

class MainScreenComposable(
    private val mainViewModel: MainViewModel,
    private val navController: NavHostController
)  {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MainScreen(mainViewModel, navController)
    }
}
