/*
 * Final sign-up step, which collects address, home phone, password and consent, then completes
 * registration and marks the user logged in. afterViews builds the form in code and keeps
 * references to its inputs and check boxes for onSubmit. onSubmit shows a toast for each failed
 * check. Only when all checks pass does it send the values, with registerModel.UserCodeId, through
 * garlanoRestClient on a background thread. On a true status the returned data is saved as JSON
 * with a login flag in shared preferences, and the UI callback sets the activity result and
 * finishes; otherwise it shows a failure toast.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.IndexActivity;
import com.garlano.R;
import com.garlano.UIElement.CheckBox;
import com.garlano.UIElement.CheckBox_;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.UIElement.Text;
import com.garlano.UIElement.Text_;
import com.garlano.api.models.RegisterCompleteResponse;
import com.garlano.api.models.RegisterModel;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_sign_up_03)
public class AuthReg3Fragment extends BaseFragment {

    public final static String TAG = "AuthReg3Fragment";
    /**
     * FragmentArg reads these keys; they are the same strings AuthReg2Fragment uses for its
     * arguments.
     */
    public final static String REGISTER_KEY = "com.garlano.RegisterModel";
    public final static String PHONENUMBER_KEY = "com.garlano.PhoneNumber";

    @FragmentArg(REGISTER_KEY)
    protected RegisterModel registerModel;

    @FragmentArg(PHONENUMBER_KEY)
    protected String phoneNumber;

    OnIndexInteractionListener mListener;

    @ViewById
    LinearLayout linearLayoutForm;

    /**
     * These views come from buildForm rather than the layout, so they stay null until afterViews
     * has run; onSubmit depends on that.
     */
    Input editTextZipCode;
    Input editTextAddress;
    Input editTextAddressInEnglish;
    Input editTextHomePhone;
    Input editTextPassword;
    Input editTextPasswordConfirm;
    Text passwordHint;

    /**
     * Must be selected for a submission to be sent.
     */
    CheckBox checkBoxAccept;

    CheckBox checkBoxSpecialOffers;

    public static AuthReg3Fragment newInstance(RegisterModel registerModel, String phoneNumber) {
        return AuthReg3Fragment_.builder()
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
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews(){
        // linearLayoutForm is bound before afterViews runs, so buildForm can add children to it.
        buildForm();
    }

    @Click(R.id.buttonSubmit)
    void onSubmit(){
        boolean valid = true;
        // Every check runs even after an earlier one fails, so several toasts can queue in one
        // tap.
        if (!(editTextZipCode.getValue() != null && editTextZipCode.getValue().length() > 0))
        {
            Toast.makeText(getActivity(),R.string.register_zipcode_placeholder, Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (!(editTextAddress.getValue() != null && editTextAddress.getValue().length() > 0))
        {
            Toast.makeText(getActivity(),R.string.Please_the_address, Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (!(editTextHomePhone.getValue() != null && editTextHomePhone.getValue().length() > 0))
        {
            Toast.makeText(getActivity(),R.string.register_homephone_placeholder, Toast.LENGTH_LONG).show();
            valid = false;
        }
        // Password needs at least 6 characters: "abc12" (5) fails, "abc123" passes; the
        // confirmation is checked the same way.
        if (!(editTextPassword.getValue() != null && editTextPassword.getValue().length() >= 6))
        {
            Toast.makeText(getActivity(),R.string.register_password_placeholder, Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (!(editTextPasswordConfirm.getValue() != null && editTextPasswordConfirm.getValue().length() >= 6))
        {
            Toast.makeText(getActivity(),R.string.register_password_placeholder, Toast.LENGTH_LONG).show();
            valid = false;
        }
        // Exact, case-sensitive comparison: "Abc123" against "abc123" fails.
        if (!editTextPassword.getValue().equals(editTextPasswordConfirm.getValue()))
        {
            Toast.makeText(getActivity(),R.string.Passwords_do_not_match, Toast.LENGTH_LONG).show();
            valid = false;
        }
        // An unchecked consent box blocks submission without any toast.
        if (!checkBoxAccept.isSelected()){
            valid = false;
        }
        // Special-offers choice is sent as the string "1" when selected and "0" otherwise.
        String SpecialOffers = checkBoxSpecialOffers.isSelected()?"1":"0";
        if (valid){
            // The English address is not validated, so it is sent as entered, possibly empty.
            onRegisterComplete( editTextZipCode.getValue(),
                                editTextAddress.getValue(),
                                editTextAddressInEnglish.getValue(),
                                editTextHomePhone.getValue(),
                                editTextPassword.getValue(),
                                SpecialOffers);
        }
    }
    
    @Background
    void onRegisterComplete(String ZipCode,
                            String Address,
                            String Address_E,
                            String HomePhone,
                            String Password,
                            String SpecialOffers ){
        // Runs on a background thread; the progress methods are dispatched to the UI thread.
        showProgress();
        // Becomes true only after the preferences write, so a failure in serialization or saving
        // reports failure.
        boolean success = false;
        try {
            RegisterCompleteResponse response
                    = garlanoRestClient.UserRegisterComplete("VALID_REGISTER",
                    registerModel.UserCodeId,
                ZipCode,
                Address,
                Address_E,
                HomePhone,
                Password,
                SpecialOffers );

            if (response.status){
                ObjectMapper mapper = new ObjectMapper();
                // Jackson serializes response.data into the JSON string stored as UserInfo.
                String json = mapper.writeValueAsString(response.data);
                // IsLogin and UserInfo are set in a single edit and applied together, so both
                // change at once.
                sharedPreferencesInterface.edit().IsLogin().put(true).UserInfo().put(json).apply();
                success = true;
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
            // Progress is hidden before the callback whatever the outcome.
            hideProgress();
        }
        // Called exactly once per attempt, with false on a false status or any caught exception.
        onRegisterCompleteCallback(success);
    }

    @UiThread
    void onRegisterCompleteCallback(boolean success){
        if (getActivity() == null) return;   // the screen was left before the reply came
        if (success){
            Toast.makeText(getActivity(),R.string.register_success, Toast.LENGTH_LONG).show();
            // LOGIN_RESULT_CODE_SUCCESS tells the starting activity that registration completed.
            getActivity().setResult(IndexActivity.LOGIN_RESULT_CODE_SUCCESS);
            // finish follows setResult so the result code reaches the starting activity.
            getActivity().finish();
        }else {
            // No detail is shown; the cause was only logged.
            Toast.makeText(getActivity(),R.string.register_fail, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Adds views in display order: contact header, zip code, address, English address, home phone,
     * password header, password, hint, confirmation, then the two check boxes; a second call would
     * append a duplicate set.
     */
    private void buildForm(){
        Header header = Header_.build(getActivity());
        header.bind(getString(R.string.Contact_information), R.color.colorAppPink);
        linearLayoutForm.addView(header);

        editTextZipCode = Input_.build(getActivity());
        // The zip code field gets a numeric input type.
        editTextZipCode.bind(getString(R.string.ZipCode_in_Taiwan),
                getString(R.string.Choose_city_name),
                R.color.colorAppDarkGray,
                InputType. TYPE_CLASS_NUMBER);
        linearLayoutForm.addView(editTextZipCode);

        editTextAddress = Input_.build(getActivity());
        editTextAddress.bind(    getString(R.string.Address),
                getString(R.string.Please_the_address));
        linearLayoutForm.addView(editTextAddress);

        editTextAddressInEnglish = Input_.build(getActivity());

        editTextAddressInEnglish.bind(   getString(R.string.AddressInEnglish),
                getString(R.string.Please_the_address));
        linearLayoutForm.addView(editTextAddressInEnglish);

        editTextHomePhone = Input_.build(getActivity());
        editTextHomePhone.bind(    getString(R.string.Home_phone),
                                    getString(R.string.register_homephone_placeholder),
                                    R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(editTextHomePhone);

        // The header variable is reused; the first header is already in the layout.
        header = Header_.build(getActivity());
        header.bind(getString(R.string.register_password_title), R.color.colorAppPink);
        linearLayoutForm.addView(header);

        editTextPassword = Input_.build(getActivity());
        editTextPassword.bind(
                getString(R.string.Password),
                getString(R.string.register_password_placeholder),
                R.color.colorAppDarkGray,
                InputType. TYPE_TEXT_VARIATION_PASSWORD);
        linearLayoutForm.addView(editTextPassword);

        passwordHint = Text_.build(getActivity());
        passwordHint.setTextColor(   getString(R.string.English_sensitive_area_Do_not_use_special_symbols),
                                    R.color.colorAppBlueGreen);
        linearLayoutForm.addView(passwordHint);

        editTextPasswordConfirm = Input_.build(getActivity());
        editTextPasswordConfirm.bind(
                getString(R.string.register_confirmpassword_title),
                getString(R.string.register_confirmpassword_placeholder),
                R.color.colorAppDarkGray,
                InputType. TYPE_TEXT_VARIATION_PASSWORD);
        linearLayoutForm.addView(editTextPasswordConfirm);

        checkBoxAccept = CheckBox_.build(getActivity());
        checkBoxAccept.bind(getString(R.string.register_message),
                            false,
                            3);
        // Each check box's placeHolder view is hidden before the box is added to the form.
        checkBoxAccept.placeHolder.setVisibility(View.GONE);
        linearLayoutForm.addView(checkBoxAccept);

        checkBoxSpecialOffers = CheckBox_.build(getActivity());
        checkBoxSpecialOffers.bind(getString(R.string.News_Message),
                false,
                3);
        checkBoxSpecialOffers.placeHolder.setVisibility(View.GONE);
        linearLayoutForm.addView(checkBoxSpecialOffers);

    }
}
