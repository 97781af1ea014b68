/*
 * Drives the sticker-pack editor screens under Robolectric: creating a pack, filling slots from
 * the catalog, saving for WhatsApp, and reopening a pack from the saved-packs list. The helpers
 * chain screens by hand. pick taps a slot and builds the catalog from the intent the editor
 * started for result. It then taps the first item and polls until the catalog finishes. Pack id
 * and current slot are read from static fields of CreateEditorPackActivity, and tearDown resets
 * the static ad flag that one test raises.
 */
package com.lansara.arabstickerswtsp.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Base of every content URI the tests query; paths such as metadata/<id> or
     * stickers_asset/<id>/tray.png are appended.
     */
    static final String U = "content://" + MyStickerContentProvider.AUTHORITY + "/";
    StickerApplication app;
    CreateEditorPackActivity ed;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        ContentStandIn.serve(app);
        ed = Robolectric.buildActivity(CreateEditorPackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The flag is static and would carry a true value into later tests if left set.
        d6.AdServer.fill = false;
    }

    /**
     * Runs queued main-looper tasks so that clicks, adapter updates and posted callbacks take
     * effect before assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the RecyclerView is laid out; findViewByPosition gives null for a position
     * not laid out yet.
     */
    static View cell(Activity a, int rv, int i) {
        idle();
        return ((RecyclerView) a.findViewById(rv)).getLayoutManager().findViewByPosition(i);
    }

    /**
     * Pops the next activity started for result and checks its target, so a test fails at the step
     * that navigated wrongly.
     */
    static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    File pick(int slot) throws Exception {
        cell(ed, R.id.rv_slots, slot).performClick();
        // The tapped slot must be recorded in the static index before the catalog opens.
        assertEquals(slot, CreateEditorPackActivity.currentSlotIndex);
        EditorCatalogActivity c = Robolectric.buildActivity(EditorCatalogActivity.class, next(ed, EditorCatalogActivity.class)).setup().get();
        cell(c, R.id.rv_catalog, 0).performClick();
        // The catalog finishes only after work that needs real time, so this waits up to 500
        // rounds of 10 ms (about five seconds), idling the looper each round.
        for (int t = 0; !c.isFinishing() && t < 500; t++) {
            Thread.sleep(10);
            idle();
        }
        // Where the slot's image is expected: <editor dir>/<pack id>/<slot>.webp.
        return new File(app.getEditorDir(), CreateEditorPackActivity.packId + "/" + slot + ".webp");
    }

    /**
     * Returns null when the editor started nothing, which is how a refused save shows. Otherwise
     * it checks for the WhatsApp enable action and request code 200.
     */
    Intent save() {
        ed.addToWhatsappButton.performClick();
        idle();
        ShadowActivity.IntentForResult r = shadowOf(ed).getNextStartedActivityForResult();
        if (r == null) return null;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", r.intent.getAction());
        assertEquals(200, r.requestCode);
        return r.intent;
    }

    Cursor query(String path) {
        Cursor c = app.getContentResolver().query(Uri.parse(U + path), null, null, null, null);
        c.moveToFirst();
        return c;
    }

    @Test // new pack: 5-char id, folder, 10 empty slots; a picked image fills the tapped slot as 512x512 WebP
    public void newPackPicksImage() throws Exception {
        assertEquals(5, CreateEditorPackActivity.packId.length());
        assertTrue(new File(app.getEditorDir(), CreateEditorPackActivity.packId).isDirectory());
        assertEquals(10, ed.rvSlots.getAdapter().getItemCount());
        File f = pick(1);
        byte[] d = Files.readAllBytes(f.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(d, 0, d.length);
        assertEquals(512, b.getWidth());
        assertEquals(512, b.getHeight());
        // A WebP file is a RIFF container, so bytes 8 to 11 spell WEBP.
        assertEquals("WEBP", new String(d, 8, 4));
        assertEquals(f.getAbsolutePath(), ed.slots.get(1).getImagePath());
        assertNull(ed.slots.get(0).getImagePath());
    }

    @Test // two images: toast, nothing written; three: files, tray, provider serves the pack, no ad fill -> WhatsApp
    public void saveNeedsThreeImages() throws Exception {
        String id = CreateEditorPackActivity.packId;
        File tray = new File(app.getEditorDir(), id + "/tray.png");
        pick(0);
        pick(3);
        // With only two slots filled, the save is refused. There is no intent, a toast is shown,
        // and neither contents file nor the tray image is written.
        assertNull(save());
        assertEquals("الرجاء انشاء ثلاث ملصقات على الأقل", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getContentsFile().exists() || app.getNativeContentsFile().exists() || tray.exists());
        pick(1);
        assertEquals(id, save().getStringExtra("sticker_pack_id"));
        assertTrue(app.getNativeContentsFile().exists() && tray.exists());
        Cursor m = query("metadata/" + id);
        assertEquals(id, m.getString(0));
        // Column 10 reads "0" after the first save and "1" after the pack is saved again in
        // subscriberAddsThenEditsPack.
        assertEquals("0", m.getString(10));
        assertEquals(3, query("stickers/" + id).getCount());
        assertNotNull(app.getContentResolver().openAssetFileDescriptor(Uri.parse(U + "stickers_asset/" + id + "/tray.png"), "r"));
    }

    @Test // subscriber skips a ready ad; WhatsApp OK opens my packs, whose row reopens the pack: same id, version + 1
    public void subscriberAddsThenEditsPack() throws Exception {
        // commit() writes synchronously, so the app sees the subscribed flag before the ad loads.
        app.getSharedPreferences("quizti", 0).edit().putBoolean("subscribed", true).commit();
        d6.AdServer.fill = true;
        app.loadRewardedAd();
        String id = CreateEditorPackActivity.packId;
        pick(0);
        pick(1);
        pick(2);
        // RESULT_OK from WhatsApp makes the editor finish and open the saved-packs list.
        shadowOf(ed).receiveResult(save(), Activity.RESULT_OK, null);
        assertTrue(ed.isFinishing());
        MyEditorPacksActivity my = Robolectric.buildActivity(MyEditorPacksActivity.class, next(ed, MyEditorPacksActivity.class)).setup().get();
        TextView row = (TextView) cell(my, R.id.rv_packs, 0);
        assertEquals(id, row.getText().toString());
        row.performClick();
        // The editor is rebuilt from the intent the list started, and the static packId must name
        // the same pack again.
        ed = Robolectric.buildActivity(CreateEditorPackActivity.class, next(my, CreateEditorPackActivity.class)).setup().get();
        assertEquals(id, CreateEditorPackActivity.packId);
        assertNotNull(save());
        // Saving the reopened pack updates its row instead of adding a second one.
        assertEquals(1, query("metadata").getCount());
        assertEquals("1", query("metadata/" + id).getString(10));
    }

    @Test // Back asks first: cancel stays, yes leaves
    public void backAsksConfirmation() {
        ed.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel must both close the dialog and leave the activity running.
        assertFalse(d.isShowing() || ed.isFinishing());
        ed.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ed.isFinishing());
    }

    @Test // no saved packs: my packs says so
    public void myPacksEmpty() {
        // With no saved pack, the list shows the empty-state text.
        MyEditorPacksActivity my = Robolectric.buildActivity(MyEditorPacksActivity.class).setup().get();
        TextView t = my.findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals(my.getString(R.string.no_my_packs), t.getText().toString());
    }
}
