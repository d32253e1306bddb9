/*
 * Submits the customer-service form reached from the drawer's contact link, checking what the fake
 * server receives and how the form reacts to missing input, a vanished photo and a server refusal.
 * openForm opens the form, and fill writes subject, content and phone into its first three rows,
 * in that order.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garlano.Fragment.ContactCustomerFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.UIElement.Camera;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Contacting customer service from the drawer's contact link. */
public class ContactTest extends AppTest {

    @Test
    public void guestContactsCustomerService() throws Exception {
        IndexActivity home = launch();
        View form = openForm(home);
        fill(form, "Where is my order?", "It has not arrived yet.", "0987654321");
        // The first camera slot's picker gets the image, and the URL of its upload is then sent as
        // ImageUrl_1.
        pickImage(home, ((ViewGroup) form.findViewById(R.id.linearLayoutCameraContent)).getChildAt(0).findViewById(R.id.linearLayoutContent));

        click(form, R.id.buttonSubmit);
        // A successful submit returns to the index and shows the success toast.
        waitForFragment(home, IndexFragment.class);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        Map<String, Object> request = server.records("contact").get(0);
        assertEquals("Where is my order?", request.get("Title"));
        assertEquals("It has not arrived yet.", request.get("Content"));
        assertEquals("0987654321", request.get("PhoneNumber"));
        assertEquals(server.records("upload").get(0).get("url"), request.get("ImageUrl_1"));
        // The second image slot was left empty, so it is sent as an empty string.
        assertEquals("", request.get("ImageUrl_2"));
    }

    @Test
    public void contactChecksItsFieldsAndShowsARefusal() throws Exception {
        IndexActivity home = launch();
        View form = openForm(home);
        fill(form, "Where is my order?", "It has not arrived yet.", "");
        click(form, R.id.buttonSubmit);
        // An empty phone is caught before anything is sent.
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());
        Camera photo = (Camera) ((ViewGroup) form.findViewById(R.id.linearLayoutCameraContent)).getChildAt(0);
        pickImage(home, photo.findViewById(R.id.linearLayoutContent), false);   // a photo the gallery no longer has
        // When the picked photo cannot be read, the slot keeps no URL.
        assertNull(photo.ImageUrl);

        // blank text passes the form's check but not the server's
        fill(form, "Where is my order?", " ", "0987654321");
        click(form, R.id.buttonSubmit);
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the form open and records no contact request.
        assertTrue(current(home) instanceof ContactCustomerFragment);
        assertTrue(server.records("contact").isEmpty());
    }

    private View openForm(IndexActivity home) {
        click(home.findViewById(R.id.nav_view), R.id.contactLink);
        return waitForFragment(home, ContactCustomerFragment.class).getView();
    }

    private static void fill(View form, String subject, String content, String phone) {
        ViewGroup rows = form.findViewById(R.id.linearLayoutForm);
        String[] values = {subject, content, phone};
        // Each row holds its own editText, so the field is looked up inside the row at the given
        // index.
        for (int i = 0; i < values.length; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.editText)).setText(values[i]);
    }
}
