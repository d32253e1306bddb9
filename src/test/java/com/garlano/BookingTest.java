/*
 * Books flights, shuttles and other services through the booking hub opened from the home screen,
 * driving each form's rows, list dialogs, date and time pickers and photo pickers, then checking
 * the records the test server stored. Forms are reached by openHub, which passes through the home
 * fragment and the hub and waits for each screen's background loads to come back; openShuttle goes
 * one level further. The fill helpers address rows by child index, so the order of rows in each
 * layout is what the tests depend on. Refusals are produced by leaving required fields empty or by
 * submitting without logging in.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.BookingServiceFragment;
import com.garlano.Fragment.FlightsBookingFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.OtherServiceFragment;
import com.garlano.Fragment.ShuttleService0Fragment;
import com.garlano.Fragment.ShuttleService1Fragment;
import com.garlano.Fragment.ShuttleServiceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Map;

/** Booking a flight, a shuttle and another service from the booking hub (home button 3). */
public class BookingTest extends AppTest {

    @Test
    public void memberBooksAFlight() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        View form = openHub(home, R.id.Flights_Booking_Linearlayout, FlightsBookingFragment.class);
        fillFlight(home, form, true);
        // Beyond what fillFlight sets, the next two lines click the second radio of the third
        // route row and tick the first option of the other-options list, and the stored record is
        // checked against those choices below.
        ViewGroup route = form.findViewById(R.id.linearLayoutTicketContent);
        ((ViewGroup) route.getChildAt(2).findViewById(R.id.linearLayoutRadio)).getChildAt(1).performClick();
        ((ViewGroup) form.findViewById(R.id.linearLayoutOtherContent)).getChildAt(0).findViewById(R.id.linearLayoutContent).performClick();

        click(form, R.id.buttonSubmit);
        waitForFragment(home, IndexFragment.class);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        // The server keeps each booking it accepts under "ticket"; the first record is the one
        // this submit created.
        Map<String, Object> booking = server.records("ticket").get(0);
        assertEquals("Maria Santos", booking.get("Name"));
        assertEquals("Taichung Airport", booking.get("DepartureAirport"));
        assertEquals("Clark", booking.get("DestinationAirport"));
        assertEquals("Philippine Airlines", booking.get("Airline"));
        assertEquals("Any", booking.get("FlightType"));
        assertEquals("Return", booking.get("TicketType"));
        assertEquals("1", booking.get("BaggageAllowance"));
        assertEquals("0", booking.get("MealAllowance"));
        // fillFlight picks year 2030, month index 4, day 10; months count from 0, so the stored
        // date is May 10.
        assertEquals("2030-05-10", booking.get("DepartureTime"));
        assertEquals("2030-05-20", booking.get("ReturnTime"));
        // Uploads are recorded in order, and fillFlight picks the passport photo before the
        // resident visa photo, so they map to uploads 0 and 1.
        assertEquals(server.records("upload").get(0).get("url"), booking.get("PassportImage"));
        assertEquals(server.records("upload").get(1).get("url"), booking.get("ResidentVisaImage"));
    }

    @Test
    public void flightFormChecksItsFieldsBoundsItsDatesAndShowsARefusal() throws Exception {
        IndexActivity home = launch();
        View form = openHub(home, R.id.Flights_Booking_Linearlayout, FlightsBookingFragment.class);
        click(form, R.id.buttonSubmit);
        // An empty form is refused by the app's own check at once, without waiting for any
        // background work.
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());

        ViewGroup dates = form.findViewById(R.id.linearLayoutTicket2Content);
        View departure = dates.getChildAt(0).findViewById(R.id.linearLayoutStartContent);
        View back = dates.getChildAt(0).findViewById(R.id.linearLayoutEndContent);
        // Kept so the test can show, once the return date is clicked, that no new dialog was
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        back.performClick();
        // With one-way selected, the return date only raises this toast.
        assertEquals(app.getString(R.string.You_click_on_the_one_way_ticket), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        ((ViewGroup) dates.getChildAt(1).findViewById(R.id.linearLayoutRadio)).getChildAt(1).performClick();
        date(departure, 2030, 4, 10);
        back.performClick();
        // After a departure date is chosen, the return picker's earliest day is that date; day()
        // gives local midnight, the same instant the picker bound is compared at.
        assertEquals(day("2030-05-10"), picker().getMinDate());
        date(back, 2030, 4, 20);
        departure.performClick();
        // In the other direction, the chosen return date becomes the departure picker's latest
        // day.
        assertEquals(day("2030-05-20"), picker().getMaxDate());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();

        // a one-way booking needs no destination; the server takes bookings from members only
        fillFlight(home, form, false);
        // Nobody is logged in, so the server refuses the booking and the form stays on screen with
        // nothing stored.
        click(form, R.id.buttonSubmit);
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current(home) instanceof FlightsBookingFragment);
        assertTrue(server.records("ticket").isEmpty());
    }

    @Test
    public void memberBooksASendOffShuttle() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        View form = openShuttle(home, R.id.Shuttle_0, ShuttleService0Fragment.class);
        click(form, R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());   // at once
        // Airport choice 2 is the one the test expects to be stored as Kaohsiung International
        // Airport.
        ViewGroup details = fillShuttle(form, 2);
        // Row 1 of the details is the time field that fillShuttle skips; clicking it opens a
        // dialog with a TimePicker.
        details.getChildAt(1).findViewById(R.id.editText).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TimePicker time = dialog.getCustomView().findViewById(R.id.timePicker);
        time.setHour(9);
        time.setMinute(5);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ViewGroup photos = form.findViewById(R.id.linearLayoutCameraContent);
        // Three photos are picked into the first three photo slots; the booking keeps upload 0 as
        // the doorplate image and upload 2 as the ticket image.
        for (int i = 0; i < 3; i++) pickImage(home, photos.getChildAt(i).findViewById(R.id.linearLayoutContent));

        click(form, R.id.buttonSubmit);
        waitForFragment(home, IndexFragment.class);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        Map<String, Object> booking = server.records("shuttle").get(0);
        assertEquals("Test Member", booking.get("Name"));
        assertEquals("SendTo", booking.get("ShuttleType"));
        // The date 2030, month index 6, day 1 and the time 9:05 combine into July 1 at 09:05:00.
        assertEquals("2030-07-01 09:05:00", booking.get("ShuttleTime"));
        assertEquals("Kaohsiung International Airport", booking.get("Airport"));
        assertEquals("PR 891", booking.get("Flight"));
        assertEquals("1 Example Road, Taoyuan", booking.get("Address"));
        assertEquals(server.records("upload").get(0).get("url"), booking.get("DoorplateImage"));
        assertEquals(server.records("upload").get(2).get("url"), booking.get("TicketImage"));
    }

    @Test
    public void pickUpShuttleChecksItsFieldsAndSendsPickUp() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        View form = openShuttle(home, R.id.Shuttle_1, ShuttleService1Fragment.class);
        click(form, R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());
        // The empty form is refused before any request, so the server has no shuttle record.
        assertTrue(server.records("shuttle").isEmpty());

        // No time and no photos are given here, and the booking still goes through; the missing
        // doorplate photo is stored as an empty string.
        fillShuttle(form, 0);
        click(form, R.id.buttonSubmit);
        waitForFragment(home, IndexFragment.class);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        Map<String, Object> booking = server.records("shuttle").get(0);
        assertEquals("PickUp", booking.get("ShuttleType"));
        assertEquals("Taiwan Taoyuan International Airport(Taipei)", booking.get("Airport"));
        assertEquals("", booking.get("DoorplateImage"));
    }

    @Test
    public void memberRequestsAnotherService() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        View form = openHub(home, R.id.Other_Linearlayout, OtherServiceFragment.class);
        fillOther(form, "P1234567");
        // Only the second photo slot gets a picture, so ImageUrl_1 stays empty and ImageUrl_2 gets
        // the first and only upload.
        pickImage(home, ((ViewGroup) form.findViewById(R.id.linearLayoutCameraContent)).getChildAt(1).findViewById(R.id.linearLayoutContent));

        click(form, R.id.buttonSubmit);
        waitForFragment(home, IndexFragment.class);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        Map<String, Object> request = server.records("other").get(0);
        assertEquals("Visa renewal", request.get("Title"));
        assertEquals("Please help me renew my visa.", request.get("Content"));
        assertEquals("0987654321", request.get("PhoneNumber"));
        assertEquals("P1234567", request.get("PassportNumber"));
        assertEquals("", request.get("ImageUrl_1"));
        assertEquals(server.records("upload").get(0).get("url"), request.get("ImageUrl_2"));
    }

    @Test
    public void otherServiceNeedsThePassportAndShowsARefusal() throws Exception {
        IndexActivity home = launch();
        View form = openHub(home, R.id.Other_Linearlayout, OtherServiceFragment.class);
        // Everything except the passport number is filled, which is enough for the app to refuse
        // the form.
        fillOther(form, "");
        click(form, R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());

        // the server takes requests from members only
        fillOther(form, "P1234567");
        click(form, R.id.buttonSubmit);
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current(home) instanceof OtherServiceFragment);
        assertTrue(server.records("other").isEmpty());
    }

    private View openHub(IndexActivity home, int tile, Class<? extends Fragment> type) {
        // waitForFragment waits both for the fragment's view and for background loads, so each
        // click lands on a fully loaded screen.
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button3);
        click(waitForFragment(home, BookingServiceFragment.class).getView(), tile);
        return waitForFragment(home, type).getView();
    }

    private View openShuttle(IndexActivity home, int button, Class<? extends Fragment> type) {
        // Opens the shuttle hub first, then clicks the send-off or pick-up button on it.
        click(openHub(home, R.id.Shuttle_Linearlayout, ShuttleServiceFragment.class), button);
        return waitForFragment(home, type).getView();
    }

    /** The traveller, both photos, the route and the dates; one-way leaves out the destination and the return. */
    private void fillFlight(IndexActivity home, View form, boolean roundTrip) throws Exception {
        // Rows 1 to 4 of the details get values; row 0 is left as the form shows it.
        ViewGroup details = form.findViewById(R.id.linearLayoutForm);
        type(details, 1, "Maria Santos");
        type(details, 2, "P1234567");
        type(details, 3, "A7654321");
        type(details, 4, "0987654321");
        ViewGroup photos = form.findViewById(R.id.linearLayoutCameraContent);
        pickImage(home, photos.getChildAt(0).findViewById(R.id.linearLayoutContent));
        pickImage(home, photos.getChildAt(1).findViewById(R.id.linearLayoutContent));
        ViewGroup route = form.findViewById(R.id.linearLayoutTicketContent);
        // Item 1 of the departure list is the one the member test expects as Taichung Airport.
        choose(route.getChildAt(0).findViewById(R.id.linearLayoutStartContent), 1);
        // Only a round trip picks a destination (item 3) and later a return date.
        if (roundTrip) choose(route.getChildAt(0).findViewById(R.id.linearLayoutEndContent), 3);
        // Item 2 of the airline list is the one the member test expects as Philippine Airlines.
        choose(route.getChildAt(1).findViewById(R.id.linearLayoutContent), 2);
        ViewGroup dates = form.findViewById(R.id.linearLayoutTicket2Content);
        ((ViewGroup) dates.getChildAt(1).findViewById(R.id.linearLayoutRadio)).getChildAt(roundTrip ? 1 : 0).performClick();
        // The departure date is set after the ticket type, so the one-way or round-trip choice is
        // already in place when the dates are filled.
        date(dates.getChildAt(0).findViewById(R.id.linearLayoutStartContent), 2030, 4, 10);
        if (roundTrip) date(dates.getChildAt(0).findViewById(R.id.linearLayoutEndContent), 2030, 4, 20);
    }

    /** Date, airport (the given choice), flight, address and phone; the time and photos are left to the caller. */
    private static ViewGroup fillShuttle(View form, int airport) {
        // The date row is child 0 and the airport row child 1 of the shuttle layout.
        ViewGroup shuttle = form.findViewById(R.id.linearLayoutShuttleContent);
        date(shuttle.getChildAt(0).findViewById(R.id.linearLayoutContent), 2030, 6, 1);
        choose(shuttle.getChildAt(1).findViewById(R.id.linearLayoutContent), airport);
        ViewGroup details = form.findViewById(R.id.linearLayoutForm);
        // Details row 1 is skipped because it is the time field, which the caller sets through its
        // own dialog.
        type(details, 0, "PR 891");
        type(details, 2, "1 Example Road, Taoyuan");
        type(details, 3, "0987654321");
        return details;
    }

    private static void fillOther(View form, String passport) {
        // Rows 0 to 3 are title, content, phone and passport number, in the order the server
        // fields are checked.
        ViewGroup details = form.findViewById(R.id.linearLayoutForm);
        type(details, 0, "Visa renewal");
        type(details, 1, "Please help me renew my visa.");
        type(details, 2, "0987654321");
        type(details, 3, passport);
    }

    /**
     * Each row is looked up by position and holds an EditText with id editText.
     */
    private static void type(ViewGroup form, int row, String text) {
        ((EditText) form.getChildAt(row).findViewById(R.id.editText)).setText(text);
    }

    /** Opens a list dialog and picks the item. */
    private static void choose(View opener, int item) {
        // The click must open a MaterialDialog, because the next line casts the latest dialog to
        // that type.
        opener.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selecting the index and then pressing the positive button stands in for tapping the list
        // item.
        dialog.setSelectedIndex(item);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Opens a date dialog and picks the day (month from 0). */
    private static void date(View opener, int year, int month, int day) {
        opener.performClick();
        // picker() reads the dialog this click just opened, so the date lands in the right picker.
        picker().updateDate(year, month, day);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static DatePicker picker() {
        // Fails with a ClassCastException or NullPointerException if the latest dialog is not a
        // MaterialDialog holding a datePicker view.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.datePicker);
    }

    private static long day(String date) throws Exception {
        // Parsed in the default time zone, so "2030-05-10" gives local midnight of that day in
        // milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }
}
