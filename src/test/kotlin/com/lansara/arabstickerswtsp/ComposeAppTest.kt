/*
 * Drives the Compose version of the app through a Compose test rule: navigation, content download,
 * pack details, categories, random packs and the user's own packs. Before each test,
 * ContentStandIn.serve runs and MainActivity is launched through ActivityScenario. Setup then
 * waits for the node described MAIN, and the scenario is closed afterwards. Helpers poll with
 * waitUntil for up to 20 seconds instead of sleeping, and images are counted through loadedImages,
 * which collects ImageView drawables from the view tree.
 */
package com.lansara.arabstickerswtsp

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The drawables that Glide has set in the image views under root. Frames run first (Robolectric's
 * clock moves only when told), so that Glide learns the views' sizes.
 */
fun loadedImages(root: View): List<Drawable> {
    // loaded calls this repeatedly inside waitUntil, so each poll moves the clock 20 ms further.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    return drawables(root)
}

/**
 * Depth-first over the view tree; leaf views that are not ImageViews, and ImageViews without a
 * drawable, add nothing.
 */
private fun drawables(v: View): List<Drawable> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { drawables(v.getChildAt(it)) } else listOfNotNull((v as? ImageView)?.drawable)

@RunWith(RobolectricTestRunner::class)
class ComposeAppTest {
    @get:Rule val c = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private lateinit var a: MainActivity
    private lateinit var s: ActivityScenario<MainActivity>
    private val add = "أضف إلى واتساب"

    @Before fun start() {
        ContentStandIn.serve(app)
        s = ActivityScenario.launch(MainActivity::class.java).onActivity { a = it }
        wait(hasContentDescription("MAIN"))
    }

    @After fun stop() = s.close()

    // Waits for exactly n matching nodes, not at least n.
    private fun wait(m: SemanticsMatcher, n: Int = 1) = c.waitUntil(20_000) { c.onAllNodes(m).fetchSemanticsNodes().size == n }
    private fun loaded(ok: (List<Drawable>) -> Boolean) = c.waitUntil(20_000) { ok(loadedImages(a.window.decorView)) }
    // Matches on text or content description and taps the first match.
    private fun tap(t: String) = c.onAllNodes(hasText(t).or(hasContentDescription(t)))[0].performClick()
    private fun whatsApp(): Intent {
        // WhatsApp is reached through a chooser; the real intent is its EXTRA_INTENT, which must
        // carry the enable action and the provider authority.
        c.waitUntil(20_000) { shadowOf(a).peekNextStartedActivity() != null }
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val i = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", i.action)
        assertEquals(MyStickerContentProvider.AUTHORITY, i.getStringExtra("sticker_pack_authority"))
        return i
    }

    // Job 1: more menu, FAB on MAIN only, bottom bar.
    @Test fun shell() {
        tap("المزيد"); tap("الأقسام")
        wait(hasText("تهاني"))
        c.onNodeWithContentDescription("إنشاء حزمة").assertDoesNotExist()
        tap("المزيد"); tap("حزمي")
        wait(hasText("لا توجد حزم بعد"))
        // The create button is reached from MAIN and opens the editor; it is absent outside MAIN.
        tap("MAIN"); tap("إنشاء حزمة")
        wait(hasTestTag("slot_0"))
        c.onNodeWithContentDescription("إنشاء حزمة").assertDoesNotExist()
        listOf("MAIN", "CATEGORIES", "RANDOM", "EDITOR_PACKS").forEach { c.onNodeWithContentDescription(it).assertExists() }
    }

    // Job 2: the splash downloaded the content, then MAIN lists it.
    @Test fun splash() {
        assertTrue(app.appJsonFile.length() > 0 && app.remoteContentFile.length() > 0)
        listOf("رمضان كريم", "تهاني العيد", "ابتسامات").forEach { c.onNodeWithText(it).assertExists() }
    }

    // Job 3: details with its stickers; add installs the pack and asks WhatsApp.
    @Test fun packDetailsAdd() {
        tap("تهاني العيد")
        loaded { it.size == 4 }
        tap(add)
        assertEquals("package-2", whatsApp().getStringExtra("sticker_pack_id"))
        val dir = File(app.editorDir, "package-2")
        // Adding writes the tray and the first and fourth sticker files into the pack's folder
        // under editorDir, and records the pack in the contents file.
        listOf("tray.png", "1.webp", "4.webp").forEach { assertTrue(File(dir, it).length() > 0) }
        val json = Gson().fromJson(app.contentsFile.readText(), MainSerializedJson::class.java)
        assertEquals("package-2", json.stickerPacks[0].identifier)
    }

    // Job 4: category 1 holds packs 1 and 3.
    @Test fun innerCategory() {
        tap("CATEGORIES"); tap("رمضان")
        wait(hasText("ابتسامات"))
        c.onNodeWithText("رمضان كريم").assertExists()
        c.onNodeWithText("تهاني العيد").assertDoesNotExist()
    }

    // Job 5: the random preview is saved, served by the provider and offered to WhatsApp.
    @Test fun randomPack() {
        tap("RANDOM")
        loaded { it.size == 5 }
        val before = loadedImages(a.window.decorView)
        tap("حاول مرة أخرى")
        // Retry must load five images again, as a list not equal to the earlier one.
        loaded { it.size == 5 && it != before }
        tap(add)
        val id = whatsApp().getStringExtra("sticker_pack_id")!!
        val saved = Gson().fromJson(app.contentsFile.readText(), MainSerializedJson::class.java).stickerPacks[0]
        assertEquals(id, saved.identifier)
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Studio", saved.publisherWebsite)
        // The saved random pack gets its own folder holding the tray and the first and fifth
        // stickers.
        listOf("tray.png", "1.webp", "5.webp").forEach { assertTrue(File(app.editorDir, "$id/$it").length() > 0) }
        val uri = Uri.parse("content://${MyStickerContentProvider.AUTHORITY}/stickers_asset/$id/5.webp")
        // The asset URI of the fifth sticker must be matched by the provider's uriMatcher with
        // code 4.
        assertEquals(4, MyStickerContentProvider.uriMatcher.match(uri))
    }

    // Job 6: my packs list; one opens its editor with its own slots.
    @Test fun editorPacks() {
        // A hand-written pack with three empty slots; the editor must show slot_2 but no slot_3,
        // so the slot count comes from the file.
        app.nativeContentsFile.writeText("""{"packs":[{"identifier":"p7","slots":[{},{},{}]}]}""")
        tap("EDITOR_PACKS"); tap("p7")
        wait(hasTestTag("slot_2"))
        c.onNodeWithTag("slot_3").assertDoesNotExist()
    }
}
