/*
 * Renders EditorSelectionScreen with the shared editorViewModel and the entry's integer
 * "selected_id" argument.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class EditorSelectionComposable(
    private val navController: NavHostController
)  {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Bundle.getInt gives 0 for a missing key, so this is null only when the entry has no
        // arguments at all.
        val selectedId = entry.arguments?.getInt("selected_id")
        EditorSelectionScreen(editorViewModel, navController, selectedId)
    }
}
