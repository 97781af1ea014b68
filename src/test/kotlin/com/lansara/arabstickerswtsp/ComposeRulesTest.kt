/*
 * Checks two app rules under Robolectric. The first is which of three boolean states
 * StickerAppBackStackEntryCallback sets for each screen route. The second is how the container's
 * random repository lists packs as they are added.
 */
package com.lansara.arabstickerswtsp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.test.core.app.ApplicationProvider
import com.lansara.arabstickerswtsp.com.lansara.arabstickerswtsp.models.RandomPackPreview
import com.lansara.arabstickerswtsp.ui.Screens
import com.lansara.arabstickerswtsp.ui.StickerAppBackStackEntryCallback
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class ComposeRulesTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    // FAB only on MAIN, app bar hidden only on SPLASH, bottom bar hidden on EDITOR and SPLASH.
    @Test fun bars() {
        // These are three holders, each starting at true, and the callback writes into them. By
        // the expected lists, r[0] is the FAB, r[1] the app bar and r[2] the bottom bar; on
        // EDITOR, for example, only the app bar stays true.
        val r = List(3) { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(true) } }
        val cb = StickerAppBackStackEntryCallback(r[0], r[1], r[2])
        fun at(s: Screens): List<Boolean> {
            // The destination's route is set to the enum's name, which is what the callback reads;
            // the arguments are passed as null.
            cb.onDestinationChanged(NavController(app), NavDestination("composable").apply { route = s.name }, null)
            return r.map { it.element.value }
        }
        assertEquals(listOf(false, false, false), at(Screens.SPLASH))
        // MAIN comes after SPLASH set every flag false, so getting all true back shows that each
        // change sets every flag again rather than only clearing some.
        assertEquals(listOf(true, true, true), at(Screens.MAIN))
        assertEquals(listOf(false, true, false), at(Screens.EDITOR))
        assertEquals(listOf(false, true, true), at(Screens.RANDOM))
    }

    // Empty contents file: no packs; each added pack goes first, the old ones stay.
    @Test fun randomRepository() {
        val repo = app.container.randomRepository
        // Requires the contents file to hold no packs yet, so this must run before any pack is
        // added.
        assertNull(repo.getEditorStickerPacks())
        // Each pack gets two URLs, and its second flag list marks only the second sticker true;
        // the assertion on packs[1].stickers[1] reads that flag back.
        for (id in listOf("a", "b")) repo.addNewPack(RandomPackPreview(id, listOf("u1", "u2"), false, listOf(false, true)))
        val packs = repo.getEditorStickerPacks()!!
        assertEquals(listOf("b", "a"), packs.map { it.identifier })
        // Since the newest pack comes first, packs[1] is "a". Its sticker files are numbered from
        // 1 in list order.
        assertEquals(listOf("1.webp", "2.webp"), packs[1].stickers.map { it.imageFileName })
        assertTrue(packs[1].stickers[1].isAnimatedSticker)
    }
}
