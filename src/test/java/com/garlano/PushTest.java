package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.NotificationFragment;

import org.junit.Test;

/** A push message becomes a notification that opens the notification screen; a token refresh registers the device again. */
public class PushTest extends AppTest {

    @Test
    public void pushNotifiesAndItsTapOpensTheNotificationScreen() throws Exception {
        launch();
        String image = server.url() + "images/red.png";
        IndexActivity home = tap(push("Summer sale", "<p>All shirts <b>20% off</b></p>", "http://shop.example/sale", image, "2024-06-01 10:00:00"));
        View page = waitForFragment(home, NotificationFragment.class).getView();
        assertEquals("Summer sale", ((TextView) page.findViewById(R.id.Title)).getText().toString());
        assertEquals("2024-06-01 10:00:00", ((TextView) page.findViewById(R.id.Date)).getText().toString());
        assertEquals("<p>All shirts <b>20% off</b></p>", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        ImageView picture = page.findViewById(R.id.ImageUrl);
        // the display draws the screen, which is when Ion starts loading an ImageView's picture
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        waitFor(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() > 0);
        click(page, R.id.buttonLink);
        Intent browser = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://shop.example/sale"), browser.getData());
        home.onBackPressed();
        waitForFragment(home, IndexFragment.class);

        // a message without a link or a picture, after another that was not tapped
        push("Flash sale", "<p>Today only</p>", null, null, "2024-06-02 08:00:00");
        page = waitForFragment(tap(push("Opening hours", "<p>Closed on Monday</p>", null, null, "2024-06-02 09:00:00")), NotificationFragment.class).getView();
        assertEquals("Opening hours", ((TextView) page.findViewById(R.id.Title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.buttonLink).getVisibility());
        assertNull(((ImageView) page.findViewById(R.id.ImageUrl)).getDrawable());
    }

    @Test
    public void tokenRefreshRegistersTheDeviceAgain() throws Exception {
        launch();
        String old = prefs.apiAccessToken().get();
        refreshToken();
        String token = prefs.apiAccessToken().get();
        assertNotEquals(old, token);
        assertTrue(prefs.SENT_TOKEN_TO_SERVER().get());
        String instanceId = app.getSharedPreferences("com.google.android.gms.iid", 0).getString(app.getString(R.string.gcm_defaultSenderId) + "|GCM", null);
        assertEquals(instanceId, server.device(token).get("DeviceToken"));

        // the server refuses the device: the stored token stays, marked as not sent
        refuseDevices();
        refreshToken();
        assertEquals(token, prefs.apiAccessToken().get());
        assertFalse(prefs.SENT_TOKEN_TO_SERVER().get());
    }

    /** Delivers a push message to the app as the push service does, and returns the notification the app posts. */
    private Notification push(String title, String context, String link, String imageUrl, String sendDate) throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("from", app.getString(R.string.gcm_defaultSenderId)).putExtra("Title", title).putExtra("Context", context)
                .putExtra("Link", link).putExtra("ImageUrl", imageUrl).putExtra("SendDate", sendDate);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return notification;
    }

    /** The user taps the notification: its pending intent starts the activity. */
    private IndexActivity tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        Intent intent = nextStartedActivity();
        assertEquals("Notification", intent.getAction());
        return (IndexActivity) start(intent);
    }

    /** The push service tells the app that its token should be registered again. */
    private void refreshToken() throws Exception {
        app.startService(new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName()));
        runStartedServices();
    }

}
