/*
 * Robolectric tests that drive the member centre, the profile form and the password form through
 * the real views, starting from home button 9, and check each outcome against both the screen and
 * the fake server's member record. Each test calls launch first and then logInAsMember, except the
 * guest half of the look test. The helpers memberCentre, profile and changePassword each start
 * from the home fragment. Tests that go back to the centre a second time first return home through
 * homeLink. The server record keyed by MEMBER is the shared state: the tests read it to see what a
 * save stored, and one test writes the VIP flag into it.
 */
package com.garlano;

import static com.garlano.AuthTest.field;
import static com.garlano.AuthTest.inputs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.AuthLoginFragment;
import com.garlano.Fragment.BookingServiceListFragment;
import com.garlano.Fragment.ContactListFragment;
import com.garlano.Fragment.CouponListFragment;
import com.garlano.Fragment.FreightListFragment;
import com.garlano.Fragment.HiringListFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.MemberCenterFragment;
import com.garlano.Fragment.MemberChgPwdFragment;
import com.garlano.Fragment.MemberModifyFragment;
import com.garlano.Fragment.OrderListFragment;
import com.garlano.Fragment.RemittanceListFragment;
import com.garlano.UIElement.Input;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Member centre, edit profile, change password: from home button 9, logged in as the seed member. */
public class MemberTest extends AppTest {
    /**
     * Phone number of the seeded member. It is the key for server.user and the login phone typed
     * into the sign-in form.
     */
    private static final String MEMBER = "0912345678";

    @Test
    public void memberCentreShowsTheMemberAndOpensEachScreen() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        View page = memberCentre(home).getView();
        assertEquals("Test Member", text(page, R.id.textViewMemberName));
        assertEquals("NT$ 0", text(page, R.id.textViewOrderSum));
        assertEquals("0", text(page, R.id.textViewOrderCount));
        // The seed member is not a VIP, so the regular blue-green card and plain icons are
        // expected.
        assertLook(page, R.color.colorAppBlueGreen, R.drawable.ic_member_id, R.drawable.ic_member_password, R.drawable.ic_member_orderlist);

        // ids and screens are parallel arrays of nine entries each. The button at index i must
        // open screens[i], so adding a link means adding to both arrays at the same position.
        int[] ids = {R.id.button_myaccout, R.id.button_change_password, R.id.button_shopping_history, R.id.bookingServiceLink,
                R.id.hiringLink, R.id.freightLink, R.id.remittanceLink, R.id.contactLink, R.id.couponLink};
        Class<?>[] screens = {MemberModifyFragment.class, MemberChgPwdFragment.class, OrderListFragment.class, BookingServiceListFragment.class,
                HiringListFragment.class, FreightListFragment.class, RemittanceListFragment.class, ContactListFragment.class, CouponListFragment.class};
        // Each round clicks on whatever fragment is current, goes back, and waits for the member
        // centre again. Without that final wait, the next click would land on the screen just
        // opened.
        for (int i = 0; i < ids.length; i++) {
            click(current(home).getView(), ids[i]);
            // asSubclass turns the Class<?> into a Fragment class for waitForFragment. It throws
            // ClassCastException if a non-fragment class is put in the array.
            waitForFragment(home, screens[i].asSubclass(Fragment.class));
            home.popBackStack();
            waitForFragment(home, MemberCenterFragment.class);
        }
    }

    @Test
    public void memberCentreLooksRegularForAGuestAndGoldForAVip() throws Exception {
        IndexActivity home = launch();
        // Nobody has logged in yet, so the centre shows the guest.
        View page = memberCentre(home).getView();
        assertEquals("Guest", text(page, R.id.textViewMemberName));
        assertLook(page, R.color.colorAppBlueGreen, R.drawable.ic_member_id, R.drawable.ic_member_password, R.drawable.ic_member_orderlist);

        // Returns to home, because memberCentre looks for IndexFragment's button 9.
        click(home.getWindow().getDecorView(), R.id.homeLink);
        // The flag is written before logInAsMember, so the login that follows is the one that
        // meets the VIP record.
        server.user(MEMBER).put("VIP", 1); // the back office makes the member a VIP
        logInAsMember(home);
        page = memberCentre(home).getView();
        assertEquals("Test Member", text(page, R.id.textViewMemberName));
        assertLook(page, R.color.colorAppYellow, R.drawable.ic_member_vip_id, R.drawable.ic_member_vip_password, R.drawable.ic_member_vip_orderlist);
    }

    @Test
    public void editProfileSavesTheChangeAndTheMemberCentreShowsIt() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        List<Input> in = profile(home);
        // The seed member's values in the order the form lists its inputs. Index 0 is the name and
        // index 3 the address, the two fields changed below.
        String[] stored = {"Test Member", "1990-01-01", "member@example.com", "Taipei City, 1 Example Road", "1 Example Road, Taipei", "0223456789"};
        for (int i = 0; i < stored.length; i++) {
            assertEquals(stored[i], field(in.get(i)).getText().toString());
        }
        field(in.get(0)).setText("Renamed Member");
        field(in.get(3)).setText("Taipei City, 9 Other Road");
        click(current(home).getView(), R.id.buttonSubmit);
        // A successful save leaves the form for the home fragment.
        waitForFragment(home, IndexFragment.class);
        assertEquals("Renamed Member", server.user(MEMBER).get("Name"));
        assertEquals("Taipei City, 9 Other Road", server.user(MEMBER).get("Address"));
        // Birthday was not touched, so this checks that unchanged fields are sent back as they
        // were.
        assertEquals("1990-01-01", server.user(MEMBER).get("Birthday"));
        // memberCentre reopens the centre from home, so the name shown is read after the save.
        assertEquals("Renamed Member", text(memberCentre(home).getView(), R.id.textViewMemberName));
    }

    @Test
    public void editProfileNeedsItsFieldsAndStaysWhenTheServerRefuses() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        List<Input> in = profile(home);
        // An empty e-mail fails the form's own check, which shows the fill-in-all toast.
        field(in.get(2)).setText("");
        click(current(home).getView(), R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());

        field(in.get(2)).setText("member@example.com");
        // A single blank passes the form's check once the e-mail is restored, but the server
        // refuses it. After settle the form is still shown and the stored name is unchanged.
        field(in.get(0)).setText(" ");
        click(current(home).getView(), R.id.buttonSubmit);
        settle();
        assertTrue(current(home) instanceof MemberModifyFragment);
        assertEquals("Test Member", server.user(MEMBER).get("Name"));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        // secret123 is the seed member's password. The new password is given twice because the
        // form compares the two.
        changePassword(home, "secret123", "newpass1", "newpass1");
        waitForFragment(home, IndexFragment.class);
        assertEquals(app.getString(R.string.Password_reset_complete), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.user(MEMBER).get("Password"));

        // While logged in, loginLink opens a sign-out dialog, and its positive button signs out.
        // The second click then starts AuthActivity.
        click(home.getWindow().getDecorView(), R.id.loginLink);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        click(home.getWindow().getDecorView(), R.id.loginLink);
        AuthActivity auth = (AuthActivity) start(nextStartedActivity());
        // The lambda returns null until fullscreen_content holds the login fragment, and returns
        // that fragment's view once it does.
        View form = waitFor(() -> auth.getSupportFragmentManager().findFragmentById(R.id.fullscreen_content) instanceof AuthLoginFragment
                ? auth.getSupportFragmentManager().findFragmentById(R.id.fullscreen_content).getView() : null);
        ((EditText) form.findViewById(R.id.phoneNumber)).setText(MEMBER);
        ((EditText) form.findViewById(R.id.password)).setText("secret123");
        ((EditText) form.findViewById(R.id.code)).setText(((TextView) form.findViewById(R.id.textViewCode)).getText());
        // The old password no longer logs in; the login screen answers with the Login Fail toast.
        click(form, R.id.email_sign_in_button);
        waitFor(() -> ShadowToast.showedToast("Login Fail."));
        // Logging in with the new password succeeds, and loginLink then shows the member's name
        // with the sign-out label.
        logIn(home, MEMBER, "newpass1");
        assertEquals("Test Member (Sign out)", home.loginLink.getText().toString());
    }

    @Test
    public void changePasswordChecksLengthAndMatchAndStaysOnAWrongOldPassword() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        // Five characters fail the length check. The specific hint toast is shown first and the
        // general fill-in-all toast last, so the first is checked with showedToast and the second
        // as the latest.
        changePassword(home, "secret123", "short", "short");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.register_password_placeholder)));
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next showedToast only sees messages from the next
        // submit.
        ShadowToast.reset();
        // A failed check keeps the same form, so its inputs can be refilled in place.
        List<Input> in = inputs(current(home).getView());
        field(in.get(1)).setText("newpass1");
        field(in.get(2)).setText("newpass2");
        click(current(home).getView(), R.id.buttonSubmit);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Passwords_do_not_match)));
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());

        // A wrong old password passes every local check, so the request reaches the server, which
        // refuses it with request_fail. The form stays, and the stored password keeps its old
        // value.
        field(in.get(0)).setText("wrongpass");
        field(in.get(2)).setText("newpass1");
        click(current(home).getView(), R.id.buttonSubmit);
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.Password_reset_complete)));
        settle();
        assertTrue(current(home) instanceof MemberChgPwdFragment);
        assertEquals("secret123", server.user(MEMBER).get("Password"));
    }

    /** Waits until the screen's background loading has come back, so that going back does not cut it off. */

    private static MemberCenterFragment memberCentre(IndexActivity home) {
        // Works only while the home fragment can be shown, since button 9 lives on it.
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button9);
        return waitForFragment(home, MemberCenterFragment.class);
    }

    private static List<Input> profile(IndexActivity home) {
        click(memberCentre(home).getView(), R.id.button_myaccout);
        // Returns the form's Input widgets in the order they are laid out.
        return inputs(waitForFragment(home, MemberModifyFragment.class).getView());
    }

    private static void changePassword(IndexActivity home, String old, String next, String confirm) {
        click(memberCentre(home).getView(), R.id.button_change_password);
        List<Input> in = inputs(waitForFragment(home, MemberChgPwdFragment.class).getView());
        field(in.get(0)).setText(old);
        field(in.get(1)).setText(next);
        field(in.get(2)).setText(confirm);
        // Submits without waiting, so each caller waits for the outcome it expects.
        click(current(home).getView(), R.id.buttonSubmit);
    }

    /** The member card's colour and the top icons of its three buttons. */
    private static void assertLook(View page, int color, int account, int password, int orders) {
        // The card's background must be a plain ColorDrawable for this cast to work. Its colour is
        // compared with the resolved colour resource.
        assertEquals(ContextCompat.getColor(page.getContext(), color), ((ColorDrawable) page.findViewById(R.id.frameLayoutMemberInfo).getBackground()).getColor());
        int[] ids = {R.id.button_myaccout, R.id.button_change_password, R.id.button_shopping_history};
        int[] icons = {account, password, orders};
        for (int i = 0; i < ids.length; i++) {
            // Index 1 of getCompoundDrawables is the top drawable, in Android's left, top, right,
            // bottom order. The shadow reports the resource it was created from.
            assertEquals(icons[i], shadowOf(((Button) page.findViewById(ids[i])).getCompoundDrawables()[1]).getCreatedFromResId());
        }
    }

    /**
     * Reads a TextView's text as a plain string.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
