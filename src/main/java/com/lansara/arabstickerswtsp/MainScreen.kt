/*
 * Builds the Compose shell around one remembered NavController. Three boolean states, written
 * through refs by a destination-change listener, show or hide the app bar, the FAB and the bottom
 * bar. The back arrow runs whatever exit lambda a state holds at click time. The NavHost maps each
 * Screens route, with its typed arguments, to its composable, starting at SPLASH. One
 * MainViewModel made here goes to the browsing screens; the editor routes get only the controller,
 * and EDITOR_PACK also gets the exit state.
 */
package com.lansara.arabstickerswtsp

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.lansara.arabstickerswtsp.ui.CategoriesScreen
import com.lansara.arabstickerswtsp.ui.EditorPackComposable
import com.lansara.arabstickerswtsp.ui.EditorPacksScreen
import com.lansara.arabstickerswtsp.ui.EditorScreenComposable
import com.lansara.arabstickerswtsp.ui.EditorSelectionComposable
import com.lansara.arabstickerswtsp.ui.InnerCategoryComposable
import com.lansara.arabstickerswtsp.ui.MainScreenComposable
import com.lansara.arabstickerswtsp.ui.MoreMenuCategoriesAction
import com.lansara.arabstickerswtsp.ui.MoreMenuEditorPacksAction
import com.lansara.arabstickerswtsp.ui.PackDetailsComposable
import com.lansara.arabstickerswtsp.ui.RandomScreenComposable
import com.lansara.arabstickerswtsp.ui.Screens
import com.lansara.arabstickerswtsp.ui.SplashScreen
import com.lansara.arabstickerswtsp.ui.StickerAppBackStackEntryCallback
import com.lansara.arabstickerswtsp.viewmodels.MainViewModel
import kotlin.jvm.internal.Ref

/** The app's Material theme around the Compose half. */
@Composable
fun AwsmStickerAppTheme(content: @Composable () -> Unit) {
    // Only content is passed, so the theme uses MaterialTheme's default colors, typography and
    // shapes.
    MaterialTheme(content = content)
}

/**
 * The Compose scaffold: app bar with back and the more menu, the FAB of MAIN, the bottom bar of
 * the top-level screens and the NavHost. StickerAppBackStackEntryCallback decides which bars show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen() {
    // Remembered so the back stack survives recomposition; the listener effect and every route
    // below share this one instance.
    val navController = rememberNavController()
    // Built from the creation extras' application: the shared AndroidViewModelFactory keeps the
    // first application it saw.
    val mainViewModel: MainViewModel = viewModel { MainViewModel(this[APPLICATION_KEY]!!) }
    // EDITOR_PACK replaces this with its discard confirmation while it is shown.
    val handleExit = remember { mutableStateOf<() -> Unit>({ navController.popBackStack() }) }
    // Whether the more menu is open; both menu actions also receive this state, and dismissing the
    // menu sets it false.
    val menuExpanded = remember { mutableStateOf(false) }
    // All three flags start false, so the bars and the FAB stay hidden until something writes
    // them; the callback below receives all three refs.
    val showFab = remember { stateRef() }
    val showAppBar = remember { stateRef() }
    val showBottomBar = remember { stateRef() }
    // Keyed on the controller, so the listener is added once per controller and removed by
    // onDispose when the screen leaves the composition or the key changes. Without that step a
    // stale listener would keep writing the old states.
    DisposableEffect(navController) {
        val callback = StickerAppBackStackEntryCallback(showFab, showAppBar, showBottomBar)
        navController.addOnDestinationChangedListener(callback)
        onDispose { navController.removeOnDestinationChangedListener(callback) }
    }
    // Observed as state, so the arrow's visibility and the selected tab recompose after every
    // navigation.
    val current by navController.currentBackStackEntryAsState()

    Scaffold(
        topBar = {
            if (showAppBar.element.value) {
                TopAppBar(
                    title = { Text(stringResource(R.string.app_name)) },
                    navigationIcon = {
                        if (current != null && navController.previousBackStackEntry != null) {
                            // The arrow needs an entry below the current one. The click reads
                            // handleExit.value at that moment, so a lambda swapped in after
                            // composition is still the one that runs.
                            IconButton({ handleExit.value() }) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.content_back))
                            }
                        }
                    },
                    actions = {
                        IconButton({ menuExpanded.value = true }) {
                            Icon(Icons.Default.MoreVert, stringResource(R.string.content_more))
                        }
                        DropdownMenu(menuExpanded.value, { menuExpanded.value = false }) {
                            // Each item's onClick is an action object given the controller and the
                            // menu state.
                            DropdownMenuItem(
                                { Text(stringResource(R.string.menu_categories)) },
                                MoreMenuCategoriesAction(navController, menuExpanded)
                            )
                            DropdownMenuItem(
                                { Text(stringResource(R.string.menu_my_packs)) },
                                MoreMenuEditorPacksAction(navController, menuExpanded)
                            )
                        }
                    }
                )
            }
        },
        floatingActionButton = {
            if (showFab.element.value) {
                // Builds the route EDITOR_PACK/new: "new" fills the required string id, and
                // editor_category_id, left out, arrives as its null default.
                FloatingActionButton({ navController.navigate("${Screens.EDITOR_PACK.name}/new") }) {
                    Icon(Icons.Default.Add, stringResource(R.string.create_new_my_pack))
                }
            }
        },
        bottomBar = {
            if (showBottomBar.element.value) {
                NavigationBar {
                    // Each pair is a top-level route and its icon; the list order is the item
                    // order in the bar.
                    for ((screen, icon) in listOf(
                        Screens.MAIN to Icons.Default.Home,
                        Screens.CATEGORIES to Icons.AutoMirrored.Filled.List,
                        Screens.RANDOM to Icons.Default.Refresh,
                        Screens.EDITOR_PACKS to Icons.Default.Edit
                    )) {
                        // An item is selected when the current route string equals its enum name
                        // exactly; while current is null, none is selected.
                        NavigationBarItem(
                            selected = current?.destination?.route == screen.name,
                            onClick = {
                                navController.navigate(screen.name) {
                                    // Pops the entries above MAIN but keeps MAIN, so tabs do not
                                    // pile up. With MAIN, CATEGORIES on the stack, tapping RANDOM
                                    // leaves MAIN, RANDOM.
                                    popUpTo(Screens.MAIN.name)
                                    // Reselecting the tab already on top does not push a second
                                    // copy.
                                    launchSingleTop = true
                                }
                            },
                            // The screen name is the description: the hand R has no label for RANDOM.
                            icon = { Icon(icon, screen.name) }
                        )
                    }
                }
            }
        }
    ) { padding ->
        NavHost(navController, Screens.SPLASH.name, Modifier.padding(padding)) {
            // Plain composables like this one take the view model and the controller directly. The
            // object-style ones below are invoked with the AnimatedContentScope receiver and the
            // back stack entry.
            composable(Screens.SPLASH.name) { SplashScreen(mainViewModel, navController) }
            composable(Screens.MAIN.name) { entry -> MainScreenComposable(mainViewModel, navController)(this, entry) }
            composable(Screens.PACK_DETAILS.name) { entry ->
                PackDetailsComposable(mainViewModel, navController)(this, entry)
            }
            composable(Screens.CATEGORIES.name) { CategoriesScreen(mainViewModel, navController) }
            // IntType parses the path segment, so INNER_CATEGORY/7 delivers the Int 7 in the
            // entry's arguments.
            composable(
                "${Screens.INNER_CATEGORY.name}/{id}",
                listOf(navArgument("id") { type = NavType.IntType })
            ) { entry -> InnerCategoryComposable(mainViewModel, navController)(this, entry) }
            composable(Screens.RANDOM.name) { entry -> RandomScreenComposable(mainViewModel, navController)(this, entry) }
            composable(Screens.EDITOR_PACKS.name) { EditorPacksScreen(mainViewModel, navController) }
            // The id path segment is required and kept as a String. editor_category_id is an
            // optional query parameter, so EDITOR_PACK/4?editor_category_id=2 gives "4" and "2".
            composable(
                "${Screens.EDITOR_PACK.name}/{id}?editor_category_id={editor_category_id}",
                listOf(
                    navArgument("id") { type = NavType.StringType },
                    navArgument("editor_category_id") {
                        type = NavType.StringType
                        // Navigation rejects a null default unless the argument is nullable, so
                        // these two lines go together.
                        nullable = true
                        defaultValue = null
                    }
                )
            ) { entry -> EditorPackComposable(navController, handleExit)(this, entry) }
            // EDITOR_SELECTION/5 delivers selected_id as the Int 5.
            composable(
                "${Screens.EDITOR_SELECTION.name}/{selected_id}",
                listOf(navArgument("selected_id") { type = NavType.IntType })
            ) { entry -> EditorSelectionComposable(navController)(this, entry) }
            // This route has no arguments, so it is reached by the bare enum name.
            composable(Screens.EDITOR.name) { entry -> EditorScreenComposable(navController)(this, entry) }
        }
    }
}

// StickerAppBackStackEntryCallback takes refs; each holds a state the scaffold reads.
private fun stateRef() = Ref.ObjectRef<MutableState<Boolean>>().also { it.element = mutableStateOf(false) }
