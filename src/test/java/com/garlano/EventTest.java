/*
 * Drives the events screen under Robolectric against the test server. The first test logs in as a
 * member and checks the first event's row and detail page. It then taps the claim button twice:
 * first with the device's user taken off the server, so the claim fails, then with the user
 * restored, so it succeeds. It checks the stored coupon record and that a reopened detail hides
 * the button. The second test taps an event as a guest, expects the login activity, and checks
 * that a recycled row shows no picture for an event without one. The helpers reach the first row
 * through home button 7 and make images load by drawing them.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.Fragment.EventDetailFragment;
import com.garlano.Fragment.EventListFragment;
import com.garlano.Fragment.IndexFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** The events (home button 7); a member claims an event's coupon. */
public class EventTest extends AppTest {

    /**
     * The member path, from the event row through two claim attempts to the detail of an event
     * already claimed.
     */
    @Test
    public void memberClaimsAnEventsCoupon() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        View row = firstEvent(home);
        assertEquals("Spend NT$1000, save NT$100", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The expected period is computed from today, three days back to thirty days ahead, joined
        // by " ~ ", so the assertion holds on any day the test runs.
        assertEquals(LocalDate.now().minusDays(3) + " ~ " + LocalDate.now().plusDays(30), ((TextView) row.findViewById(R.id.date)).getText().toString());
        photo(row, R.id.image);

        ((ListView) row.getParent()).performItemClick(row, 0, 1);
        // The detail opens from performItemClick on the row's own ListView, at position 0 with id
        // 1.
        View page = waitForFragment(home, EventDetailFragment.class).getView();
        View receive = page.findViewById(R.id.buttonReceive);
        // The page is read and the button tapped only once the claim button has turned visible.
        waitFor(() -> receive.getVisibility() == View.VISIBLE);
        assertEquals("Spend NT$1000, save NT$100", ((TextView) page.findViewById(R.id.Title)).getText().toString());
        // The detail must show exactly the same period text as the list row.
        assertEquals(((TextView) row.findViewById(R.id.date)).getText().toString(), ((TextView) page.findViewById(R.id.Date)).getText().toString());
        // The description goes into the WebView through loadDataWithBaseURL; the shadow keeps the
        // last data passed, which must mention the discount.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("NT$100"));
        photo(page, R.id.ImageUrl);

        // The device map comes from the token stored in the preferences, and it is edited in
        // place. Putting the same removed object back restores the device exactly for the second
        // tap.
        Map<String, Object> device = server.device(prefs.apiAccessToken().get());
        Object user = device.remove("UserId");   // signed out on the server meanwhile: the claim is refused
        receive.performClick();
        // The refusal is detected only by the latest toast turning into the request_fail text.
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        device.put("UserId", user);
        receive.performClick();
        waitFor(() -> app.getString(R.string.toast_receivecoupon).equals(ShadowToast.getTextOfLatestToast()));
        // The user and coupon ids are compared as Integer 1, while Status is the string "0", so
        // the stored value types matter here.
        Map<String, Object> coupon = server.records("coupon").get(0);
        assertEquals(1, coupon.get("UserId"));
        assertEquals(1, coupon.get("CouponId"));
        assertEquals("0", coupon.get("Status"));

        // a claimed event offers its coupon no more
        home.onBackPressed();
        // After Back, a fresh first row is taken from the list fragment instead of reusing the
        // earlier view.
        View again = firstEventRow(home);
        ((ListView) again.getParent()).performItemClick(again, 0, 1);
        View claimed = waitForFragment(home, EventDetailFragment.class).getView();
        // A non-empty title marks the detail as loaded; only then is the GONE state of the button
        // checked.
        waitFor(() -> ((TextView) claimed.findViewById(R.id.Title)).getText().length() > 0);
        assertEquals(View.GONE, claimed.findViewById(R.id.buttonReceive).getVisibility());
    }

    /**
     * As a guest, tapping an event starts the login activity and leaves the event list in place.
     */
    @Test
    public void guestTapOpensTheLoginScreen() throws Exception {
        IndexActivity home = launch();
        View row = firstEvent(home);
        ((ListView) row.getParent()).performItemClick(row, 0, 1);
        // The started intent must name the generated AuthActivity_ class.
        assertEquals(AuthActivity_.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(current(home) instanceof EventListFragment);
        ListView list = (ListView) row.getParent();
        EventListFragment.CouponListAdapter events = (EventListFragment.CouponListAdapter) list.getAdapter();
        // Item 1 is rendered into the first row's view through getView(1, row, list). The null
        // drawable shows that the adapter clears the image it reuses instead of keeping the first
        // event's picture.
        events.getItem(1).ImageUrl = null;   // an event without a picture, in a row the first one used
        assertNull(((ImageView) events.getView(1, row, list).findViewById(R.id.image)).getDrawable());
    }

    /** Waits for the photo to arrive; the view loads it when drawn, as on a screen. */
    private static void photo(View root, int id) {
        // Used for both the list thumbnail and the detail image.
        ImageView view = root.findViewById(id);
        waitFor(() -> {
            // Drawing into a 1×1 bitmap runs the view's draw pass. The check also needs a positive
            // intrinsic width, so a drawable without size does not count.
            view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0;
        });
    }

    private static View firstEvent(IndexActivity home) {
        // Home button 7 opens the event list.
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button7);
        return firstEventRow(home);
    }

    private static View firstEventRow(IndexActivity home) {
        ListView list = waitForFragment(home, EventListFragment.class).getView().findViewById(R.id.listView);
        // The lambda yields null until the list has laid out a child, and the first child then
        // becomes the returned row.
        return waitFor(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
    }
}
