/*
 * Exercises the main list screen under Robolectric: the pack list, options menu, exit and
 * notification dialogs, the create button, subscription purchase, banner sizing, interstitial ads
 * and the launch-time analytics event. start builds and idles a fresh MainActivity. Many checks
 * read whichever dialog ShadowDialog saw last, so the order in which dialogs appear matters. The
 * subscribed flag in the quizti preferences is shared by app and tests, so subscribing partway
 * through a test changes what later starts show.
 */
package com.lansara.arabstickerswtsp.stickers;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aymanalayan.islamicstickers.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.category.CategoryActivity;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.MyEditorPacksActivity;

import common.AppBus;
import content.ContentDecoder;
import d6.AdServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    StickerApplication app = ApplicationProvider.getApplicationContext();
    SharedPreferences prefs = app.getSharedPreferences("quizti", 0);

    @After
    public void tearDown() {
        // AdServer.fill is static; resetting it keeps one test's ad fill from reaching the next.
        AdServer.fill = false;
    }

    MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets posted work, such as the first dialog, appear before the test
        // reads it.
        idle();
        return a;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String started(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives the class name for explicit intents; for implicit ones it joins the action and
        // data URI, e.g. android.intent.action.VIEW followed by the URL.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + i.getDataString();
    }

    RecyclerView list(MainActivity a) {
        return (RecyclerView) a.getSupportFragmentManager().findFragmentById(R.id.fr_container).getView();
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    Object owner(Dialog d) {
        // The dialog's context is a wrapper; its base context shows which activity the dialog was
        // built on.
        return ((ContextWrapper) d.getContext()).getBaseContext();
    }

    boolean sub() {
        return prefs.getBoolean("subscribed", false);
    }

    void subscribe() {
        prefs.edit().putBoolean("subscribed", true).commit();
    }

    @Test
    public void packs() throws Exception {
        MainActivity a = start();
        // The expected order comes from decoding the app's own pack data and sorting it, so row i
        // must show the name of pack i.
        var p = new Gson().fromJson(ContentDecoder.decode(a.getAppConfig().getPacksData()), MainSerializedJson.class).getStickerPacks();
        Collections.sort(p);
        RecyclerView rv = list(a);
        assertEquals(p.size(), rv.getAdapter().getItemCount());
        for (int i = 0; i < p.size(); i++) {
            // getChildAt only reaches rows already laid out, so this loop relies on every pack
            // fitting on screen.
            TextView t = rv.getChildAt(i).findViewById(R.id.sticker_pack_title);
            assertTrue(t.getText().toString().contains(p.get(i).getName()));
        }
        assertEquals(a.getString(R.string.app_name), a.getSupportActionBar().getTitle());
    }

    @Test
    public void menu() {
        MainActivity a = start();
        // The menu is prepared again after each flag change so the visibility checks see the new
        // state.
        a.onPrepareOptionsMenu(a.menu);
        assertFalse(a.menu.findItem(R.id.action_unsubscribe).isVisible());
        assertTrue(a.menu.findItem(R.id.action_my_packs).isVisible());
        subscribe();
        a.onPrepareOptionsMenu(a.menu);
        assertTrue(a.menu.findItem(R.id.action_unsubscribe).isVisible());
        assertFalse(a.menu.findItem(R.id.action_subscribe).isVisible());
        int[] ids = {R.id.action_categories, R.id.action_my_packs, R.id.action_our_apps, R.id.action_rate, R.id.action_terms, R.id.action_unsubscribe, R.id.action_facebook};
        String v = Intent.ACTION_VIEW;
        String[] want = {CategoryActivity.class.getName(), MyEditorPacksActivity.class.getName(),
                v + "http://play.google.com/store/search?q=pub:Sample Publisher&c=apps", v + "market://details?id=" + a.getPackageName(),
                v + "https://publisher.example/privacy-policy.html", v + "https://play.google.com/store/account/subscriptions", v + "fb://page/100000000000000"};
        // ids and want are paired by index, and each click must start exactly the intent listed
        // for it.
        for (int i = 0; i < ids.length; i++) {
            shadowOf(a).clickMenuItem(ids[i]);
            assertEquals(want[i], started(a));
        }
    }

    @Test
    public void exit() {
        MainActivity a = start();
        // The square ad is kept so the test can check that the exit dialog reuses that same view.
        var ad = a.squareAdView;
        a.onBackPressed();
        Dialog d = dialog();
        FrameLayout c = d.findViewById(R.id.ad_view_container);
        assertSame(ad, c.getChildAt(0));
        d.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(d.isShowing() || a.isFinishing());
        // Cancel must take the ad out of the dialog and give the activity a new square ad for next
        // time.
        assertEquals(0, c.getChildCount());
        assertNotSame(ad, a.squareAdView);
        a.onBackPressed();
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(a.isFinishing());
        subscribe();
        a = start();
        // d is the latest dialog after this start. It must still be the latest after Back, so a
        // subscriber exits without a confirmation dialog.
        d = dialog();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertSame(d, dialog());
    }

    @Test
    public void notification() {
        MainActivity a = start();
        // The first start shows a dialog ahead of the permission request; cancel must close it
        // without requesting anything.
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(a).getLastRequestedPermission());
        a = start();
        // On a fresh start, OK must close the dialog and request POST_NOTIFICATIONS.
        dialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(POST_NOTIFICATIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void fab() {
        MainActivity a = start();
        a.btnFab.performClick();
        assertEquals(CreateEditorPackActivity.class.getName(), started(a));
        // Bus events and scrolling both toggle the label. Scrolling down 50 hides it and scrolling
        // back 20 shows it, although the list is not back at the top.
        AppBus.getInstance().post(new AppBus.FabHiddenEvent());
        assertEquals(View.GONE, a.tvFabText.getVisibility());
        AppBus.getInstance().post(new AppBus.FabShownEvent());
        assertEquals(View.VISIBLE, a.tvFabText.getVisibility());
        RecyclerView rv = list(a);
        rv.scrollBy(0, 50);
        assertEquals(View.GONE, a.tvFabText.getVisibility());
        rv.scrollBy(0, -20);
        assertEquals(View.VISIBLE, a.tvFabText.getVisibility());
    }

    @Test
    public void subscription() throws Exception {
        MainActivity a = start();
        assertEquals("com.example.islamicstickers", a.skuDetails.a());
        shadowOf(a).clickMenuItem(R.id.action_subscribe);
        Dialog d = dialog();
        // Tapping subscribe closes the dialog without setting the flag or starting an activity;
        // only a granted purchase changes state.
        d.findViewById(R.id.btn_subscribe).performClick();
        idle();
        assertFalse(d.isShowing() || sub());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Single-quoted JSON for a purchase with token t; the two grants differ only in productId.
        String j = "{'purchaseToken':'t','acknowledged':false,'productId':'";
        a.billingClient.grantPurchase(j + "other'}");
        // A purchase for another product must neither set the flag nor mark t true in the billing
        // client's purchases, and the banner stays.
        assertFalse(sub() || a.billingClient.purchases.get("t"));
        assertEquals(1, a.adViewContainer.getChildCount());
        a.billingClient.grantPurchase(j + "com.example.islamicstickers'}");
        // The matching product sets the flag, marks t true and empties the banner container.
        assertTrue(sub() && a.billingClient.purchases.get("t"));
        assertEquals(0, a.adViewContainer.getChildCount());
    }

    @Test
    public void adSize() {
        // Qualifiers and expected texts are paired by index. For example, a 320dp by 470dp screen
        // expects 320x50true. A 700dp-wide screen expects 700x87true at 800dp tall but 700x60true
        // at 400dp tall.
        String[] q = {"w320dp-h470dp", "w700dp-h800dp", "w640dp-h800dp", "w600dp-h800dp", "w480dp-h800dp", "w700dp-h400dp"};
        String[] want = {"320x50", "700x87", "640x81", "600x77", "480x68", "700x60"};
        for (int i = 0; i < q.length; i++) {
            RuntimeEnvironment.setQualifiers(q[i]);
            var s = start().getAdSize();
            assertEquals(want[i] + true, s.a + "x" + s.b + s.d);
        }
    }

    @Test
    public void ads() {
        MainActivity a = start();
        assertSame(a.adView, a.adViewContainer.getChildAt(0));
        StringBuilder s = new StringBuilder();
        StickerApplication.AdCallback cb = new StickerApplication.AdCallback() {
            public void onReward() {
            }

            public void onProceed() {
                s.append('p');
            }

            public void onDismiss() {
                s.append('d');
            }
        };
        Dialog d = dialog();
        app.loadInterstitialAd();
        // Without fill no interstitial loads, so neither showing nor returning to the foreground
        // opens a dialog, and d stays the latest.
        app.showInterstitialAd(a, cb);
        app.onMoveToForeground();
        assertSame(d, dialog());
        AdServer.fill = true;
        app.loadInterstitialAd();
        app.showInterstitialAd(a, cb);
        // With fill, the ad dialog is built on the activity passed in.
        assertSame(a, owner(dialog()));
        dialog().dismiss();
        idle();
        // The callback receives onProceed and then, once the ad dialog is dismissed, onDismiss.
        assertEquals("pd", s.toString());
        assertNotNull(app.interstitialAd);
        // Returning to the foreground now shows a dialog on the same activity.
        app.onMoveToForeground();
        d = dialog();
        assertTrue(d.isShowing() && owner(d) == a);
        d.dismiss();
        idle();
        subscribe();
        // Once subscribed, returning to the foreground shows nothing, and a new MainActivity has
        // no banner.
        app.onMoveToForeground();
        assertSame(d, dialog());
        assertNull(start().adView);
        var held = app.interstitialAd;
        a.finish();
        // Showing on a finished activity calls only onProceed, adding one p, and the held
        // interstitial is replaced.
        app.showInterstitialAd(a, cb);
        assertEquals("pdp", s.toString());
        assertNotSame(held, app.interstitialAd);
    }

    @Implements(FirebaseAnalytics.class)
    public static class Events {
        /**
         * Static because Robolectric creates the shadow instance itself; this is the only list the
         * test can reach.
         */
        static List<String> names = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            names.add(name);
        }
    }

    // The launch event counts the seconds from the app's start, not from the class's first use.
    @Test
    @Config(shadows = Events.class, instrumentedPackages = "com.google.firebase.analytics")
    public void launchTime() throws Exception {
        long before = System.currentTimeMillis();
        Thread.sleep(2000);
        start();
        // The last event name ends in the seconds count after the time_need_ prefix.
        long n = Long.parseLong(Events.names.get(Events.names.size() - 1).substring("time_need_".length()));
        // The 2-second sleep before start must show in the count, so counting begins before the
        // sleep; the upper bound allows a second of rounding.
        assertTrue(n >= 2 && n <= (System.currentTimeMillis() - before) / 1000 + 1);
    }
}
