/*
 * Launches each launcher activity after ContentStandIn.serve, gathers the texts visible on its
 * first screen, checks that the app name and two fixed titles are among them, prints them and
 * saves a PNG of the window under target/. The classic test builds the stickers MainActivity with
 * Robolectric and reads TextViews, plus those of the latest dialog if one is showing. It also
 * checks that the launcher intent resolves to exactly the two MainActivity classes. The compose
 * test launches the root MainActivity, waits for a node described "MAIN" and reads Text semantics
 * instead.
 */
package com.lansara.arabstickerswtsp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Each launcher starts with the content stand-in serving (the README's start commands): prints the
 * first screen's visible texts and saves it as target/start-<launcher>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun classic() {
        ContentStandIn.serve(ApplicationProvider.getApplicationContext())
        // setup() drives the activity through create, start and resume before the views are read.
        val activity = Robolectric.buildActivity(com.lansara.arabstickerswtsp.stickers.MainActivity::class.java).setup().get()
        // Runs the main looper's pending work, such as a dialog posted during startup, so the
        // texts and the screenshot include it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()?.window?.decorView
        show("classic", activity, texts(activity.window.decorView) + (dialog?.let { texts(it) } ?: emptyList()))
        // As a set, this passes only if both MainActivity classes are launcher entries and no
        // other activity in the package is.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.packageName)
        assertEquals(setOf(MainActivity::class.java.name, activity.javaClass.name),
            activity.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }.toSet())
    }

    @Test
    fun compose() {
        ContentStandIn.serve(ApplicationProvider.getApplicationContext())
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Compose content is not made of TextViews, so readiness is detected through semantics,
        // waiting up to 20 seconds for the MAIN node.
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("MAIN").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        scenario.onActivity {
            // The screenshot is delayed until loadedImages on the decor view reports at least
            // eight entries, so the drawn screen includes images.
            compose.waitUntil(20_000) { loadedImages(it.window.decorView).size >= 8 }
            show("compose", it, texts)
        }
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE hides its whole subtree,
     * children included.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun show(name: String, activity: Activity, texts: List<String>) {
        println("== ${activity.javaClass.name}")
        // The assertion runs before anything is printed or written, so a missing title leaves no
        // screenshot.
        assertTrue(texts.containsAll(listOf(activity.getString(R.string.app_name), "رمضان كريم", "تهاني العيد")))
        texts.filter { it.isNotBlank() }.forEach { println(it) }
        val root = activity.window.decorView
        // The bitmap takes the decor view's size; Bitmap.createBitmap throws if the view has not
        // been laid out to a nonzero size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the output stream throws if target/
        // does not exist there.
        File("target/start-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
