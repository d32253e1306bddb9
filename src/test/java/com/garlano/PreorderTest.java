/*
 * Robolectric tests for the pre-order button on the product page of PT-1002, opened from home
 * button 1. A logged-in member's press sends the pre-order at once, using the name, phone and
 * e-mail the app holds. A guest's press opens a form whose inputs are checked before anything is
 * sent. Each outcome is checked against the toasts shown and the fake server's preorder records,
 * which gain one entry per accepted request.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.garlano.Fragment.NoMembersFragment;
import com.garlano.Fragment.ProductInfoFragment;
import com.garlano.UIElement.Input;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The product page's pre-order, for a member straight away and for a guest through the form. */
public class PreorderTest extends AppTest {

    /**
     * Opens the shop behind button 1 and then product PT-1002, which is stored as ProductId "2"
     * below.
     */
    static ProductInfoFragment openBlouse(IndexActivity home) {
        return ShopTest.openProduct(home, ShopTest.openShop(home, R.id.button1), "PT-1002");
    }

    /** Fills the guest form's name, phone and e-mail inputs and submits. */
    static void submitForm(NoMembersFragment form, String... values) {
        ViewGroup fields = form.getView().findViewById(R.id.linearLayoutForm);
        for (int i = 0; i < values.length; i++) {
            ((EditText) ((Input) fields.getChildAt(i + 1)).findViewById(R.id.editText)).setText(values[i]);
        }
        click(form.getView(), R.id.buttonSubmit);
    }

    static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text does not end the
        // wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMembersPreorderIsSentWithTheStoredNamePhoneAndEmail() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        click(openBlouse(home).getView(), R.id.preorderButton);
        // The sending toast appears first and is later replaced by the result toast.
        assertTrue(ShadowToast.showedToast("Sending your reservation…"));
        waitForToast("Pre-order placed.");
        Map<String, Object> stored = server.records("preorder").get(0);
        assertEquals(List.of("2", "Test Member", "0912345678", "member@example.com"),
                List.of(stored.get("ProductId"), stored.get("Name"), stored.get("PhoneNumber"), stored.get("Email")));
        // A member's pre-order carries the member's user id, here 1. A guest's carries none.
        assertEquals(1, stored.get("UserId"));
    }

    @Test
    public void aMembersPreorderThatTheServerRefusesShowsTheFailure() throws Exception {
        // Written before launch so the member's name is a blank when the app logs in. The server
        // then refuses that name.
        server.user("0912345678").put("Name", " ");   // stored by the app at login, refused by the server
        IndexActivity home = launch();
        logInAsMember(home);
        click(openBlouse(home).getView(), R.id.preorderButton);
        waitForToast("Request failed. Please try again.");
        // A refused request leaves no preorder record.
        assertTrue(server.records("preorder").isEmpty());
    }

    @Test
    public void aGuestGetsTheFormWhoseFieldsAreCheckedAndWhoseSubmitSendsThePreorder() throws Exception {
        IndexActivity home = launch();
        click(openBlouse(home).getView(), R.id.preorderButton);
        NoMembersFragment form = waitForFragment(home, NoMembersFragment.class);

        submitForm(form, "", "", "");
        // Each empty input gets its own toast, and the general fill-in-all toast comes after them.
        for (String message : new String[]{"Please enter your name", "Please enter your mobile phone number", "Please enter your e-mail"}) {
            assertTrue(message, ShadowToast.showedToast(message));
        }
        assertEquals("Please fill in all required fields.", ShadowToast.getTextOfLatestToast());
        submitForm(form, "Ana Cruz", "", "ana@example.com");
        assertEquals("Please fill in all required fields.", ShadowToast.getTextOfLatestToast());
        // settle lets any request finish, proving that the form with a missing phone sent nothing.
        settle();
        assertTrue(server.records("preorder").isEmpty());

        submitForm(form, "Ana Cruz", "0987654321", "ana@example.com");
        assertTrue(ShadowToast.showedToast("Sending your reservation…"));
        waitForToast("Pre-order placed.");
        Map<String, Object> stored = server.records("preorder").get(0);
        assertEquals(List.of("2", "Ana Cruz", "0987654321", "ana@example.com"),
                List.of(stored.get("ProductId"), stored.get("Name"), stored.get("PhoneNumber"), stored.get("Email")));
        // A guest's pre-order has no UserId.
        assertNull(stored.get("UserId"));

        // a name of blanks passes the form's check; the server refuses it
        submitForm(form, "  ", "0987654321", "ana@example.com");
        waitForToast("Request failed. Please try again.");
        // The refused blank name adds nothing, so the single record from the earlier submit
        // remains.
        assertEquals(1, server.records("preorder").size());

        // Going back before the reply still lets the request reach the server, so a second record
        // is stored.
        leaveBeforeReply(home, () -> submitForm(form, "Bea Cruz", "0987654321", "bea@example.com"));   // Back before the reply
        assertEquals(2, server.records("preorder").size());
    }
}
