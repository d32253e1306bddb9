/*
 * Collects the first page of sign-up details (name, birthday, phone, e-mail) in a form built in
 * code, and registers them off the UI thread. onNext_Click checks every field, remembers the valid
 * values in the underscore fields and calls onRegister. onRegister sends a REGISTER request and
 * reports back through onRegisterSuccessCallback or onRegisterFailCallback on the UI thread. On
 * success, the form is cleared and the host swaps in AuthReg2Fragment with the response data and
 * phone number. Because buildForm refills the inputs from the remembered values, a rebuilt form
 * keeps what the user entered.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.R;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.UIElement.Text;
import com.garlano.UIElement.Text_;
import com.garlano.api.models.RegisterResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_sign_up_01)
public class AuthReg1Fragment extends BaseFragment {
    /**
     * Null if the host does not implement the listener. The success callback checks it before
     * navigating.
     */
    OnIndexInteractionListener mListener;
    public static final String TAG = "AuthReg1Fragment";

    @ViewById
    LinearLayout linearLayoutForm;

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
     * These inputs exist only between buildForm and a successful registration, which sets them
     * back to null.
     */
    Input inputName;
    Input inputBirthday;
    Input inputPhone;
    Input inputEmail;

    /**
     * Copies of the last valid entries. They outlive the form, are used by buildForm to refill it,
     * and _phone is passed on to the next step.
     */
    String _name;
    String _birthday;
    String _phone;
    String _email;

    @Click(R.id.buttonNext)
    public void onNext_Click() {
        // Every check runs regardless of earlier failures, so each invalid field shows its error
        // at once.
        boolean isValid = true;
        // A field counts as missing when its value is null or has length zero. A value made only
        // of spaces still passes.
        if (inputName.getValue() == null || inputName.getValue().length() == 0) {
            inputName.setError(getString(R.string.register_name_placeholder));
            isValid = false;
        } else {
            inputName.setError(null);
            _name = inputName.getValue();

        }

        if (inputBirthday.getValue() == null || inputBirthday.getValue().length() == 0) {
            inputBirthday.setError(getString(R.string.register_name_placeholder));
            isValid = false;
        } else {
            inputBirthday.setError(null);
            _birthday = inputBirthday.getValue();
        }

        if (inputPhone.getValue() == null || inputPhone.getValue().length() == 0) {
            inputPhone.setError(getString(R.string.register_name_placeholder));
            isValid = false;
        } else {
            inputPhone.setError(null);
            _phone = inputPhone.getValue();
        }

        // The e-mail must be non-empty and match Android's e-mail address pattern.
        if (!isValidEmail(inputEmail.getValue())) {
            inputEmail.setError(getString(R.string.register_name_placeholder));
            isValid = false;
        } else {
            inputEmail.setError(null);
            _email = inputEmail.getValue();
        }
        // Passes the current input values, which equal the ones just stored, in the order name,
        // birthday, e-mail, phone.
        if (isValid) {
            onRegister(inputName.getValue(), inputBirthday.getValue(), inputEmail.getValue(), inputPhone.getValue());
        }
    }


    public static final boolean isValidEmail(CharSequence target) {
        return TextUtils.isEmpty(target) ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Background
    void onRegister(String Name, String Birthday, String Email, String PhoneNumber) {
        showProgress();


        try {
            // The first argument selects the REGISTER action on the client call, followed by the
            // four field values.
            RegisterResponse response = garlanoRestClient.UserRegister("REGISTER", Name, Birthday, Email, PhoneNumber);
            // On success, the return skips the fail callback below, but the finally block still
            // hides the spinner.
            if (response.status) {
                onRegisterSuccessCallback(response);
                return;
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
        // Reached when the status is false or any exception was caught above.
        onRegisterFailCallback();
    }

    @UiThread
    void onRegisterSuccessCallback(RegisterResponse model) {
        if (getView() == null) return;   // the screen was left before the reply came
        // Clears the form and drops the input references before leaving, so the entered values
        // survive only in the underscore fields.
        linearLayoutForm.removeAllViews();
        inputName = null;
        inputBirthday = null;
        inputPhone = null;
        inputEmail = null;
        if (mListener != null) {
            // Passes _phone, stored during validation, together with the data returned by the
            // server.
            mListener.changeFragment(AuthReg2Fragment.newInstance(model.data,_phone), false);
        }
    }

    @UiThread
    void onRegisterFailCallback() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.pre_register_fail, Toast.LENGTH_LONG).show();
    }


    private void buildForm() {
        Header header = Header_.build(getActivity());
        header.bind(getString(R.string.Personal_information), R.color.colorAppPink);
        linearLayoutForm.addView(header);

        inputName = Input_.build(getActivity());
        inputName.bind(getString(R.string.Full_name), getString(R.string.your_real_name));
        linearLayoutForm.addView(inputName);
        // When the form is rebuilt, each input is refilled from its remembered value if one
        // exists.
        if (_name != null) {
            inputName.setValue(_name);
        }

        inputBirthday = Input_.build(getActivity());
        inputBirthday.bind(getString(R.string.Birthday), getString(R.string.Birthday), R.color.colorAppDarkGray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping the birthday field opens a dialog holding the date picker layout, with
                // OK and Cancel buttons.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.date_picker)
                        .customView(R.layout.dialog_datepicker, false)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                DatePicker datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
                                // DatePicker months are zero-based, hence the +1, so 5 March 1990
                                // becomes "1990-03-05".
                                inputBirthday.setValue(String.format("%02d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                                // Clears any earlier missing-value error once a date has been
                                // chosen.
                                inputBirthday.setError(null);
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        linearLayoutForm.addView(inputBirthday);
        if (_birthday != null) {
            inputBirthday.setValue(_birthday);
        }

        inputPhone = Input_.build(getActivity());
        inputPhone.bind(getString(R.string.Mobile_phone), getString(R.string.Please_mobile_phone_number), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputPhone);

        if (_phone != null) {
            inputPhone.setValue(_phone);
        }


        // Hint text shown under the phone field, in the blue-green colour.
        Text accountHint = Text_.build(getActivity());
        accountHint.setTextColor(getString(R.string.Enter_the_mobile_phone_number_that_is_the_member_account), R.color.colorAppBlueGreen);
        linearLayoutForm.addView(accountHint);


        inputEmail = Input_.build(getActivity());
        inputEmail.bind(getString(R.string.E_MAIL), getString(R.string.E_MAIL), R.color.colorAppDarkGray, InputType.TYPE_CLASS_TEXT);
        linearLayoutForm.addView(inputEmail);

        if (_email != null) {
            inputEmail.setValue(_email);
        }
        // Hint text placed under the e-mail field, added last so it ends the form.
        Text emailHint = Text_.build(getActivity());
        emailHint.setTextColor(getString(R.string.please_fill_in_the_correct_information_E_mail_order_information_will_be_E_mail_notification), R.color.colorAppBlueGreen);
        linearLayoutForm.addView(emailHint);

    }


}
