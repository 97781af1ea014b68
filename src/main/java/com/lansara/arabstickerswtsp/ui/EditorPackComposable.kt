/*
 * Builds the pack editor for a navigation entry. It reads the entry's "id" and
 * "editor_category_id" arguments, gets an EditorViewModel scoped to that entry and assigns it to
 * editorViewModel, which the editor and selection composables also read. It then renders
 * EditorPackScreen with that view model.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.viewmodels.EditorViewModel

class EditorPackComposable(
    private val navController: NavHostController,
    private val handleExit: MutableState<() -> Unit>
)  {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val id = entry.arguments?.getString("id")
        val editorCategoryId = entry.arguments?.getString("editor_category_id")
        // remember skips this lookup on recomposition. An id of "new" reaches the factory as null,
        // while "42" reaches it as "42".
        editorViewModel = remember {
            ViewModelProvider(
                entry,
                // "new" means a pack that has no id yet
                EditorViewModel.createFactory(id!!.takeIf { it != "new" }, editorCategoryId)
            )[EditorViewModel::class.java]
        }
        EditorPackScreen(editorViewModel, navController, handleExit)
    }
}
