/*
 * Runs the launcher activity under Robolectric in three states. On a first run it expects a stored
 * access token, the "sent" flag and a subscription to the global topic, with the home activity
 * started and the launcher finishing. After an earlier launch it expects the same token kept and
 * home opened. With devices refused it expects the registration_fail toast, no next activity, the
 * launcher still open and an empty token.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher registers the device on a first run, checks the login status later, and opens the home screen. */
public class LaunchTest extends AppTest {

    @Test
    public void firstRunRegistersTheDeviceAndOpensHome() throws Exception {
        Activity launcher = startLauncher();
        IndexActivity home = (IndexActivity) startNextActivity();
        // The started activity must be the generated IndexActivity_ subclass.
        assertTrue(home instanceof IndexActivity_);
        assertTrue(launcher.isFinishing());
        assertFalse(prefs.apiAccessToken().get().isEmpty());
        assertTrue(prefs.SENT_TOKEN_TO_SERVER().get());
        // The topics are read from the "com.google.android.gms.gcm" shared preferences.
        assertTrue(app.getSharedPreferences("com.google.android.gms.gcm", 0).getStringSet("topics", null).contains("/topics/global"));
    }

    @Test
    public void laterRunChecksTheLoginStatusAndOpensHome() throws Exception {
        // launch() runs first so that a token exists; after the launcher runs, that same token
        // must still be stored.
        launch();
        String token = prefs.apiAccessToken().get();
        Activity launcher = startLauncher();
        assertTrue(startNextActivity() instanceof IndexActivity_);
        assertTrue(launcher.isFinishing());
        assertEquals(token, prefs.apiAccessToken().get());
    }

    @Test
    public void refusedDeviceShowsTheFailureAndStays() throws Exception {
        // The server is set to refuse before the launcher starts, so the very first registration
        // fails.
        refuseDevices();
        Activity launcher = startLauncher();
        waitFor(() -> {
            try {
                // The lambda cannot throw checked exceptions, so any failure is rethrown
                // unchecked. The started services run again on each check until some toast text
                // appears.
                runStartedServices();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return ShadowToast.getTextOfLatestToast();
        });
        assertEquals(app.getString(R.string.registration_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
        // No activity was queued to start.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(prefs.apiAccessToken().get().isEmpty());
    }
}
