/*
 * Renders InnerCategoryScreen for the category whose integer "id" comes in the navigation entry,
 * using the MainViewModel given to the constructor.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel

class InnerCategoryComposable(
    private val mainViewModel: MainViewModel,
    private val navController: NavHostController
)  {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val categoryId = entry.arguments?.getInt("id")
        // The !! throws when the entry has no arguments, while a missing "id" key reads as 0.
        InnerCategoryScreen(mainViewModel, navController, categoryId!!)
    }
}
