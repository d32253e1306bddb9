/*
 * Second sign-up step, where the user enters the code sent to their phone or asks for it again.
 * Submit sends the code, together with registerModel.UserCodeId and phoneNumber read from the
 * fragment arguments, through garlanoRestClient on a background thread. A true status has the host
 * listener switch to AuthReg3Fragment with the same model and number. Every other outcome shows a
 * failure toast. Resend clears the field and requests a new code, and both network calls are
 * wrapped in showProgress and hideProgress.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.garlano.R;
import com.garlano.api.models.RegisterModel;
import com.garlano.api.models.VerifyResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_sign_up_02)
public class AuthReg2Fragment extends BaseFragment {

    public final static String TAG = "AuthReg2Fragment";
    /**
     * These key strings must equal the argument keys the builder writes, so the model and number
     * reach the fields.
     */
    public final static String REGISTER_KEY = "com.garlano.RegisterModel";
    public final static String PHONENUMBER_KEY = "com.garlano.PhoneNumber";

    @FragmentArg(REGISTER_KEY)
    protected RegisterModel registerModel;

    @FragmentArg(PHONENUMBER_KEY)
    protected String phoneNumber;

    @ViewById
    EditText editTextCode;

    /**
     * Set in onAttach only if the host implements the interface; otherwise it stays null and
     * onVerifySuccess does nothing.
     */
    OnIndexInteractionListener mListener;

    public static AuthReg2Fragment newInstance(RegisterModel registerModel, String phoneNumber) {
        return AuthReg2Fragment_.builder()
                                .registerModel(registerModel)
                                .phoneNumber(phoneNumber)
                                .build();
    }

    @Override
    protected void onSearch(String keyword) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host of another type only causes an error log, leaving mListener null.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @Click(R.id.buttonResend)
    void onResend_Click(){
        // Leaves the field empty for the code that the resend will deliver.
        editTextCode.setText("");
        onResend();
    }

    @Click(R.id.buttonSubmit)
    void onSubmit_Click(){
        boolean isValid = true;

        // An empty field sends no request and shows no message.
        if (!(editTextCode.getText().length() > 0)){
            isValid = false;
        }

        if (isValid){
            onVerify(editTextCode.getText().toString());
        }
    }

    @Background
    void onResend(){
        // Called from a background thread; the subclass re-posts the progress methods to the UI
        // thread.
        showProgress();
        try {
            garlanoRestClient.UserResend( "RESEND",
                                        registerModel.UserCodeId,
                                        phoneNumber);

        }catch (HttpClientErrorException e){
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response );
        }catch (HttpServerErrorException e){
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response );
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Progress is hidden whether or not the call throws; errors are only logged and the
            // user sees no message for a failed resend.
            hideProgress();
        }
    }

    @Background
    void onVerify(String Code){
        showProgress();
        try {
            VerifyResponse response =
            garlanoRestClient.UserVerify( "VERIFY",
                                        registerModel.UserCodeId,
                                        phoneNumber,
                                        Code);
            // On success, return skips onVerifyFail, but the finally block still hides progress
            // first.
            if (response.status){
                onVerifySuccess();
                return;
            }

        }catch (HttpClientErrorException e){
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response );
        }catch (HttpServerErrorException e){
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response );
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            hideProgress();
        }
        // Reached when status is false or any exception was caught, so each non-success ends in
        // the failure toast.
        onVerifyFail();
    }

    @UiThread
    void onVerifySuccess(){
        // The new fragment gets the same registerModel and phoneNumber, so step three keeps the
        // same UserCodeId.
        if (mListener != null)
            mListener.changeFragment(AuthReg3Fragment.newInstance(registerModel, phoneNumber), false);
    }
    @UiThread
    void onVerifyFail(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), "Verify Fail, Please Try Again Later.", Toast.LENGTH_LONG).show();
    }
}
