/*
 * Drives the sticker pack editor in MainActivity under Robolectric with native graphics. Each test
 * starts ContentStandIn.serve, opens a new pack through the FAB and works through semantics
 * matchers. A pick selects the first "1.webp" image for a slot and saves it, and a slot counts as
 * empty when its centre pixel matches the empty colour. The tests then check the files in
 * editorDir, contentsFile and nativeContentsFile, the provider's query and asset answers, the
 * intent started for enabling the pack, and the unsaved-changes dialog. The @After step resets
 * MyStickerContentProvider.reloadRequested, a static, so one test's count does not carry into the
 * next.
 */
package com.lansara.arabstickerswtsp.ui

import android.content.Intent
import android.graphics.*
import android.net.Uri
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.lansara.arabstickerswtsp.*
import com.lansara.arabstickerswtsp.R
import config.AppConfig
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class EditorComposeTest {
    @get:Rule
    val r = createEmptyComposeRule()
    val app = ApplicationProvider.getApplicationContext<StickerApplication>()
    lateinit var a: MainActivity
    fun s(id: Int) = app.getString(id)
    /**
     * Waits up to 20 seconds until at least one node matches; it times out and fails otherwise.
     */
    fun until(m: SemanticsMatcher) = r.waitUntil(20_000) { r.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
    /**
     * onNode needs exactly one match, so tap fails when the matcher is ambiguous; the idle wait
     * lets the click's effects settle before the next step.
     */
    fun tap(m: SemanticsMatcher) = r.onNode(m).performClick().also { r.waitForIdle() }
    val back = hasContentDescription(s(R.string.content_back))
    val fab = hasContentDescription(s(R.string.create_new_my_pack))

    @Before
    fun start() {
        ContentStandIn.serve(app)
    }

    @After
    fun end() {
        MyStickerContentProvider.reloadRequested = 0
    }

    fun launch() {
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until(fab)
        tap(fab)
    }

    fun pick(slot: Int) {
        tap(hasTestTag("slot_$slot"))
        until(hasText("1.webp", true))
        // The image list may show its names before its bitmaps, so the click waits until the decor
        // view reports a loaded image.
        r.waitUntil(20_000) { loadedImages(a.window.decorView).isNotEmpty() }
        // Substring matching can hit several nodes, so the first one is clicked.
        r.onAllNodesWithText("1.webp", true)[0].performClick()
        // Save is only enabled once an image is chosen; waiting for the enabled state keeps the
        // tap from landing on a disabled button.
        until(hasText(s(R.string.save)) and isEnabled())
        tap(hasText(s(R.string.save)))
    }

    // Centre pixel of a slot as drawn: ffcccccc is an empty slot.
    fun px(slot: Int): String {
        // The slot's bounds are in window coordinates, which match the decor view drawn into the
        // bitmap, so the centre point indexes the bitmap directly. The hex string is ARGB, so an
        // opaque colour starts with "ff".
        val c = r.onNodeWithTag("slot_$slot").fetchSemanticsNode().boundsInWindow.center
        val v = a.window.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        return Integer.toHexString(b.getPixel(c.x.toInt(), c.y.toInt()))
    }

    @Test // job 1: a new pack has ten empty slots; a category opens the selection for slot 0 at once
    fun newPackAndCategory() {
        launch()
        (0..9).forEach { assertEquals("ffcccccc", px(it)) }
        // Slots 0 to 9 exist and slot 10 does not, so a new pack has exactly ten.
        r.onNodeWithTag("slot_10").assertDoesNotExist()
        AppConfig(app).downloadContent()
        // Reads the private observer map of the activity's LifecycleRegistry. It takes the first
        // observer that has a NavController field and uses that field's value as the app's
        // controller.
        val f = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        val nav = (f.get(a.lifecycle) as Iterable<Map.Entry<Any, Any>>).firstNotNullOf { (k, _) ->
            k.javaClass.declaredFields.firstOrNull { it.type == NavController::class.java }?.apply { isAccessible = true }?.get(k)
        } as NavController
        // Opening the editor with category 1 must go straight to the selection route for slot 0.
        // It must show images under package-1/ and none under package-2/.
        nav.navigate("EDITOR_PACK/new?editor_category_id=1")
        until(hasText("package-1/1.webp", true))
        r.onNodeWithText("package-2/", true).assertDoesNotExist()
        val e = nav.currentBackStackEntry!!
        assertEquals("EDITOR_SELECTION/{selected_id}", e.destination.route)
        assertEquals(0, e.arguments!!.getInt("selected_id"))
    }

    @Test // job 2 and the three-image rule
    fun pickFillsSlot() {
        launch()
        pick(1)
        assertNotEquals("ffcccccc", px(1))
        // The image picked for slot 1 is stored as editorDir/<packId>/1.webp, and it must decode
        // at 512 by 512.
        val b = File(app.editorDir, editorViewModel.packId + "/1.webp").inputStream().use(BitmapFactory::decodeStream)
        assertEquals(512, b.width)
        assertEquals(512, b.height)
        tap(hasText(s(R.string.add_to_whatsapp)))
        assertEquals("الرجاء انشاء ثلاث ملصقات على الأقل", ShadowToast.getTextOfLatestToast())
        // With one sticker, below the three required, neither contents file may be written.
        assertFalse(app.contentsFile.exists() || app.nativeContentsFile.exists())
    }

    @Test // job 3, then editing the saved pack from EDITOR_PACKS
    fun savePackAndEdit() {
        launch()
        (0..2).forEach { pick(it) }
        val id = editorViewModel.packId
        tap(hasText(s(R.string.add_to_whatsapp)))
        // A first save writes image_data_version "0"; saving again after the edit is expected to
        // write "1".
        assertTrue(app.contentsFile.readText().contains("\"image_data_version\":\"0\""))
        assertTrue(app.nativeContentsFile.readText().contains(id))
        assertTrue(File(app.editorDir, "$id/tray.png").exists())
        val u = "content://${MyStickerContentProvider.AUTHORITY}/"
        assertEquals(1, app.contentResolver.query(Uri.parse(u + "metadata/$id"), null, null, null, null)!!.count)
        assertNotNull(app.contentResolver.openAssetFileDescriptor(Uri.parse(u + "stickers_asset/$id/2.webp"), "r"))
        // The started activity carries the enabling intent inside EXTRA_INTENT, with the pack id
        // as its sticker_pack_id extra.
        val w = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", w.action)
        assertEquals(id, w.getStringExtra("sticker_pack_id"))
        tap(back)
        tap(hasContentDescription("EDITOR_PACKS"))
        // Waits for exactly three loaded images, matching the three stickers saved, before opening
        // the pack by its id.
        r.waitUntil(20_000) { loadedImages(a.window.decorView).size == 3 }
        tap(hasText(id))
        assertNotEquals("ffcccccc", px(2))
        assertEquals("ffcccccc", px(3))
        pick(3)
        tap(hasText(s(R.string.add_to_whatsapp)))
        val j = app.contentsFile.readText()
        assertTrue(j.contains(id) && j.contains("\"image_data_version\":\"1\"") && j.contains("3.webp"))
        // A single "identifier" key means that saving the edited pack replaced its entry rather
        // than adding a second one.
        assertEquals(1, Regex("\"identifier\"").findAll(j).count())
    }

    @Test // job 4: back (the app bar's, then the phone's) with unsaved changes asks; cancel stays, ok leaves
    fun backAsks() {
        launch()
        pick(0)
        tap(back)
        // Cancel must dismiss the dialog and leave the editor open, so slot 0 is still shown.
        tap(hasText(s(R.string.cancel)))
        r.onNodeWithTag("slot_0").assertExists()
        // The system back is sent through the dispatcher and must raise the same exit confirmation
        // as the app bar's back.
        a.onBackPressedDispatcher.onBackPressed()
        r.waitForIdle()
        r.onNodeWithText(s(R.string.exit_confirm)).assertExists()
        tap(hasText(s(R.string.ok)))
        r.onNode(fab).assertExists()
    }
}
