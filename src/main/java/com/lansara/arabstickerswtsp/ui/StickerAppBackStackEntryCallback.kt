/*
 * Keeps the visibility of the floating button, app bar and bottom bar in step with navigation by
 * rewriting all three flags from each new route. The flags are reached through object refs, so the
 * holder can swap a MutableState after this listener is built.
 */
package com.lansara.arabstickerswtsp.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import kotlin.jvm.internal.Ref

class StickerAppBackStackEntryCallback(
    private val showFab: Ref.ObjectRef<MutableState<Boolean>>,
    private val showAppBar: Ref.ObjectRef<MutableState<Boolean>>,
    private val showBottomBar : Ref.ObjectRef<MutableState<Boolean>>
): NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // For example, MAIN shows all three, SPLASH hides all three and EDITOR shows only the app
        // bar. Any other route hides only the button.
        showFab.element.value = destination.route == Screens.MAIN.name
        if (destination.route == Screens.SPLASH.name) {
            showAppBar.element.value = false
        } else {
            showAppBar.element.value = true
        }
        if (destination.route != Screens.EDITOR.name && destination.route != Screens.SPLASH.name) {
            showBottomBar.element.value = true
        } else {
            showBottomBar.element.value = false
        }
    }
}
