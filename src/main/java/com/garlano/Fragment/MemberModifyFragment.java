/*
 * Lets a signed-in member view and edit their account details. It builds a header and six Input
 * fields in code and fills them from the user-info JSON kept in shared preferences. On submit it
 * checks the required fields and sends all six values to the REST client on a background thread.
 * On success it stores the returned user data as the new JSON and pops back to the top screen.
 * getUserData refreshes the same stored JSON from the server, or clears the login state if that
 * fails, then redraws the form.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.R;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.api.models.LoginModel;
import com.garlano.api.models.LoginResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_member_modify)
public class MemberModifyFragment extends BaseFragment {
    public static final String TAG = "MemberModifyFragment";
    /**
     * Set in onAttach. It stays null if the host activity does not implement the interface, so
     * every navigation call below checks for null first.
     */
    OnIndexInteractionListener mListener;

    @ViewById
    LinearLayout linearLayoutForm;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the cast fails, only a log line is written and mListener stays null. Search and
            // post-submit navigation then do nothing.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    @AfterViews
    void afterViews() {
        // UpdateUI writes into the Input fields that buildForm creates, so the form must exist
        // first. If the order were swapped, UpdateUI's catch would swallow the failure and the
        // form would stay empty.
        buildForm();
        UpdateUI();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // Five fields are required; the English address is optional and never checked. Every check
        // runs even after one fails, but only one general toast is shown. For example, a filled
        // name with an empty birthday gives false and the toast.
        boolean oCheckValidResult = true;

        if (inputName.getValue() == null || inputName.getValue().length() == 0) {
            oCheckValidResult = false;
        }

        if (inputBirthday.getValue() == null || inputBirthday.getValue().length() == 0) {
            oCheckValidResult = false;
        }

        if (inputEmail.getValue() == null || inputEmail.getValue().length() == 0) {
            oCheckValidResult = false;
        }

        if (inputAddress.getValue() == null || inputAddress.getValue().length() == 0) {
            oCheckValidResult = false;
        }

        if (inputHomePhone.getValue() == null || inputHomePhone.getValue().length() == 0) {
            oCheckValidResult = false;
        }
        if (oCheckValidResult) {
            // onSubmit is a background method, so the click handler returns at once while the
            // request runs.
            onSubmit();
        } else {
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    @Background
    void onSubmit() {
        showProgress();
        try {
            // All six values are sent as they are, so an empty English address goes to the server
            // as an empty value.
            LoginResponse oResult = garlanoRestClient.userModify(inputName.getValue(), inputBirthday.getValue(), inputEmail.getValue(), inputAddress.getValue(), inputAddressInEnglish.getValue(), inputHomePhone.getValue());

            // When status is false, nothing is stored, the screen does not navigate and no message
            // is shown. Only the progress indicator is hidden, by the finally block.
            if (oResult.status) {
                ObjectMapper mapper = new ObjectMapper();
                // The returned data is serialized back to a JSON string because UpdateUI later
                // reads the stored UserInfo back as a LoginModel.
                String oResponseDataString = mapper.writeValueAsString(oResult.data);

                // The login flag and user info are written in one editor. apply() saves them
                // asynchronously.
                sharedPreferencesInterface.edit().IsLogin().put(true).UserInfo().put(oResponseDataString).apply();

                onSubmit_Success();
            }
        } catch (HttpClientErrorException ex) {
            // HTTP 4xx and 5xx failures are only logged with their response body, so the user gets
            // no feedback.
            String error = ex.getResponseBodyAsString();
            Log.e(TAG, error);
        } catch (HttpServerErrorException ex) {
            String error = ex.getResponseBodyAsString();
            Log.e(TAG, error);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every path, including exceptions, so the progress indicator never stays on
            // screen.
            hideProgress();
        }
    }

    @UiThread
    void onSubmit_Success() {
        if (mListener != null) {
            mListener.popBackStackToTop();
        }
    }

    /**
     * Reloads the member's data from the server and replaces the stored copy. The stored login is
     * cleared unless the whole request and save succeed.
     */
    @Background
    void getUserData() {
        showProgress();
        boolean oGetDataSuccess = false;
        try {
            LoginResponse oResult = garlanoRestClient.userStatus();

            if (oResult.status) {
                ObjectMapper mapper = new ObjectMapper();
                String oResponseDataString = mapper.writeValueAsString(oResult.data);

                sharedPreferencesInterface.edit().IsLogin().put(true).UserInfo().put(oResponseDataString).apply();
                // Set only after the preference write, so a failure while serializing still counts
                // as a failure.
                oGetDataSuccess = true;
            }
        } catch (HttpClientErrorException ex) {
            String error = ex.getResponseBodyAsString();
            Log.e(TAG, error);
        } catch (HttpServerErrorException ex) {
            String error = ex.getResponseBodyAsString();
            Log.e(TAG, error);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (!oGetDataSuccess) {
                // Any failure, whether status is false, an HTTP error or another exception, logs
                // the user out locally by clearing the flag and removing UserInfo.
                sharedPreferencesInterface.edit().IsLogin().put(false).UserInfo().remove().apply();
            }

            hideProgress();
            // Redraws from whatever is now stored. After a clear, parsing fails inside UpdateUI
            // and the inputs keep their old text.
            UpdateUI();
        }
    }

    /**
     * Views appear in the order they are added: the header, then name, birthday, email, address,
     * English address and home phone.
     */
    private void buildForm() {

        Header oHeaderPicInfo = Header_.build(getActivity());
        oHeaderPicInfo.bind(getString(R.string.my_account), R.color.colorAppOrange);
        linearLayoutForm.addView(oHeaderPicInfo);

        inputName = Input_.build(getActivity());
        inputName.bind(getString(R.string.Member_Name), getString(R.string.your_real_name));
        linearLayoutForm.addView(inputName);

        inputBirthday = Input_.build(getActivity());
        // The birthday field is filled by tapping it, which opens a date-picker dialog instead of
        // taking typed text.
        inputBirthday.bind(getString(R.string.Birthday), getString(R.string.Birthday), R.color.colorAppDarkGray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.date_picker)
                        .customView(R.layout.dialog_datepicker, false)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The DatePicker comes from the dialog's custom layout,
                                // dialog_datepicker.
                                DatePicker pDatePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);

                                // DatePicker months are zero-based, hence the +1. For example,
                                // year 1990, month index 4 and day 7 give "1990-05-07"; %02d
                                // leaves a four-digit year as it is.
                                inputBirthday.setValue(String.format("%02d-%02d-%02d", pDatePicker.getYear(), pDatePicker.getMonth() + 1, pDatePicker.getDayOfMonth()));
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

        inputEmail = Input_.build(getActivity());
        inputEmail.bind(getString(R.string.E_MAIL), getString(R.string.E_MAIL));
        linearLayoutForm.addView(inputEmail);

        inputAddress = Input_.build(getActivity());
        inputAddress.bind(getString(R.string.Address_in_Taiwan), getString(R.string.Please_the_address));
        linearLayoutForm.addView(inputAddress);

        inputAddressInEnglish = Input_.build(getActivity());
        inputAddressInEnglish.bind(getString(R.string.AddressInEnglish), getString(R.string.Please_the_address));
        linearLayoutForm.addView(inputAddressInEnglish);

        inputHomePhone = Input_.build(getActivity());
        // The phone input type brings up a numeric phone keypad.
        inputHomePhone.bind(getString(R.string.remittance_FromPhone), getString(R.string.register_homephone_placeholder), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputHomePhone);
    }

    /**
     * These are null until buildForm runs in afterViews. The submit and update code assumes they
     * already exist.
     */
    Input inputName;
    Input inputBirthday;
    Input inputEmail;
    Input inputAddress;
    Input inputAddressInEnglish;
    Input inputHomePhone;

    /**
     * Runs on the UI thread because it touches the views. Any missing or malformed stored JSON
     * throws, the stack trace is printed, and the fields are left unchanged.
     */
    @UiThread
    void UpdateUI() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            String responseDataString = sharedPreferencesInterface.UserInfo().get();
            LoginModel oLoginModel = mapper.readValue(responseDataString, LoginModel.class);

            inputName.setValue(oLoginModel.Name);
            inputBirthday.setValue(oLoginModel.Birthday);
            inputEmail.setValue(oLoginModel.Email);
            inputAddress.setValue(oLoginModel.Address);
            inputAddressInEnglish.setValue(oLoginModel.Address_E);
            inputHomePhone.setValue(oLoginModel.HomePhone);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
