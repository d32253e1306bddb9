/*
 * Handles sign-in. When the views are ready, it shows a random four-digit check code. The sign-in
 * click checks the code, password and phone number before starting a background login. onLogin
 * calls the REST client and, on success, saves the user data as JSON plus a logged-in flag in
 * shared preferences. onLoginConfirm then closes the host activity with RESULT_FIRST_USER. The
 * forgot-password and register buttons swap in other screens through the host's listener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.R;
import com.garlano.api.models.LoginResponse;
import com.garlano.libs.OnIndexInteractionListener;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_login)
public class AuthLoginFragment extends BaseFragment {
	/**
	 * Null if the host activity does not implement the listener. Both navigation click handlers
	 * check for that before using it.
	 */
	OnIndexInteractionListener mListener;
	public static final String TAG = "AuthLoginFragment";

	@ViewById(R.id.phoneNumber)
    protected EditText mPhoneNumberView;

    @ViewById(R.id.password)
    protected EditText mPasswordView;

	@ViewById(R.id.code)
	protected EditText mCodeView;

    @ViewById(R.id.textViewCode)
    protected TextView textViewCode;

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
        // Math.random() lies in [0, 1), so the product plus one lies in [1, 10000) and the cast
        // gives 1 to 9999. The %04d format pads it, so 42 is shown as "0042".
        int code = (int) ((Math.random() * 9999) + 1);
        textViewCode.setText(String.format("%04d", code));
    }

    @Click(R.id.email_sign_in_button)
    protected void attemptLogin() {
        // Reset errors.
        mPhoneNumberView.setError(null);
        mPasswordView.setError(null);

		String code = mCodeView.getText().toString();
        // Store values at the time of the login attempt.
        String phoneNumber = mPhoneNumberView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        // Checks run in the order code, password, phone, and each failure overwrites focusView.
        // The last failing field in that order gets focus, so the phone field wins when all three
        // fail.
        View focusView = null;

        // Check for a valid code, and a valid password if the user entered one.

		if (TextUtils.isEmpty(code) || !isCodeValid(code)) {
			mCodeView.setError(getString(R.string.error_invalid_password));
			focusView = mCodeView;
			cancel = true;
		}

		// An empty password is accepted here. A non-empty one must pass isPasswordValid.
		if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
			mPasswordView.setError(getString(R.string.error_invalid_password));
			focusView = mPasswordView;
			cancel = true;
		}

        // Check for a phone number.
        if (TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumberView.setError(getString(R.string.error_field_required));
            focusView = mPhoneNumberView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            onLogin(phoneNumber, password);
        }
    }



	@Background
	void onLogin(String PhoneNumber, String Password) {
		// Here this is the plain base call. The subclass overrides it to post onto the UI thread,
		// because this method runs on a background thread.
		showProgress();
		boolean result = false;
		try {
			LoginResponse response = garlanoRestClient.Login(PhoneNumber, Password);
			if (response.status) {
				// Serializes response.data with Jackson so the whole object can be stored as one
				// string preference.
				ObjectMapper mapper = new ObjectMapper();
				String json = mapper.writeValueAsString(response.data);

				SharedPreferencesInterface_.SharedPreferencesInterfaceEditor_ editor = sharedPreferencesInterface.edit();
				// Both values go through one editor. apply() commits them together and writes to
				// disk asynchronously.
				editor.IsLogin().put(true).UserInfo().put(json).apply();
				result = true;
			}
		} catch (HttpClientErrorException e) {
			String response = e.getResponseBodyAsString();
			Log.e(TAG, response);
		} catch (HttpServerErrorException e) {
			String response = e.getResponseBodyAsString();
			Log.e(TAG, response);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hideProgress();
		}
		// Runs for every outcome. result is true only when the server status was true and the
		// preferences were written.
		onLoginConfirm(result);
	}

	@UiThread
	void onLoginConfirm(boolean result){
		if (getActivity() == null) return;   // the screen was left before the reply came
		if (result) {
			// The host activity finishes with RESULT_FIRST_USER, which its caller receives as the
			// result code.
			getActivity().setResult(Activity.RESULT_FIRST_USER);
			getActivity().finish();
		}else{
			Toast.makeText(getActivity(),"Login Fail.", Toast.LENGTH_LONG).show();
		}

	}

    private boolean isPasswordValid(String password) {
        // The length must be strictly greater than four: "abcd" fails and "abcde" passes.
        return password.length() > 4;
    }

	private boolean isCodeValid(String code) {
		// Compares the displayed check code with the typed one using the equals of the
		// CharSequence returned by getText.
		return textViewCode.getText().equals(code);
	}

	@Click(R.id.buttonForgetPwd)
	void onForgetPwd_Click(){
		if (mListener != null) {
			// Both navigation handlers do nothing when mListener is null. Otherwise the host is
			// asked to show the new screen with the flag false.
			mListener.changeFragment(AuthForgetPwdFragment_.builder().build(), false);
		}
	}

	@Click(R.id.buttonRegister)
	void onRegister_Click(){
		if (mListener != null) {
			mListener.changeFragment(AuthReg1Fragment_.builder().build(), false);
		}
	}

}
