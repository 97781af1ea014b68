/*
 * Loads one category's packs into MainViewModel's categoryPacks and shows them with the shared
 * PackList, so rows behave as on the main screen.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel

/**
 * INNER_CATEGORY/{id}: the packs of one category.
 */
@Composable
fun InnerCategoryScreen(mainViewModel: MainViewModel, navController: NavHostController, id: Int) {
    // Keyed on id, so a new category id loads again.
    LaunchedEffect(id) { mainViewModel.loadCategoryPacks(id) }
    val packs by mainViewModel.categoryPacks.collectAsState()
    PackList(packs, mainViewModel, navController)
}
