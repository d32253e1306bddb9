package com.garlano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlano.Fragment.IndexFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host (README: mvn -B test -Dtest=StartApp): the
 * stand-in server on a loopback port, the apiHost preference pointed at it, the launcher started
 * and what it starts run, ending on the home screen. Prints the screen's texts and saves
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + server.url());
        IndexActivity home = launch();
        IndexFragment index = waitForFragment(home, IndexFragment.class);
        ViewPager banners = index.getView().findViewById(R.id.viewPager);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Ion loads an ImageView's picture when the view is first drawn and then fades it in on the
        // app's clock: the display draws frames while the clock runs, as on a device
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> {
            screen.draw(new Canvas(bitmap));
            return System.currentTimeMillis() > end;
        });
        System.out.println("Home screen:");
        print(screen);
        for (int i = 0; i < banners.getAdapter().getCount(); i++) {
            System.out.println("  banner: " + banners.getAdapter().getPageTitle(i));
        }
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
