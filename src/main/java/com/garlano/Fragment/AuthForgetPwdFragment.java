/*
 * Shows a password-reset form with one phone field, sends the reset request off the UI thread, and
 * reports the outcome back on the UI thread. The form is built in code into linearLayoutForm once
 * the views exist. The submit click checks the phone number, then onForgetPwd calls the REST
 * client and hands a success flag to onForgetPwdConfirm. On success, the host activity, reached
 * through mListener, pops this screen off the back stack.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

@EFragment(R.layout.fragment_forget_password)
public class AuthForgetPwdFragment extends BaseFragment {
    /**
     * Set in onAttach by casting the host activity. It stays null when the host does not implement
     * the interface, which is why each use checks it first.
     */
    OnIndexInteractionListener mListener;
    public static final String TAG = "AuthForgetPwdFragment";

    @ViewById
    LinearLayout linearLayoutForm;

    /**
     * This screen has no search behaviour, so the override is left empty.
     */
    @Override
    protected void onSearch(String keyword) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        buildForm();
    }

    /**
     * Created by buildForm during afterViews. attemptForgetPassword reads it, so the form must be
     * built before the submit button can work.
     */
    Input editTextPhone;

    @Click(R.id.buttonSubmit)
    protected void attemptForgetPassword() {
        // Reset errors.
        editTextPhone.setError(null);

        // Store values at the time of the request.
        String phoneNumber = editTextPhone.getValue();

        boolean cancel = false;
        View focusView = null;

        // Check for a phone number.
        if (TextUtils.isEmpty(phoneNumber)) {
            editTextPhone.setError(getString(R.string.error_field_required));
            focusView = editTextPhone;
            cancel = true;
        }

        // Only one check exists, so focusView is non-null whenever cancel is true.
        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // send the forgotten password request.
            onForgetPwd(phoneNumber, "");
        }
    }


    /**
     * Holds the most recent server reply once a call returns without throwing.
     */
    EmptyResponse response;
    @Background
    void onForgetPwd(String phoneNumber, String Email) {
        showProgress();
        // Stays false unless the server answers with status true. Any exception, including HTTP
        // 4xx and 5xx errors, leaves it false.
        boolean result = false;
        try {
           // The phone number goes in both the first and third positions, with an empty string in
           // the second.
           response = garlanoRestClient.forgetPassword(phoneNumber,"",phoneNumber);
            Log.e("Alex2","status="+response.status);
            if (response.status) {
                Log.e("Alexstatus","status="+response.status);
                result = true;
            }

        } catch (HttpClientErrorException e) {
            // On a client (4xx) error, the response body is logged and the request counts as
            // failed.
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);

        } catch (HttpServerErrorException e) {
            // On a server (5xx) error, the response body is logged in the same way and the result
            // stays false.
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally runs on every exception too, so the spinner is always dismissed.
            hideProgress();


        }
        // Runs after the finally block, so it is reached on success and after every failure caught
        // above.
        onForgetPwdConfirm(result);
    }

    @UiThread
    void onForgetPwdConfirm(boolean result){
        if (getActivity() == null) return;   // the screen was left before the reply came

        // On success, a long toast is shown and the screen is left. On failure, only a toast
        // appears and the form stays, so the user can retry.
        if (result){
        Log.e("Alex","result="+result);
            Toast.makeText(getActivity(),"Request Success. Please check your email to get new password.", Toast.LENGTH_LONG).show();
            if (mListener != null) {
                mListener.popBackStack();
            }
        }else{
            Log.e("Alex","result2="+result);

            Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the header first and the phone input second, so the header sits on top. The input uses
     * the phone-number input type and the pink accent colour.
     */
    private void buildForm() {
        Header header = Header_.build(getActivity());
        header.bind(getString(R.string.Forgot_password), R.color.colorAppPink);
        linearLayoutForm.addView(header);

        editTextPhone =  Input_.build(getActivity());
        editTextPhone.bind(getString(R.string.forget_account), getString(R.string.forget_account_placeholder), R.color.colorAppPink, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(editTextPhone);

    }

}
