/*
 * Collects MainViewModel's category list as Compose state and shows one text row per category.
 * Tapping a row navigates to the INNER_CATEGORY route with the category id as a path segment, e.g.
 * id 7 gives "INNER_CATEGORY/7".
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel

/**
 * CATEGORIES: the category names; one opens INNER_CATEGORY/{id}.
 */
@Composable
fun CategoriesScreen(mainViewModel: MainViewModel, navController: NavHostController) {
    // collectAsState holds the last emitted list, so the column recomposes on each new emission.
    val categories by mainViewModel.categories.collectAsState()
    LazyColumn(Modifier.fillMaxSize()) {
        // clickable comes before padding in the modifier chain, so the whole padded row is the tap
        // target.
        items(categories) { category ->
            Text(
                category.name,
                Modifier
                    .fillMaxWidth()
                    .clickable { navController.navigate("${Screens.INNER_CATEGORY.name}/${category.id}") }
                    .padding(16.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
