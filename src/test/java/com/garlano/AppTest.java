package com.garlano;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import shopserver.ShopServer;

/**
 * What the tests share: the stand-in server (a fresh one for each test, the app's apiHost pointed
 * at it), the host's part of a run (starting what the app starts), and waiting for background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;
    protected Application app;
    protected SharedPreferencesInterface_ prefs;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPreferencesInterface_(app);
        prefs.apiHost().put(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The manifest's launcher activity, started as Android starts it. */
    protected Activity startLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** From the launcher to the home screen. */
    protected IndexActivity launch() throws Exception {
        startLauncher();
        return (IndexActivity) startNextActivity();
    }

    /** A stand-in server that refuses the app's device key, in place of the one running. */
    protected void refuseDevices() throws Exception {
        server.stop();
        System.setProperty("shopserver.deviceKey", "another-key");
        try {
            server = ShopServer.start(0);
        } finally {
            System.clearProperty("shopserver.deviceKey");
        }
        prefs.apiHost().put(server.url());
    }

    /** Runs each service the app has started, as Android would (an intent naming only an action goes to the service declaring it). */
    protected void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Waits for the app to start an activity (running the services it starts meanwhile), then starts it. */
    protected Activity startNextActivity() throws Exception {
        return start(nextStartedActivity());
    }

    /** Waits for the app to start an activity, running the services it starts meanwhile. */
    protected Intent nextStartedActivity() {
        return waitFor(() -> {
            try {
                runStartedServices();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return shadowOf(app).getNextStartedActivity();
        });
    }

    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the login screen from the drawer, logs in there and hands the result back to home. */
    protected void logIn(IndexActivity home, String phone, String password) throws Exception {
        click(home.getWindow().getDecorView(), R.id.loginLink);
        Intent request = nextStartedActivity();
        AuthActivity auth = (AuthActivity) start(request);
        Fragment form = waitFor(() -> auth.getSupportFragmentManager().findFragmentById(R.id.fullscreen_content));
        View page = form.getView();
        ((EditText) page.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        ((EditText) page.findViewById(R.id.code)).setText(((TextView) page.findViewById(R.id.textViewCode)).getText());
        click(page, R.id.email_sign_in_button);
        waitFor(auth::isFinishing);
        shadowOf(home).receiveResult(request, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void logInAsMember(IndexActivity home) throws Exception {
        logIn(home, "0912345678", "secret123");
    }

    /**
     * The host's part of picking a photo: storage permission granted, a small image file, and the
     * gallery's answer (a media content URI whose DATA column is the file) to the app's pick request.
     */
    protected void pickImage(Activity activity, View photo) throws Exception {
        pickImage(activity, photo, true);
    }

    /** As above; a gallery that has not found the photo answers with no row. */
    protected void pickImage(Activity activity, View photo, boolean found) throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        photo.performClick();
        ShadowActivity.IntentForResult pick = waitFor(() -> shadowOf(activity).getNextStartedActivityForResult());
        File file = File.createTempFile("photo", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = found ? file.getAbsolutePath() : null;
        Intent answer = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's media store, as far as a picked photo goes. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Runs the main looper until the value is there (non-null, or true), as the app's background work comes back. */
    protected static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // the app's clock moves on with the waiting, so its animations run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) {
                assertNotNull("timed out waiting", null);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending background work come back. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The fragment on screen in the home activity. */
    protected static Fragment current(IndexActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fullscreen_content);
    }

    /** Waits until the home activity shows a fragment of the given type and its background loads have come back. */
    protected static <F extends Fragment> F waitForFragment(IndexActivity activity, Class<F> type) {
        F fragment = type.cast(waitFor(() -> type.isInstance(current(activity)) && current(activity).getView() != null ? current(activity) : null));
        loaded();
        return fragment;
    }

    /** The app's background work is over (its pool idle for a while) and what it posted back has run. */
    protected static void loaded() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        long[] idleSince = {0};
        waitFor(() -> {
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            if (!idle) idleSince[0] = 0;
            else if (idleSince[0] == 0) idleSince[0] = System.currentTimeMillis();
            return idle && System.currentTimeMillis() - idleSince[0] > 100;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the step with the app's background work held back; gives the work held. */
    protected static List<Runnable> holdBackground(Runnable step) {
        List<Runnable> held = new ArrayList<>();
        BackgroundExecutor.setExecutor(held::add);
        try {
            step.run();
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        assertFalse("nothing was loading", held.isEmpty());
        return held;
    }

    /** Lets held background work run, and waits for it to come back. */
    protected static void release(List<Runnable> held) {
        held.forEach(BackgroundExecutor.DEFAULT_EXECUTOR::execute);
        loaded();
    }

    /** Opens a screen (or sends a request) with the app's background work held back, leaves with Back, then lets that work come back. */
    protected static void leaveBeforeReply(IndexActivity home, Runnable open) {
        List<Runnable> held = holdBackground(open);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        release(held);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
