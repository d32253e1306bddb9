/*
 * Tests the hiring application opened from home button 4. fillIn types the texts into the form's
 * Input fields by view order, leaving null at the date fields. It then sets those dates through
 * their pickers and taps one button in each of the two choice groups. apply() runs that path as a
 * member and ends on the home screen; the first and third tests use it and then check the server's
 * "hiring" and "upload" records or the member centre's list and detail. The guest test shows that
 * the form refuses missing fields, then missing photos, and finally shows the server's refusal
 * without storing anything.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garlano.Fragment.HiringDetailFragment;
import com.garlano.Fragment.HiringFragment;
import com.garlano.Fragment.HiringListFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.MemberCenterFragment;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Radio;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The hiring application from the home screen, and the member centre's list and detail of applications. */
public class HiringTest extends FormSteps {

    @Test
    public void applyForHiring() throws Exception {
        // apply() returns only once the home screen is back, so the toast is already there.
        IndexActivity home = apply();
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());

        Map<String, Object> stored = server.records("hiring").get(0);
        assertEquals("Maria Santos", stored.get("WorkerName"));
        assertEquals("0912000222", stored.get("WorkerPhone"));
        // pickDate takes months from 1 to 12 and passes month − 1 to the DatePicker. So (1990, 3,
        // 7) is stored as "1990-03-07".
        assertEquals("1990-03-07", stored.get("WorkerBirthday"));
        // The two choices are stored as codes: "1" for the hiring_gender_1 button and "2" for the
        // hiring_marital_2 button.
        assertEquals("1", stored.get("WorkerSex"));
        assertEquals("2", stored.get("WorkerMarital"));
        // The passport deadline comes from date field 10 and the resident date from field 17.
        // Fields 8, 15 and 18 are set but not checked here.
        assertEquals("2030-01-31", stored.get("PassportDeadline"));
        assertEquals("2024-05-20", stored.get("ResidentDate"));
        assertEquals("Chen Li", stored.get("HirerName"));
        // The three uploads follow the photo fields in view order: passport, passport visa,
        // resident.
        assertEquals(3, server.records("upload").size());
        assertEquals(server.records("upload").get(0).get("url"), stored.get("PassportImage"));
        assertEquals(server.records("upload").get(1).get("url"), stored.get("PassportVisaImage"));
        assertEquals(server.records("upload").get(2).get("url"), stored.get("ResidentImage"));
    }

    @Test
    public void formAsksForEveryFieldAndPhotoAndShowsARefusal() throws Exception {
        IndexActivity home = launch();   // a guest: the server takes applications from members only
        HiringFragment form = openForm(home);
        // An empty form is refused on the client with the toast_fail_input_all toast.
        click(form.getView(), R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());
        // Every text, date and choice is filled in, but with no photos the form is still refused.
        fillIn(form);
        ShadowToast.reset();
        click(form.getView(), R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());

        pickPhotos(home, form.getView());
        click(form.getView(), R.id.buttonSubmit);
        // With the photos added the form is complete, and the refusal now comes from the server.
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current(home) instanceof HiringFragment);
        leaveBeforeReply(home, () -> click(form.getView(), R.id.buttonSubmit));   // Back before the refusal comes
        // Neither submission stored an application.
        assertTrue(server.records("hiring").isEmpty());
    }

    @Test
    public void myHiringApplicationsListAndDetail() throws Exception {
        IndexActivity home = apply();
        // Taken from the first application stored by apply().
        Map<String, Object> stored = server.records("hiring").get(0);

        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button9);
        click(waitForFragment(home, MemberCenterFragment.class).getView(), R.id.hiringLink);
        ListView list = waitForFragment(home, HiringListFragment.class).getView().findViewById(R.id.listView);
        View row = onlyRow(list);
        // Only the part after the last colon is checked, so the row's label before it does not
        // matter.
        assertTrue(text(row, R.id.OrderNo).endsWith(":" + stored.get("OrderNo")));
        // A new application shows the hiring_state_1 text.
        assertEquals(app.getString(R.string.hiring_state_1), text(row, R.id.Status));
        tapAfterLeaving(home, list, row, HiringListFragment.class);

        HiringDetailFragment detail = waitForFragment(home, HiringDetailFragment.class);
        // A non-empty worker name marks the detail as loaded.
        waitFor(() -> text(detail, R.id.WorkersName).length() > 0);
        assertEquals("Maria Santos", text(detail, R.id.WorkersName));
        assertEquals("1990-03-07", text(detail, R.id.Datebirth));
        // The passport number was typed at field index 7.
        assertEquals("P1234567", text(detail, R.id.Passportnumber));
        assertEquals("2024-05-20", text(detail, R.id.HireDate));
        assertEquals("Chen Li", text(detail, R.id.HirerName));
        assertTrue(text(detail, R.id.FormNumber).endsWith((String) stored.get("OrderNo")));
        assertTrue(text(detail, R.id.Status).endsWith(app.getString(R.string.hiring_state_1)));
        waitFor(() -> ((ImageView) detail.getView().findViewById(R.id.PassportPhoto)).getDrawable() != null
                && ((ImageView) detail.getView().findViewById(R.id.PassportVisaPhoto)).getDrawable() != null
                && ((ImageView) detail.getView().findViewById(R.id.ARCPhoto)).getDrawable() != null);
    }

    private HiringFragment openForm(IndexActivity home) {
        // Home button 4 opens the hiring form.
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button4);
        return waitForFragment(home, HiringFragment.class);
    }

    /** Every text and date field, and the second gender and third marital choice. */
    private void fillIn(HiringFragment form) {
        View page = form.getView();
        // The nulls at indices 3, 8, 10, 15, 17 and 18 are date fields, left for pickDate below.
        // type() skips nulls, so every other value still lands on its own field.
        type(page, "Maria Santos", "12 Rizal St, Manila", "0912000222", null, "Cebu", "2", "Jose Santos",
                "P1234567", null, "Manila", null, "Ana Santos", "0917000333", "5 Mabini St, Manila", "Sister",
                null, "A123456789", null, null, "Chen Li", "0922000444");
        List<Input> fields = all(page, Input.class);
        // These indices point into the same Input list in view order as the nulls above.
        pickDate(fields.get(3), 1990, 3, 7);
        pickDate(fields.get(8), 2020, 1, 31);
        pickDate(fields.get(10), 2030, 1, 31);
        pickDate(fields.get(15), 2024, 5, 1);
        pickDate(fields.get(17), 2024, 5, 20);
        pickDate(fields.get(18), 2027, 5, 19);
        // Radio 0 is the gender group and radio 1 the marital group; button() finds each choice by
        // its label text.
        List<Radio> choices = all(page, Radio.class);
        button(choices.get(0), app.getString(R.string.hiring_gender_1)).performClick();
        button(choices.get(1), app.getString(R.string.hiring_marital_2)).performClick();
    }

    /** A member fills in and sends the application, back on the home screen. */
    private IndexActivity apply() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        HiringFragment form = openForm(home);
        fillIn(form);
        pickPhotos(home, form.getView());
        click(form.getView(), R.id.buttonSubmit);
        // Waiting for the home screen means the submission has finished before the caller checks
        // records or toasts.
        waitFor(() -> current(home) instanceof IndexFragment);
        return home;
    }
}
