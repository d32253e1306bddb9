/*
 * Password-change screen that builds a header and three input rows in code once the layout is
 * bound, checks them when Submit is pressed and sends the change in the background.
 * buttonSubmit_Click validates and calls onSubmit, which runs the REST call off the UI thread,
 * wraps it in showProgress and hideProgress, and ends in onSubmit_Success or onSubmit_Fail on the
 * UI thread. The host activity's OnIndexInteractionListener, captured in onAttach, is used for
 * keyword search and for returning after a successful change.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garlano.R;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.api.models.EmptyResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * Binding of linearLayoutForm and the Submit click depends on the layout named here containing
 * those ids.
 */
@EFragment(R.layout.fragment_member_chgpwd)
public class MemberChgPwdFragment extends BaseFragment {
    public static final String TAG = "MemberChgPwdFragment";


    //============================================================================================
    //==   OnListener
    //============================================================================================
    OnIndexInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // On a failed cast only an error is logged; the search and success navigation then do
            // nothing.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    //============================================================================================
    //==   Header Action
    //============================================================================================
    @Override
    protected void onSearch(String keyword) {
        // The fragment is built first and shown only if a listener is attached.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }


    //============================================================================================
    //==   Layout Controls
    //============================================================================================
    @ViewById
    LinearLayout linearLayoutForm;

    /**
     * These three inputs are created in buildForm, not bound by id, so they are null until
     * afterViews has run.
     */
    Input inputOldPassword;
    Input inputNewPassword;
    Input inputNewPasswordConfirm;

    @AfterViews
    void afterViews() {
        buildForm();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // Every failing check shows its own toast before the final summary. For example, a
        // 3-character old password plus a mismatched confirmation gives three toasts.
        boolean Ok = true;
        // The null check comes first so length() is never called on null; six characters is the
        // minimum for all three fields.
        if (inputOldPassword.getValue() == null ||
                inputOldPassword.getValue().length() < 6) {
            Ok = false;
            Toast.makeText(getActivity(), R.string.register_password_placeholder, Toast.LENGTH_LONG).show();
        }

        if (inputNewPassword.getValue() == null ||
                inputNewPassword.getValue().length() < 6) {
            Ok = false;
            Toast.makeText(getActivity(), R.string.register_password_placeholder, Toast.LENGTH_LONG).show();
        }

        if (inputNewPasswordConfirm.getValue() == null ||
                inputNewPasswordConfirm.getValue().length() < 6) {
            Ok = false;
            Toast.makeText(getActivity(), R.string.register_password_placeholder, Toast.LENGTH_LONG).show();
        }

        // Exact, case-sensitive comparison, so "secret1" and "Secret1" count as different.
        if (!inputNewPassword.getValue().equals(inputNewPasswordConfirm.getValue())) {
            Ok = false;
            Toast.makeText(getActivity(), R.string.Passwords_do_not_match, Toast.LENGTH_LONG).show();
        }

        if (Ok) {
            // Reached only when all four checks passed, and it starts the background request.
            onSubmit();
        } else
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
    }

    @Background
    void onSubmit() {
        // Called from the background method, before the request starts.
        showProgress();
        try {
            EmptyResponse response = garlanoRestClient.userChangePassword(inputOldPassword.getValue(), inputNewPassword.getValue());
            // A reply with status false, an HTTP failure or any other error ends in onSubmit_Fail
            // and the user stays on the form. hideProgress always runs in finally.
            if (response.status) {
                // Returning inside try still runs finally, so progress is hidden first and
                // onSubmit_Fail is skipped.
                onSubmit_Success();
                return;
            }
        } catch (final HttpClientErrorException e) {
            // Error-response bodies are only logged under TAG; control then falls through to
            // onSubmit_Fail after finally.
            String responseText = e.getResponseBodyAsString();
            Log.e(TAG, responseText);
        } catch (final HttpServerErrorException e) {
            String responseText = e.getResponseBodyAsString();
            Log.e(TAG, responseText);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
        // Reached on a false status or on any caught exception.
        onSubmit_Fail();
    }

    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        // The toast is shown even when no listener is attached.
        Toast.makeText(getActivity(), R.string.Password_reset_complete, Toast.LENGTH_LONG).show();
        if (mListener != null) {
            // Leaves the form only when the host listener is available; otherwise the screen stays
            // as is.
            mListener.popBackStackToTop();
        }
    }

    @UiThread
    void onSubmit_Fail() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        // One generic failure message covers the false status and every error type.
        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    /**
     * Rows appear in the order added: header, old, new, confirm. Each call adds a new set of rows
     * to linearLayoutForm.
     */
    private void buildForm() {

        Header header = Header_.build(getActivity());
        // The header takes its title from a string resource and a color resource id, orange for
        // this screen.
        header.bind(getString(R.string.change_Password), R.color.colorAppOrange);
        linearLayoutForm.addView(header);

        // Each input receives a label and a hint from string resources before it is added to the
        // form.
        inputOldPassword = Input_.build(getActivity());
        inputOldPassword.bind(getString(R.string.old_password),
                getString(R.string.Please_enter_your_old_password));

        linearLayoutForm.addView(inputOldPassword);

        inputNewPassword = Input_.build(getActivity());
        inputNewPassword.bind(getString(R.string.New_password),
                getString(R.string.Please_enter_a_new_password));

        linearLayoutForm.addView(inputNewPassword);

        inputNewPasswordConfirm = Input_.build(getActivity());
        inputNewPasswordConfirm.bind(getString(R.string.Confirm_the_new_password),
                getString(R.string.Please_confirm_your_new_password));

        linearLayoutForm.addView(inputNewPasswordConfirm);
    }

}
