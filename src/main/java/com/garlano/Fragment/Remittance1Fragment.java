/*
 * Builds a remittance order form in code when the view is ready. The form collects sender details,
 * an expiry date, a gallery photo, recipient details, a pickup choice and an amount, and submits
 * them to the backend. Two charges are fetched on a background thread and feed
 * calculateTotalAmount, which reruns whenever the amount, the rush checkbox or the fetched charges
 * change. Submitting first uploads the picked photo, then sends the order with the returned URL
 * and the last computed total. Background results come back through UI-thread callbacks, which do
 * nothing once the fragment has lost its view or activity.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.R;
import com.garlano.UIElement.Camera;
import com.garlano.UIElement.Camera_;
import com.garlano.UIElement.CheckBox;
import com.garlano.UIElement.CheckBox_;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.UIElement.RadioButton;
import com.garlano.UIElement.RadioButton_;
import com.garlano.api.models.ConfigResponse;
import com.garlano.api.models.OrderAddResponse;
import com.garlano.api.models.RemittanceTypeModel;
import com.garlano.api.models.UploadResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_remittance)
public class Remittance1Fragment extends BaseFragment {
    /**
     * Request codes for startActivityForResult that onActivityResult matches on; only PICKER_ARC
     * is started by this code.
     */
    public static final int PICKER_ARC = 2;
    public static final int PICKER_PASSPORT = 1;
    public static final String TAG = "FlightsBookingFragment";
    /**
     * Argument key for the order type; Remittance1Fragment_.MODEL_ARG holds the same string, so
     * the builder and the argument injection agree.
     */
    public static final String REMITTANCE_TYPE = "com.garlano.REMITTANCE_TYPE";
    /**
     * Set in onAttach and left null when the host activity does not implement the interface, so
     * every use is null-checked.
     */
    OnIndexInteractionListener mListener;

    @ViewById
    LinearLayout linearLayoutForm;

    /**
     * Form widgets created by buildForm rather than found in the layout; they stay null until
     * afterViews has run.
     */
    Input inputFromName, inputFromPhone, inputFromResidentVisaNumber, inputFromResidentVisaExpiry;
    Camera residentVisaImage;

    Input inputToName, inputToPhone, inputToAddress, inputToAmount, inputServiceCharge, inputTotalAmount;
    RadioButton pickupM, pickupCebuana;

    /**
     * Charges in whole units written by getConfig on a background thread; each stays 0 if its
     * request fails or returns a false status, and the total then leaves it out.
     */
    int serviceCharge = 0;
    int specialRush = 0;
    /**
     * This holds the last value computed by calculateTotalAmount. It is sent as the total when the
     * form is submitted.
     */
    int totalAmount = 0;

    /**
     * When this reports selected, specialRush is added to the total.
     */
    CheckBox SpecialRush;

    /**
     * Order type supplied through the builder; its Identity is sent with the order.
     */
    @FragmentArg(REMITTANCE_TYPE)
    RemittanceTypeModel model;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            // A host without the interface is only logged, so the screen still opens but cancel,
            // search and post-success navigation do nothing.
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // buildForm must come before getConfig, because getConfigCallback writes into
        // inputServiceCharge and SpecialRush, which buildForm creates; getConfig returns at once
        // and loads the charges in the background.
        buildForm();
        requestPermission();
        getConfig();

    }

    @Click(R.id.buttonCancel)
    void buttonCancel_Click() {
        if (mListener != null) {
            mListener.popBackStack();
        }
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // Every required text field and the photo path must be non-empty; the pickup choice and
        // the rush box are not checked. A single toast covers any missing field without naming it.
        boolean isValid = true;

        if (inputFromName.getValue() == null || inputFromName.getValue().length() == 0)
            isValid = false;

        if (inputFromPhone.getValue() == null || inputFromPhone.getValue().length() == 0)
            isValid = false;

        if (inputFromResidentVisaNumber.getValue() == null || inputFromResidentVisaNumber.getValue().length() == 0)
            isValid = false;

        if (inputFromResidentVisaExpiry.getValue() == null || inputFromResidentVisaExpiry.getValue().length() == 0)
            isValid = false;

        if (inputToName.getValue() == null || inputToName.getValue().length() == 0)
            isValid = false;

        if (inputToPhone.getValue() == null || inputToPhone.getValue().length() == 0)
            isValid = false;

        if (inputToAddress.getValue() == null || inputToAddress.getValue().length() == 0)
            isValid = false;

        if (inputToAmount.getValue() == null || inputToAmount.getValue().length() == 0)
            isValid = false;


        if (residentVisaImage.ImageUrl == null || residentVisaImage.ImageUrl.length() == 0)
            isValid = false;


        if (isValid) {
            onSubmit();
        } else {
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    @Background
    void onSubmit() {
        // The progress indicator is shown before any request, and the finally block hides it on
        // every path, including the early return after success.
        showProgress();
        try {

            // The photo is read from the local path held by the Camera widget, which
            // onActivityResult fills.
            FileSystemResource fsr_arc = new FileSystemResource(residentVisaImage.ImageUrl);

            // The upload has to succeed first because the order carries the URL it returns; a
            // false status skips the order and ends in onSubmit_Fail.
            UploadResponse arcResponse = garlanoRestClient.upload(fsr_arc);

            if (arcResponse.status) {
                // Each pickup flag is "0" when its button is checked and "1" otherwise, so two
                // unchecked buttons send "1" for both. The total comes from the totalAmount field,
                // not from the screen, so it is the value from the last successful
                // calculateTotalAmount.
                OrderAddResponse response = garlanoRestClient.addRemittance(
                        "ADD",
                        model.Identity,
                        inputFromName.getValue(),
                        inputFromPhone.getValue(),
                        inputFromResidentVisaNumber.getValue(),
                        inputFromResidentVisaExpiry.getValue(),
                        arcResponse.data.url,
                        inputToName.getValue(),
                        "",
                        inputToPhone.getValue(),
                        "",
                        inputToAddress.getValue(),
                        pickupM.isChecked() ? "0" : "1",
                        pickupCebuana.isChecked() ? "0" : "1",
                        inputToAmount.getValue(),
                        String.valueOf(totalAmount),
                        "PH"
                );

                // Success needs a true status from both calls; the return skips the failure call
                // below, while finally still hides the progress.
                if (response.status) {
                    onSubmit_Success();
                    return;
                }
            }
        } catch (HttpClientErrorException e) {
            // HTTP error bodies are only logged; every failure falls through to onSubmit_Fail
            // after the finally block.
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
        // Reached after a false status from either call, an HTTP error or any other exception.
        onSubmit_Fail();
    }

    @Background
    void getConfig() {
        try {
            // The key becomes "ph_service_charge". A CValue that is not an integer makes parseInt
            // throw, which is caught below, and the special-rush request is then skipped.
            ConfigResponse response = garlanoRestClient.getConfig(String.format("%s_service_charge", "PH".toLowerCase()));
            if (response.status) {
                serviceCharge = Integer.parseInt(response.data.CValue);
            }
            response = garlanoRestClient.getConfig(String.format("%s_special_rush", "PH".toLowerCase()));
            if (response.status) {
                specialRush = Integer.parseInt(response.data.CValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the labels always show the current charges, which
            // are 0 for any that failed to load.
            getConfigCallback();
        }
    }

    @UiThread
    void getConfigCallback() {
        if (getView() == null) return;   // the screen was left before the reply came
        // Both labels are prefixed with "NT$ " and formatted by CommonUtilities.fmtMicrometer;
        // inputServiceCharge only displays the value because buildForm disables it.
        inputServiceCharge.setValue("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(serviceCharge)));
        SpecialRush.setText("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(this.specialRush)));
        // An amount typed before the charges came is totalled again with them.
        calculateTotalAmount();
    }

    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();
        if (mListener != null) {
            // On success the whole back stack is unwound to its top; on failure the form keeps its
            // values so the user can submit again.
            mListener.popBackStackToTop();
        }
    }

    @UiThread
    void onSubmit_Fail() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }


    /**
     * Adds each widget to linearLayoutForm in call order, which sets the on-screen order. It runs
     * once for every view creation, so a recreated view gets fresh widgets and the fields point at
     * the newest ones.
     */
    private void buildForm() {
        //訂購人資訊
        Header header_1 = Header_.build(getActivity());
        header_1.bind(getString(R.string.hiring_header_1), R.color.colorAppOrange);
        linearLayoutForm.addView(header_1);

        inputFromName = Input_.build(getActivity());
        inputFromName.bind(getString(R.string.remittance_FromName),
                getString(R.string.remittance_placeholder_FromName));
        linearLayoutForm.addView(inputFromName);

        inputFromPhone = Input_.build(getActivity());
        inputFromPhone.bind(getString(R.string.remittance_FromPhone),
                getString(R.string.remittance_placeholder_FromPhone),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputFromPhone);


        inputFromResidentVisaNumber = Input_.build(getActivity());
        inputFromResidentVisaNumber.bind(getString(R.string.remittance_FromResidentVisaNumber),
                getString(R.string.remittance_placeholder_FromResidentVisaNumber));
        linearLayoutForm.addView(inputFromResidentVisaNumber);

        inputFromResidentVisaExpiry = Input_.build(getActivity());
        // The expiry field is filled from a date dialog opened on click instead of by typing.
        inputFromResidentVisaExpiry.bind(getString(R.string.remittance_FromResidentVisaExpiry),
                getString(R.string.remittance_placeholder_FromResidentVisaExpiry),
                R.color.colorAppDarkGray,
                new View.OnClickListener() {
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
                                        DatePicker datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
                                        // DatePicker months start at zero, hence the +1. With %d
                                        // there is no zero padding, so month index 0 and day 9
                                        // give "-1-9" at the end.
                                        inputFromResidentVisaExpiry.setValue(String.format("%d-%d-%d", datePicker.getYear(),datePicker.getMonth()+1, datePicker.getDayOfMonth()));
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
        linearLayoutForm.addView(inputFromResidentVisaExpiry);

        residentVisaImage = Camera_.build(getActivity());
        residentVisaImage.bind(getString(R.string.remittance_FromResidentVisaImage),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery opens only when requestPermission returns true; the chosen
                        // image comes back to onActivityResult under PICKER_ARC.
                        if (requestPermission()) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, PICKER_ARC);
                        }
                    }
                });
        linearLayoutForm.addView(residentVisaImage);


        //收款人資訊
        Header header_2 = Header_.build(getActivity());
        header_2.bind(getString(R.string.Beneficiary_information), R.color.colorAppOrange);
        linearLayoutForm.addView(header_2);

        inputToName = Input_.build(getActivity());
        inputToName.bind(getString(R.string.remittance_ToName),
                getString(R.string.remittance_placeholder_ToName));
        linearLayoutForm.addView(inputToName);

        inputToPhone = Input_.build(getActivity());
        inputToPhone.bind(getString(R.string.remittance_ToPhone),
                getString(R.string.remittance_placeholder_ToPhone),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputToPhone);

        inputToAddress = Input_.build(getActivity());
        inputToAddress.bind(getString(R.string.remittance_ToAddress),
                getString(R.string.remittance_placeholder_ToAddress));
        linearLayoutForm.addView(inputToAddress);

        pickupM = RadioButton_.build(getActivity());
        // The two pickup buttons are kept exclusive by hand: checking one clears the other. Both
        // may still be unchecked, and validation allows that.
        pickupM.bind(getString(R.string.remittance_ToBank),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickupM.isChecked()) {
                            pickupCebuana.setChecked(false);
                        }
                    }
                });
        linearLayoutForm.addView(pickupM);

        pickupCebuana = RadioButton_.build(getActivity());
        pickupCebuana.bind(getString(R.string.remittance_ToBranch),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickupCebuana.isChecked()) {
                            pickupM.setChecked(false);
                        }
                    }
                });
        linearLayoutForm.addView(pickupCebuana);

        inputToAmount = Input_.build(getActivity());
        inputToAmount.setGravity(Gravity.RIGHT);
        inputToAmount.bind(getString(R.string.remittance_ToAmount),
                getString(R.string.remittance_placeholder_ToAmount),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_NUMBER);
        // The total is recomputed after each edit of the amount. Emptying the field skips the
        // recompute, so the total keeps its last value.
        inputToAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    calculateTotalAmount();
                }
            }
        });
        linearLayoutForm.addView(inputToAmount);

        inputServiceCharge = Input_.build(getActivity());
        inputServiceCharge.setGravity(Gravity.RIGHT);
        inputServiceCharge.bind(getString(R.string.ServiceCharge),
                getString(R.string.ServiceCharge),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_NUMBER);
        // Disabled so the user cannot edit it; getConfigCallback writes the fetched charge here.
        inputServiceCharge.setEnabled(false);
        linearLayoutForm.addView(inputServiceCharge);

        SpecialRush = CheckBox_.build(getActivity());
        // Each tap recomputes the total, so the rush charge is added or removed at once.
        SpecialRush.setOnClickListener("", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               calculateTotalAmount();
            }
        });
        SpecialRush.setTitle(getString(R.string.SpecialRush));
        linearLayoutForm.addView(SpecialRush);

        inputTotalAmount = Input_.build(getActivity());
        inputTotalAmount.setGravity(Gravity.RIGHT);
        inputTotalAmount.bind(getString(R.string.Total_NT_Amount),
                getString(R.string.Total_NT_Amount),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_NUMBER);
        // This field is display-only. calculateTotalAmount writes it.
        inputTotalAmount.setEnabled(false);
        linearLayoutForm.addView(inputTotalAmount);

    }

    /**
     * Sums the rush charge when the checkbox reports selected, the service charge and the typed
     * amount. For example, an amount of 5000 with a service charge of 200 and rush 300 selected
     * gives 5500, shown as "NT$ " plus its fmtMicrometer form. An empty or non-numeric amount, or
     * one too large for an int, makes Integer.valueOf throw. That exception is caught, so
     * totalAmount and the shown total keep their previous values.
     */
    void calculateTotalAmount() {
        try {
            totalAmount = (SpecialRush.isSelected() ? specialRush : 0)
                    + serviceCharge
                    + Integer.valueOf(inputToAmount.getValue());

            inputTotalAmount.setValue("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(totalAmount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick is ignored, leaving any earlier photo in place.
        if (resultCode == Activity.RESULT_OK) {
            String url;
            Bitmap bitmap;
            switch (requestCode) {
                case PICKER_PASSPORT:
                    url = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(url);
                    break;
                // setPhoto receives both the path and the decoded bitmap; validation and upload
                // later read the path from residentVisaImage.ImageUrl.
                case PICKER_ARC:
                    url = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(url);

                    residentVisaImage.setPhoto(bitmap, url);
                    break;
            }
        }
    }
}
