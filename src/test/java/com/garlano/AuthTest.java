/*
 * Drives the login, sign-out, three-step registration and forgotten-password screens through their
 * real views against the test server that AppTest starts for each test. Each test opens the auth
 * activity from the home drawer with openLogin, waits for the wanted fragment with shown, fills
 * fields and clicks, then checks toasts, field errors, preferences and what the server stored.
 * openLogin keeps the launch intent in a field so that backHome can hand the auth activity's
 * result back to the home screen, so backHome only works after openLogin in the same test.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.AuthForgetPwdFragment;
import com.garlano.Fragment.AuthLoginFragment;
import com.garlano.Fragment.AuthReg1Fragment;
import com.garlano.Fragment.AuthReg2Fragment;
import com.garlano.Fragment.AuthReg3Fragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.UIElement.CheckBox;
import com.garlano.UIElement.Input;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Log in and out, register, forgotten password: from the drawer's login link. */
public class AuthTest extends AppTest {
    /**
     * Compared as literal text, because the tests check this exact toast rather than a string
     * resource.
     */
    private static final String REQUEST_SUCCESS = "Request Success. Please check your email to get new password.";
    /**
     * Set by openLogin and read by backHome; it stays null if backHome runs in a test that never
     * called openLogin.
     */
    private Intent request;

    @Test
    public void logInWithTheRightPasswordAndSignOutFromTheDrawer() throws Exception {
        IndexActivity home = launch();
        AuthActivity auth = openLogin(home);
        assertEquals("Sign in", ((Toolbar) auth.findViewById(R.id.toolbar)).getTitle().toString());
        // A null code makes signIn copy the code shown on the page, so only the phone and password
        // decide the outcome.
        signIn(auth, "0912345678", "secret123", null);
        waitFor(auth::isFinishing);
        assertEquals(IndexActivity.LOGIN_RESULT_CODE_SUCCESS, shadowOf(auth).getResultCode());
        // The home activity does not receive the auth activity's result on its own in these tests,
        // so backHome delivers it, and the login link's text can only change after that.
        backHome(home, auth);
        assertEquals("Test Member (Sign out)", home.loginLink.getText().toString());
        assertTrue(prefs.IsLogin().get());

        // Once logged in, the same link opens a confirmation dialog instead of starting the auth
        // activity.
        click(home.getWindow().getDecorView(), R.id.loginLink);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_logout), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The logout's effects on the link and the preferences are posted to the main looper, so
        // the looper is run before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.toolbar_login_title), home.loginLink.getText().toString());
        assertFalse(prefs.IsLogin().get());
    }

    @Test
    public void loginFormChecksItsFieldsAndAWrongPasswordFails() throws Exception {
        AuthActivity auth = openLogin(launch());
        // An empty phone, a three-letter password and a wrong code fail the form's own checks, so
        // each field gets its error without any request reaching the server.
        View page = signIn(auth, "", "abc", "wrong");
        assertEquals(app.getString(R.string.error_field_required), error(page, R.id.phoneNumber));
        assertEquals(app.getString(R.string.error_invalid_password), error(page, R.id.password));
        assertEquals(app.getString(R.string.error_invalid_password), error(page, R.id.code));

        signIn(auth, "0912345678", "wrong-password", null);
        // The refusal arrives from background work, so the test waits for the toast instead of
        // asserting it at once.
        waitFor(() -> ShadowToast.showedToast("Login Fail."));
        assertFalse(auth.isFinishing());
        assertFalse(prefs.IsLogin().get());
    }

    @Test
    public void registerInThreeStepsAndComeBackLoggedIn() throws Exception {
        IndexActivity home = launch();
        AuthActivity auth = openLogin(home);
        View code = stepOne(auth, "New Member", "0987654321", "new@example.com");
        // The "x" prefix makes the code the server sent wrong, which produces the verify failure
        // before the resend is tried.
        type(code, R.id.editTextCode, "x" + server.lastSmsCode("0987654321"));
        click(code, R.id.buttonSubmit);
        waitFor(() -> ShadowToast.showedToast("Verify Fail, Please Try Again Later."));
        click(code, R.id.buttonResend);
        // Resending clears the code field, so the next code is typed into an empty field.
        assertEquals("", ((EditText) code.findViewById(R.id.editTextCode)).getText().toString());
        type(code, R.id.editTextCode, server.lastSmsCode("0987654321"));
        click(code, R.id.buttonSubmit);

        View form = shown(auth, AuthReg3Fragment.class).getView();
        stepThree(form, "secret456", "secret456");
        // Ticks the terms box and then the special-offers box; the second tick is why the server
        // stores SpecialOffers as 1.
        tick(form, 0);
        tick(form, 1);
        click(form, R.id.buttonSubmit);
        waitFor(auth::isFinishing);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.register_success)));
        backHome(home, auth);
        assertTrue(current(home) instanceof IndexFragment);
        assertEquals("New Member (Sign out)", home.loginLink.getText().toString());
        Map<String, Object> user = server.user("0987654321");
        assertEquals("New Member", user.get("Name"));
        // fillStepOne sets the picker to year 1995, month index 4, day 6; months count from 0, so
        // the stored date is May 6.
        assertEquals("1995-05-06", user.get("Birthday"));
        assertEquals("new@example.com", user.get("Email"));
        assertEquals("Taipei, 2 New Road", user.get("Address"));
        assertEquals("0229876543", user.get("HomePhone"));
        assertEquals("secret456", user.get("Password"));
        assertEquals(1, user.get("SpecialOffers"));
    }

    @Test
    public void registerStepsCheckTheirFieldsAndShowTheServersRefusal() throws Exception {
        AuthActivity auth = openLogin(launch());
        click(current(auth).getView(), R.id.buttonRegister);
        View first = shown(auth, AuthReg1Fragment.class).getView();
        // Only the email field gets a value, and an invalid one, so every input in step 1 is
        // expected to show the same error string.
        field(inputs(first).get(3)).setText("not-an-email");
        click(first, R.id.buttonNext);
        for (Input input : inputs(first)) {
            assertEquals(app.getString(R.string.register_name_placeholder), field(input).getError().toString());
        }
        // 0912345678 is a phone the server already knows (the member account used elsewhere), so
        // the server refuses the pre-registration and step 1 stays on screen.
        fillStepOne(first, "Test Member", "0912345678", "member@example.com");
        click(first, R.id.buttonNext);
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.pre_register_fail)));
        assertTrue(current(auth) instanceof AuthReg1Fragment);

        fillStepOne(first, "Other Member", "0911111111", "other@example.com");
        click(first, R.id.buttonNext);
        View code = shown(auth, AuthReg2Fragment.class).getView();
        click(code, R.id.buttonSubmit);
        // Submitting an empty code shows nothing worth waiting for, so settle gives any background
        // reply time to land before checking that step 2 remains.
        settle();
        assertTrue(current(auth) instanceof AuthReg2Fragment);
        type(code, R.id.editTextCode, server.lastSmsCode("0911111111"));
        click(code, R.id.buttonSubmit);

        View form = shown(auth, AuthReg3Fragment.class).getView();
        // "abc12" against "abc13" is both too short and mismatched, which raises the two toasts
        // checked next.
        stepThree(form, "abc12", "abc13");
        click(form, R.id.buttonSubmit);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.register_password_placeholder)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.Passwords_do_not_match)));
        stepThree(form, "secret456", "secret456");
        // Clears earlier toasts so that the null check below only sees toasts raised by this
        // submit.
        ShadowToast.reset();
        click(form, R.id.buttonSubmit);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The terms box is still unticked, so the submit sends nothing and creates no account.
        assertNull(server.user("0911111111"));

        tick(form, 0);
        // With the terms ticked, stopping the server makes the registration request fail, which is
        // how the failure toast is reached.
        server.stop();
        click(form, R.id.buttonSubmit);
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.register_fail)));
        assertFalse(auth.isFinishing());
    }

    @Test
    public void forgottenPasswordIsSentForAKnownPhone() throws Exception {
        AuthActivity auth = openLogin(launch());
        click(current(auth).getView(), R.id.buttonForgetPwd);
        View form = shown(auth, AuthForgetPwdFragment.class).getView();
        EditText phone = field(inputs(form).get(0));
        // The phone field's hint is expected to use the app's pink colour.
        assertEquals(ContextCompat.getColor(app, R.color.colorAppPink), phone.getHintTextColors().getDefaultColor());
        phone.setText("0912345678");
        click(form, R.id.buttonSubmit);
        waitFor(() -> ShadowToast.showedToast(REQUEST_SUCCESS));
        shown(auth, AuthLoginFragment.class);
        // The server keeps the new password it generated, and the member's stored password must
        // equal it.
        assertEquals(server.lastNewPassword("0912345678"), server.user("0912345678").get("Password"));
    }

    @Test
    public void forgottenPasswordNeedsAPhoneAndStaysForAnUnknownOne() throws Exception {
        AuthActivity auth = openLogin(launch());
        click(current(auth).getView(), R.id.buttonForgetPwd);
        View form = shown(auth, AuthForgetPwdFragment.class).getView();
        EditText phone = field(inputs(form).get(0));
        click(form, R.id.buttonSubmit);
        assertEquals(app.getString(R.string.error_field_required), phone.getError().toString());

        // 0900000000 is not an account on the server, so the request is refused.
        phone.setText("0900000000");
        click(form, R.id.buttonSubmit);
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.request_fail)));
        assertFalse(ShadowToast.showedToast(REQUEST_SUCCESS));
        settle();
        assertTrue(current(auth) instanceof AuthForgetPwdFragment);
        // The refused request must leave the known member's password at its original value.
        assertEquals("secret123", server.user("0912345678").get("Password"));
    }

    /**
     * Keeps the launch intent in the request field, which backHome needs in order to answer that
     * request.
     */
    private AuthActivity openLogin(IndexActivity home) throws Exception {
        click(home.getWindow().getDecorView(), R.id.loginLink);
        request = nextStartedActivity();
        AuthActivity auth = (AuthActivity) start(request);
        shown(auth, AuthLoginFragment.class);
        return auth;
    }

    /** Fills the login form (the shown code unless another is given) and signs in. */
    private static View signIn(AuthActivity auth, String phone, String password, String code) {
        // Reads the login fragment's view at call time, so repeated calls in one test fill the
        // same page again.
        View page = current(auth).getView();
        type(page, R.id.phoneNumber, phone);
        type(page, R.id.password, password);
        type(page, R.id.code, code != null ? code : ((TextView) page.findViewById(R.id.textViewCode)).getText().toString());
        click(page, R.id.email_sign_in_button);
        return page;
    }

    /**
     * Passes the auth activity's result code and intent to the home activity as the answer to the
     * stored request, then runs the main looper so the handling takes effect.
     */
    private void backHome(IndexActivity home, AuthActivity auth) {
        shadowOf(home).receiveResult(request, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the login screen through step 1 of registering; returns the code page of step 2. */
    private static View stepOne(AuthActivity auth, String name, String phone, String email) {
        click(current(auth).getView(), R.id.buttonRegister);
        View form = shown(auth, AuthReg1Fragment.class).getView();
        fillStepOne(form, name, phone, email);
        click(form, R.id.buttonNext);
        return shown(auth, AuthReg2Fragment.class).getView();
    }

    private static void fillStepOne(View form, String name, String phone, String email) {
        // Inputs come in form order: name, birthday, phone, email; the birthday is set through its
        // picker dialog, not typed.
        List<Input> in = inputs(form);
        field(in.get(0)).setText(name);
        // Clicking the birthday field opens a dialog holding a DatePicker, which becomes the
        // latest dialog read next.
        field(in.get(1)).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.getCustomView().findViewById(R.id.datePicker)).updateDate(1995, 4, 6);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        field(in.get(2)).setText(phone);
        field(in.get(3)).setText(email);
    }

    /** Step 3: zip code, address, English address, home phone, password and its confirmation. */
    private static void stepThree(View form, String password, String confirm) {
        // The six values line up with the first six inputs of step 3 in order; fewer inputs would
        // throw IndexOutOfBoundsException.
        String[] values = {"100", "Taipei, 2 New Road", "2 New Road, Taipei", "0229876543", password, confirm};
        List<Input> in = inputs(form);
        for (int i = 0; i < values.length; i++) {
            field(in.get(i)).setText(values[i]);
        }
    }

    /** Ticks the n-th check box of a form (0: the terms, 1: special offers). */
    private static void tick(View form, int n) {
        // Collects only direct CheckBox children of the form layout, in order, so n counts check
        // boxes alone and skips the other rows.
        List<CheckBox> boxes = new ArrayList<>();
        ViewGroup group = form.findViewById(R.id.linearLayoutForm);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CheckBox) boxes.add((CheckBox) group.getChildAt(i));
        }
        // The click goes to the box's content row, which is the part that toggles it.
        boxes.get(n).findViewById(R.id.linearLayoutContent).performClick();
    }

    /** The Input widgets the form built, in order. */
    static List<Input> inputs(View form) {
        // Only direct children of the form layout are scanned; an Input nested deeper would be
        // skipped.
        List<Input> in = new ArrayList<>();
        ViewGroup group = form.findViewById(R.id.linearLayoutForm);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Input) in.add((Input) group.getChildAt(i));
        }
        return in;
    }

    static EditText field(Input input) {
        return (EditText) input.findViewById(R.id.editText);
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String error(View page, int id) {
        CharSequence error = ((EditText) page.findViewById(id)).getError();
        // getError returns null when a field has no error, and that null is passed through so
        // comparisons against a string fail clearly.
        return error == null ? null : error.toString();
    }

    private static Fragment current(AuthActivity auth) {
        // Takes an AuthActivity, so it exists alongside AppTest's current for the home activity
        // instead of replacing it.
        return auth.getSupportFragmentManager().findFragmentById(R.id.fullscreen_content);
    }

    private static <F extends Fragment> F shown(AuthActivity auth, Class<F> type) {
        // Waits until a fragment of the wanted type is shown and its view exists; unlike
        // waitForFragment it does not also wait for background loads to finish.
        return type.cast(waitFor(() -> type.isInstance(current(auth)) && current(auth).getView() != null ? current(auth) : null));
    }
}
