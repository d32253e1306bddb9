/*
 * Covers the member centre's booking, contact and coupon lists for a logged-in member. Each test
 * first creates records through the generated REST client, which points at the test server and
 * sends the stored access token. It then edits those server records to set statuses, replies or
 * used orders. The lists are reached from home button 9; each row's text is checked, and details
 * are opened either through leaveDetail or directly through open. leaveDetail backs out of a
 * detail before it loads and returns the reloaded row, which open then taps, waiting for a chosen
 * field to fill.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.Fragment.BookingServiceListFragment;
import com.garlano.Fragment.ContactDetailFragment;
import com.garlano.Fragment.ContactListFragment;
import com.garlano.Fragment.CouponDetailFragment;
import com.garlano.Fragment.CouponListFragment;
import com.garlano.Fragment.FlightsBookingDetailFragment;
import com.garlano.Fragment.FlightsBookingListFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.MemberCenterFragment;
import com.garlano.Fragment.OtherServiceDetailFragment;
import com.garlano.Fragment.OtherServiceListFragment;
import com.garlano.Fragment.ShuttleServiceDetailFragment;
import com.garlano.Fragment.ShuttleServiceListFragment;
import com.garlano.api.GarlanoRestClient_;

import org.junit.Test;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpAuthentication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Map;

/** The member centre's lists: bookings, contact requests and coupons, each row opening its detail, which may be left before it loads. */
public class MemberListsTest extends AppTest {

    @Test
    public void memberSeesBookingsAndTheirDetails() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        GarlanoRestClient_ api = api();
        // One 8×8 PNG is uploaded, and its URL is reused for every photo field below.
        String photo = api.upload(new FileSystemResource(png())).data.url;
        // The arguments are positional; the detail later shows the round-trip label for this
        // ticket.
        api.addReservationTicket("ADD", "Maria Santos", "P1234567", "A7654321", "0987654321", photo, photo, "Taichung Airport", "Clark",
                "Philippine Airlines", "Direct", "2030-05-10", "2030-05-20", "Return", "1", "0", "PH");
        // The combined date and time string is split at the space into the detail's separate date
        // and time fields.
        api.addReservationShuttle("ADD", "Test Member", "PickUp", "2030-07-01 09:05:00", "Taichung Airport", "PR 891", "", "1 Example Road",
                "0987654321", "", photo, "", "", "PH");
        api.addReservationOther("ADD", "Visa renewal", "Please help.", "0987654321", "P1234567", "", photo, "", "PH");
        Map<String, Object> ticket = server.records("ticket").get(0);
        // Map.of is immutable, but its entries are copied into the server's own mutable record.
        // The detail joins them as "PNR:ABC123\nFlight:PR 891\nHave a good trip".
        ticket.putAll(Map.of("Status", "4", "PNR", "ABC123", "Flight", "PR 891", "Remark", "Have a good trip"));

        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button9);
        click(waitForFragment(home, MemberCenterFragment.class).getView(), R.id.bookingServiceLink);
        View hub = waitForFragment(home, BookingServiceListFragment.class).getView();

        click(hub, R.id.flightLink);
        View row = row(waitForFragment(home, FlightsBookingListFragment.class).getView(), 0);
        assertEquals(ticket.get("OrderNo"), text(row, R.id.OrderNo));
        assertEquals(app.getString(R.string.ticket_state_4), text(row, R.id.Status));
        // The detail is left once before it loads, then opened again; the Status field marks it as
        // loaded.
        View page = open(home, leaveDetail(home, row, FlightsBookingListFragment.class), FlightsBookingDetailFragment.class, R.id.Status);
        assertEquals("Maria Santos", text(page, R.id.Name));
        assertEquals("Clark", text(page, R.id.DestinationAirport));
        assertEquals(app.getString(R.string.booking_information_ticket_type_round_trip), text(page, R.id.TicketType));
        assertEquals("PNR:ABC123\nFlight:PR 891\nHave a good trip", text(page, R.id.Hint));
        // This returns to the booking hub, so its next link can be clicked.
        back(home, FlightsBookingListFragment.class);

        click(waitForFragment(home, BookingServiceListFragment.class).getView(), R.id.shuttleLink);
        row = row(waitForFragment(home, ShuttleServiceListFragment.class).getView(), 0);
        // The "PickUp" type shows as "Airport pick-up".
        assertEquals("Airport pick-up", text(row, R.id.ShuttleType));
        assertEquals(app.getString(R.string.shuttle_state_1), text(row, R.id.Status));
        page = open(home, leaveDetail(home, row, ShuttleServiceListFragment.class), ShuttleServiceDetailFragment.class, R.id.Status);
        assertEquals("2030-07-01", text(page, R.id.shuttle_date));
        assertEquals("09:05:00", text(page, R.id.shuttle_time));
        assertEquals("PR 891", text(page, R.id.shuttle_number));
        // The shuttle detail shows the uploaded photo.
        photo(page, R.id.Homephoto);
        back(home, ShuttleServiceListFragment.class);

        click(waitForFragment(home, BookingServiceListFragment.class).getView(), R.id.otherLink);
        row = row(waitForFragment(home, OtherServiceListFragment.class).getView(), 0);
        // The subject is shown after the contact_subject label and a colon.
        assertEquals(app.getString(R.string.contact_subject) + ":Visa renewal", text(row, R.id.Title));
        assertEquals(app.getString(R.string.other_state_1), text(row, R.id.Status));
        page = open(home, leaveDetail(home, row, OtherServiceListFragment.class), OtherServiceDetailFragment.class, R.id.subject);
        assertEquals("Please help.", text(page, R.id.contact));
        photo(page, R.id.photoview2);
    }

    @Test
    public void memberSeesContactRequestsAndTheReply() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        GarlanoRestClient_ api = api();
        String photo = api.upload(new FileSystemResource(png())).data.url;
        api.addContact("Where is my order?", "It has not arrived yet.", "0987654321", photo, "", "", "PH");
        api.addContact("Refund", "Please refund order 12.", "0911222333", "", "", "", "PH");
        // Only the first request gets status "2" and a reply; the second stays as created.
        server.records("contact").get(0).putAll(Map.of("Status", "2", "Response", "It ships tomorrow."));

        View list = memberCentreLink(home, R.id.contactLink, ContactListFragment.class);
        // The first request created is at position 1, and the later one at position 0.
        View answered = row(list, 1);
        assertEquals(app.getString(R.string.contact_subject) + ":Where is my order?", text(answered, R.id.Title));
        // The row shows the server record's UpdateTime after the Time label.
        assertEquals(app.getString(R.string.Time) + ":" + server.records("contact").get(0).get("UpdateTime"), text(answered, R.id.UpdateTime));
        assertEquals(app.getString(R.string.contact_state_2), text(answered, R.id.Status));
        assertEquals(app.getString(R.string.contact_state_1), text(row(list, 0), R.id.Status));
        View page = open(home, leaveDetail(home, answered, ContactListFragment.class), ContactDetailFragment.class, R.id.subject);
        assertEquals("It has not arrived yet.", text(page, R.id.contact));
        assertEquals("0987654321", text(page, R.id.number));
        // The reply section is VISIBLE for the answered request and GONE for the refund request
        // below, which has no reply.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sellerlayout).getVisibility());
        assertEquals("It ships tomorrow.", text(page, R.id.SellerReply));
        photo(page, R.id.photoview1);

        home.onBackPressed();
        // This time the row is opened directly, without leaving first.
        View refund = open(home, row(waitForFragment(home, ContactListFragment.class).getView(), 0), ContactDetailFragment.class, R.id.subject);
        assertEquals("Please refund order 12.", text(refund, R.id.contact));
        assertEquals(View.GONE, refund.findViewById(R.id.sellerlayout).getVisibility());
    }

    @Test
    public void memberSeesCouponsAndTheirDetails() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        GarlanoRestClient_ api = api();
        api.receiveEvent("ADD", "1", "1");
        api.receiveEvent("ADD", "2", "2");
        // Only the first coupon received is marked used with an order number.
        server.records("coupon").get(0).putAll(Map.of("Status", "1", "UseOrderNo", "O202501010001"));

        View list = memberCentreLink(home, R.id.couponLink, CouponListFragment.class);
        // Row 0 is the coupon received second and row 1 the first, so the coupon marked used
        // appears at position 1.
        View unused = row(list, 0);
        assertEquals("NT$60 shipping voucher", text(unused, R.id.Name));
        assertEquals(app.getString(R.string.coupon_state_0), text(unused, R.id.Status));
        assertEquals("60", text(unused, R.id.Condition_c_2));
        assertEquals(app.getString(R.string.coupon_Condition_a) + ":500", text(unused, R.id.Condition_a));
        View used = row(list, 1);
        assertEquals(app.getString(R.string.coupon_state_1), text(used, R.id.Status));
        // The condition amount is shown with a thousands separator: 1000 becomes "1,000".
        assertEquals(app.getString(R.string.coupon_Condition_a) + ":1,000", text(used, R.id.Condition_a));
        // The end date is thirty days after today, in ISO form.
        assertEquals(app.getString(R.string.coupon_EndDate) + ":" + LocalDate.now().plusDays(30), text(used, R.id.EndDate));
        View page = open(home, leaveDetail(home, used, CouponListFragment.class), CouponDetailFragment.class, R.id.Status);
        assertEquals("NT$100 off orders from NT$1000", text(page, R.id.Name));
        assertEquals("100", text(page, R.id.Condition_c_2));
        assertEquals(app.getString(R.string.coupon_UseOrderNo) + ":O202501010001", text(page, R.id.UseOrderNo));
    }

    private static View memberCentreLink(IndexActivity home, int link, Class<? extends Fragment> type) {
        // Home button 9 opens the member centre, and the given link opens one of its lists.
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button9);
        click(waitForFragment(home, MemberCenterFragment.class).getView(), link);
        return waitForFragment(home, type).getView();
    }

    /** Back from a detail to its list (once the list has loaded again), and back to the three links. */
    private static void back(IndexActivity home, Class<? extends Fragment> list) {
        // The first Back returns to the list; waiting for row 0 makes sure the list has reloaded
        // before the second Back returns to the hub.
        home.onBackPressed();
        row(waitForFragment(home, list).getView(), 0);
        home.onBackPressed();
    }

    private GarlanoRestClient_ api() {
        GarlanoRestClient_ api = new GarlanoRestClient_(app);
        api.setRootUrl(server.url());
        // The token is read from the preferences each time the header value is asked for, not when
        // the client is made.
        api.setAuthentication(new HttpAuthentication() {
            @Override
            public String getHeaderValue() {
                return prefs.apiAccessToken().get();
            }
        });
        return api;
    }

    private File png() throws Exception {
        // The temporary file is created in the app's cache directory.
        File file = File.createTempFile("photo", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The list's row at the position, once the list has loaded. */
    private static View row(View page, int position) {
        ListView list = page.findViewById(R.id.listView);
        // The lambda yields null until the list holds more children than the position.
        return waitFor(() -> list.getChildCount() > position ? list.getChildAt(position) : null);
    }

    /** Taps the row and leaves its detail with Back before it has loaded; gives the row at that place once the list is back. */
    private static View leaveDetail(IndexActivity home, View row, Class<? extends Fragment> list) {
        ListView view = (ListView) row.getParent();
        // The position comes from the ListView, so the click matches where the row really sits.
        int position = view.getPositionForView(row);
        leaveBeforeReply(home, () -> {
            view.performItemClick(row, position, view.getItemIdAtPosition(position));
            ShopTest.settleLooper();
        });
        // Returns the reloaded list's row at the same position, not the view that was tapped.
        return row(waitForFragment(home, list).getView(), position);
    }

    private static <F extends Fragment> View open(IndexActivity home, View row, Class<F> type, int loaded) {
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        View page = waitForFragment(home, type).getView();
        // Waits for the given field to turn non-empty, which marks the detail as loaded.
        waitFor(() -> text(page, loaded).length() > 0);
        return page;
    }

    /** Waits for the photo to arrive; the view loads it when drawn, as on a screen. */
    private static void photo(View root, int id) {
        ImageView view = root.findViewById(id);
        waitFor(() -> {
            // Drawing into a 1×1 bitmap runs the view's draw pass, and the drawable must have a
            // positive width to count.
            view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0;
        });
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A field missing from the layout fails as an assertion, not as a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }
}
