/*
 * Robolectric tests of the remote pack flow, with setUp pointing the app at a local ContentServer.
 * They cover downloading content, the pack list rows, the details screen, and adding a pack
 * through the row button until the WhatsApp intent is sent. They also query
 * MyStickerContentProvider after PackInstaller.install, and check JsonStreamReader's errors and a
 * failed install.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.aymanalayan.islamicstickers.R;
import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.api.models.serilized.*;
import com.lansara.arabstickerswtsp.stickers.MainActivity;
import com.lansara.arabstickerswtsp.stickers.StickerListFragment;
import config.AppConfig;
import content.ContentDecoder;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import json.JsonStreamReader;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import stickerlist.*;
import util.FileTextReader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ContentTest {
    StickerApplication app;
    AppConfig config;
    MainActivity main;
    StickerListFragment list;

    @Before
    public void setUp() throws IOException {
        app = ApplicationProvider.getApplicationContext();
        // Runs before every test, so base_url points at the served content even when a test does
        // not call start.
        ContentStandIn.serve(app);
        config = new AppConfig(app);
    }

    /**
     * Paths are relative to the working directory, such as stubs/content/... or
     * src/main/assets/....
     */
    static byte[] bytes(Object path) throws IOException {
        return Files.readAllBytes(new File(path.toString()).toPath());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The content is downloaded before MainActivity is built, so the list fragment shows the
     * served packs. Idling then runs the posted work before the fragment is looked up.
     */
    void start() {
        config.downloadContent();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        list = (StickerListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fr_container);
    }

    /**
     * Position 0 is the slider, so row(i) shows list.packs.get(i - 1); for example, row(1) is the
     * first pack.
     */
    StickerPackViewHolder row(int i) {
        return (StickerPackViewHolder) ((RecyclerView) list.getView()).findViewHolderForAdapterPosition(i);
    }

    static Uri uri(String path) {
        return Uri.parse("content://" + MyStickerContentProvider.AUTHORITY + "/" + path);
    }

    /**
     * Decodes and parses the pack data afresh, so the returned objects are separate from the ones
     * the list holds.
     */
    List<StickerPackSerilized> packs() throws IOException {
        return new Gson().fromJson(ContentDecoder.decode(config.getPacksData()), MainSerializedJson.class).getStickerPacks();
    }

    @Test
    public void download() throws IOException {
        var packs = new String(bytes("stubs/content/app-content.json"));
        // Before any download, the downloaded file does not exist and the pack data is the bundled
        // asset.
        assertFalse(config.getDownloadedPacksFile().exists());
        assertEquals(new String(bytes("src/main/assets/app-content.json")), config.getPacksData());
        assertTrue(config.downloadContent());
        assertArrayEquals(bytes("stubs/content/app-json.json"), bytes(app.getAppJsonFile()));
        // The downloaded file keeps the served text as it came, while the remote content file
        // holds ContentDecoder's decoded form.
        assertEquals(packs, FileTextReader.readText(config.getDownloadedPacksFile()));
        assertEquals(ContentDecoder.decode(packs), FileTextReader.readText(app.getRemoteContentFile()));
    }

    @Test
    public void list() {
        start();
        // The list's pack 1 (row 2) is marked as mid-download, and pack 0 (row 1) is cut to three
        // stickers, so its fourth preview should show the placeholder.
        list.packs.get(1).setDownloading(true);
        list.packs.get(1).setDownloadProgress(2);
        list.packs.get(0).getStickers().subList(3, list.packs.get(0).getStickers().size()).clear();
        list.adapter.notifyDataSetChanged();
        idle();
        assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.rv_slider)).getChildCount());
        var first = row(1);
        var loading = row(2);
        var animated = row(3);
        assertEquals("رمضان كريم Sample Studio", first.titleView.getText() + " " + first.subtitleView.getText());
        assertEquals(R.drawable.placeholder, shadowOf(first.previewImage4.getDrawable()).getCreatedFromResId());
        // The downloading row disables its button and shows a progress bar whose maximum is 5.
        assertTrue(!loading.addButton.isEnabled() && loading.downloadProgressBar.isShown());
        assertEquals(5, loading.downloadProgressBar.getMax());
        assertTrue(first.addButton.hasOnClickListeners() && animated.addButton.hasOnClickListeners());
        var title = (Spanned) animated.titleView.getText();
        assertEquals("ابتسامات (ملصقات متحركة)", title.toString());
        // The animated pack's title carries a red ForegroundColorSpan over character 20.
        assertEquals(Color.RED, title.getSpans(20, 21, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void details() {
        start();
        row(1).containerView.performClick();
        var details = Robolectric.buildActivity(PackDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("رمضان كريم Sample Studio", ((TextView) details.findViewById(R.id.tv_pack_name)).getText() + " "
                + ((TextView) details.findViewById(R.id.tv_pack_publisher)).getText());
        // The details grid shows the first pack's four stickers.
        assertEquals(4, ((RecyclerView) details.findViewById(R.id.rv_stickers)).getChildCount());
    }

    @Test
    public void add() throws Exception {
        start();
        var pack = list.packs.get(0);
        row(1).addButton.performClick();
        IntentForResult asked = null;
        // The install runs on a background thread and posts back to the main looper. The test
        // idles every 20 ms, for up to 20 s, until the WhatsApp request is started.
        for (long end = System.currentTimeMillis() + 20000; asked == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            asked = shadowOf(main).getNextStartedActivityForResult();
        }
        for (var name : new String[]{"tray.png", "4.webp"}) {
            assertArrayEquals(bytes("stubs/content/packs/package-1/" + name), bytes(app.getEditorDir() + "/package-1/" + name));
        }
        // 5 is one step for the tray plus one for each of package-1's four stickers.
        assertEquals(5, pack.getDownloadProgress());
        assertTrue(FileTextReader.readText(app.getContentsFile()).contains("\"package-1\""));
        // Once added, the row's button loses its listener and shows the added drawable.
        assertTrue(pack.isAdded() && !pack.isDownloading() && !row(1).addButton.hasOnClickListeners());
        assertEquals(R.drawable.sticker_3rdparty_added, shadowOf(row(1).addButton.getDrawable()).getCreatedFromResId());
        assertEquals("200 com.whatsapp.intent.action.ENABLE_STICKER_PACK package-1 " + MyStickerContentProvider.AUTHORITY, asked.requestCode + " " + asked.intent.getAction()
                + " " + asked.intent.getStringExtra("sticker_pack_id") + " " + asked.intent.getStringExtra("sticker_pack_authority"));
    }

    @Test
    public void provider() throws Exception {
        var packs = packs();
        // The emojis are set before install writes the pack into contents.json, so the provider
        // returns them joined as "😄,🎉".
        packs.get(2).getStickers().get(0).setEmojis(Arrays.asList("😄", "🎉"));
        var r = app.getContentResolver();
        // The metadata count goes 0, 1, 2 as each install merges one more pack into contents.json.
        assertEquals(0, r.query(uri("metadata"), null, null, null, null).getCount());
        assertTrue(PackInstaller.install(app, packs.get(1), () -> { }));
        assertEquals(1, r.query(uri("metadata"), null, null, null, null).getCount());
        assertTrue(PackInstaller.install(app, packs.get(2), () -> { }));
        assertEquals(2, r.query(uri("metadata"), null, null, null, null).getCount());
        var c = r.query(uri("metadata/package-3"), null, null, null, null);
        assertTrue(c.getCount() == 1 && c.moveToFirst());
        assertEquals("package-3 ابتسامات Sample Studio tray.png", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        c = r.query(uri("stickers/package-3"), null, null, null, null);
        assertTrue(c.getCount() == 5 && c.moveToFirst());
        assertEquals("1.webp 😄,🎉", c.getString(0) + " " + c.getString(1));
        var types = "";
        for (var path : new String[]{"tray.png", "5.webp", "metadata", "metadata/x", "stickers/x"}) {
            var asset = uri(path.contains(".") ? "stickers_asset/package-3/" + path : path);
            // The greedy "/.*\." removes everything from the slash to the last dot, so a type of
            // the form a/b.c becomes a/c; image/png has no dot after its slash and stays as it is.
            types += r.getType(asset).replaceAll("/.*\\.", "/") + " ";
            if (path.contains(".")) {
                assertArrayEquals(bytes("stubs/content/packs/package-3/" + path), r.openAssetFileDescriptor(asset, "r").createInputStream().readAllBytes());
            }
        }
        assertEquals("image/png image/webp vnd.android.cursor.dir/metadata vnd.android.cursor.item/metadata vnd.android.cursor.dir/stickers ", types);
    }

    @Test
    public void readerErrors() {
        // "[{}]" fails on identifier because that is checked first. "[]" parses, but the list is
        // empty.
        assertEquals("identifier cannot be empty", readError("[{}]"));
        assertEquals("sticker pack list cannot be empty", readError("[]"));
    }

    static String readError(String packs) {
        // The given array is wrapped as the value of sticker_packs inside a top-level object.
        return assertThrows(IllegalStateException.class, () -> JsonStreamReader.readStickerPacks(
                new ByteArrayInputStream(("{\"sticker_packs\":" + packs + "}").getBytes()))).getMessage();
    }

    @Test
    public void addFails() throws IOException {
        var pack = packs().get(0);
        // The added sticker's image_url is not served, so its download fails after the earlier
        // files have been written.
        pack.getStickers().add(new Gson().fromJson("{\"image_file\":\"9.webp\",\"image_url\":\"9.webp\"}", StickerSerilized.class));
        assertFalse(PackInstaller.install(app, pack, () -> { }));
        // The failed install leaves contents.json uncreated, and the pack is neither added nor
        // still downloading.
        assertFalse(app.getContentsFile().exists() || pack.isAdded() || pack.isDownloading());
    }
}
