/*
 * Checks under Robolectric how the push-message service turns a data message into a notification.
 * Each test gets the URL prefix from ContentStandIn.serve, starts the service, and feeds it
 * messages through send. It then reads the notification manager's shadow to count and inspect what
 * was posted. The permission to post is granted or denied in each test before anything is sent.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.lansara.arabstickerswtsp.firebase.MyFirebaseService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    private final StickerApplication app = ApplicationProvider.getApplicationContext();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private MyFirebaseService service;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = ContentStandIn.serve(app);
        service = Robolectric.setupService(MyFirebaseService.class);
    }

    /**
     * The picture always points at the slider image, so only the title and the large-icon URL vary
     * between calls.
     */
    private void send(String title, String iconUrl) {
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("title", title)
                .addData("body", "B").addData("imageUrl", base + "sliders/slider-1.png").addData("iconUrl", iconUrl).build());
    }

    /**
     * Width over height of the large icon as loaded. A 320 by 120 bitmap gives about 2.67 and a
     * square one gives 1, which tells the downloaded icon from the fallback without comparing
     * pixels.
     */
    private float largeIconAspect(Notification notification) {
        android.graphics.Bitmap icon = ((BitmapDrawable) notification.getLargeIcon().loadDrawable(app)).getBitmap();
        return (float) icon.getWidth() / icon.getHeight();
    }

    @Test
    public void messageBecomesOneNotificationOpeningTheComposeApp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        send("T1", base + "sliders/slider-1.png");
        // A second message must replace the first rather than add another, so the single
        // notification left carries T2.
        send("T2", base + "sliders/slider-1.png");
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("T2", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        // The slider image used as the icon must keep its 320 by 120 proportions, about 2.67,
        // within 0.1.
        assertEquals(320f / 120, largeIconAspect(notification), 0.1);
        // The tap intent must open MainActivity with the title and picture URL of the newest
        // message.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T2", intent.getStringExtra("title"));
        assertEquals(base + "sliders/slider-1.png", intent.getStringExtra("imageUrl"));
    }

    @Test
    public void nothingIsShownWithoutThePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        send("T", base + "categories/category-1.png");
        // Zero posted notifications means the denied permission stopped the post entirely.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void unreachableIconFallsBackToTheLauncherIcon() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The icon fails to load from a path the prefix does not serve, yet the notification must
        // still appear with a square icon.
        send("T", base + "missing.png");
        assertEquals(1f, largeIconAspect(shadowOf(manager).getAllNotifications().get(0)), 0.01);
    }
}
