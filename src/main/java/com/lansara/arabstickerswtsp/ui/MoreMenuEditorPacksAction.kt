/*
 * Click handler for a menu item: it sets menuExpanded to false so the menu closes, then navigates
 * to the EDITOR_PACKS route by its enum name.
 */
package com.lansara.arabstickerswtsp.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class MoreMenuEditorPacksAction(
    private val navController: NavHostController,
    private val menuExpanded: MutableState<Boolean>
): ()->Unit {
    override fun invoke() {
        menuExpanded.value = false
        navController.navigate(Screens.EDITOR_PACKS.name)
    }
}
