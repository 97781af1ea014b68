/*
 * Renders EditorScreen with the editorViewModel last assigned by EditorPackComposable, and reads
 * nothing from the navigation entry.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class EditorScreenComposable(
    private val navController: NavHostController
)  {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        EditorScreen(editorViewModel, navController)
    }
}
