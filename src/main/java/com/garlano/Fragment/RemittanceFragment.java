/*
 * Builds a remittance order form in code, totals the amount, and submits the order after uploading
 * a chosen resident visa image. afterViews fills linearLayoutForm with sender, beneficiary and
 * charge widgets, then fetches two charge values on a background thread; getConfigCallback shows
 * them and totals the amount again. Typing an amount or clicking SpecialRush calls
 * calculateTotalAmount, which keeps totalAmount in step with the display. Submit checks the
 * required fields, and onSubmit then uploads the image, sends the order with the upload's url and
 * totalAmount, and ends in onSubmit_Success or onSubmit_Fail on the UI thread.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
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
public class RemittanceFragment extends BaseFragment {
    public static final String TAG = "FlightsBookingFragment";
    /**
     * Host activity, cast in onAttach. It stays null when the cast fails, so every use here checks
     * it for null first.
     */
    OnIndexInteractionListener mListener;

    @ViewById
    LinearLayout linearLayoutForm;

    /**
     * Filled from the fragment arguments under REMITTANCE_TYPE. onSubmit reads its Identity, so it
     * must be set before a submit.
     */
    @FragmentArg(REMITTANCE_TYPE)
    RemittanceTypeModel model;

    /**
     * Form widgets. All of them are created in buildForm, which must run before any handler here
     * touches them.
     */
    Input inputFromName;
    Input inputFromPhone;
    Input inputFromResidentVisaNumber;
    Input inputFromResidentVisaExpiry;
    Camera residentVisaImage;

    Input inputToName;
    Input inputBankName;
    Input inputToAccount;
    Input inputToPhone;
    Input inputToCity;
    Input inputToAmount;

    Input inputServiceCharge;
    CheckBox SpecialRush;
    Input inputTotalAmount;

    public static final String REMITTANCE_TYPE = "com.garlano.REMITTANCE_TYPE";

    public static final int PICKER_PASSPORT = 1;
    public static final int PICKER_ARC = 2;

    /**
     * Charges in whole units, read in getConfig. Each stays 0 when its request fails, throws or
     * returns a false status, and the total then adds nothing for it.
     */
    int serviceCharge = 0;
    int specialRush = 0;

    /**
     * Last computed total, and the value sent with the order. It only changes when
     * calculateTotalAmount succeeds.
     */
    int totalAmount = 0;

    /**
     * A search replaces this screen with a keyword shopping fragment through mListener. Nothing
     * happens when no listener is attached.
     */
    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_
                .builder()
                .keyword(keyword)
                .build();

        if (null != mListener) {
            mListener.changeFragment(mFragment, false);
        }
    }

    public RemittanceFragment() {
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

    /**
     * Order matters: buildForm creates the widgets that getConfigCallback and the listeners write
     * to, so it runs before getConfig starts its background fetch.
     */
    @AfterViews
    void afterViews() {
        buildForm();
        requestPermission();
        getConfig();
    }

    @Click(R.id.buttonCancel)
    void buttonCancel_Click() {
        if (null != mListener) {
            mListener.popBackStack();
        }
    }

    /**
     * Each required field must be non-null and non-empty, and an image must have been picked.
     * Every check runs, and any failure shows one toast instead of submitting. Bank name, service
     * charge and total are not checked here.
     */
    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        boolean isValid = true;
        if (inputFromName.getValue() == null || inputFromName.getValue().length() == 0) {
            isValid = false;
        }
        if (inputFromPhone.getValue() == null || inputFromPhone.getValue().length() == 0) {
            isValid = false;
        }
        if (inputFromResidentVisaNumber.getValue() == null || inputFromResidentVisaNumber.getValue().length() == 0) {
            isValid = false;
        }
        if (inputFromResidentVisaExpiry.getValue() == null || inputFromResidentVisaExpiry.getValue().length() == 0) {
            isValid = false;
        }
        if (inputToName.getValue() == null || inputToName.getValue().length() == 0) {
            isValid = false;
        }
        if (inputToAccount.getValue() == null || inputToAccount.getValue().length() == 0) {
            isValid = false;
        }
        if (inputToPhone.getValue() == null || inputToPhone.getValue().length() == 0) {
            isValid = false;
        }
        if (inputToCity.getValue() == null || inputToCity.getValue().length() == 0) {
            isValid = false;
        }
        if (inputToAmount.getValue() == null || inputToAmount.getValue().length() == 0) {
            isValid = false;
        }
        if (residentVisaImage.ImageUrl == null || residentVisaImage.ImageUrl.length() == 0) {
            isValid = false;
        }

        if (isValid) {
            onSubmit();
        } else {
            Toast.makeText(
                    getActivity(),
                    R.string.toast_fail_input_all,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Adds the rush fee (only when SpecialRush reports selected), serviceCharge and the typed
     * amount, then shows the sum with an NT$ prefix. For amount 1000, serviceCharge 150 and
     * specialRush 300 with rush selected, totalAmount is 1450. A blank or non-numeric amount makes
     * Integer.valueOf throw before the assignment; the exception is printed and the display keeps
     * its old text.
     */
    void calculateTotalAmount() {
        try {
            int rushFee = SpecialRush.isSelected() ? specialRush : 0;
            totalAmount = rushFee + serviceCharge + Integer.valueOf(inputToAmount.getValue());
            inputTotalAmount.setValue("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(totalAmount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs off the UI thread. The image is uploaded first so that the order can carry the url the
     * upload returns, and the order is sent only when the upload status is true.
     */
    @Background
    void onSubmit() {
        showProgress();

        // Bank name and account travel as one space-joined string: name X and account 123 give "X
        // 123".
        String bankInfo = inputBankName.getValue() + " " + inputToAccount.getValue();

        try {
            FileSystemResource fsr_arc = new FileSystemResource(residentVisaImage.ImageUrl);
            UploadResponse resultUploadResidentVisa = garlanoRestClient.upload(fsr_arc);
            if (resultUploadResidentVisa.status) {
                OrderAddResponse response =
                        garlanoRestClient.addRemittance(
                                "ADD",
                                model.Identity,
                                inputFromName.getValue(),
                                inputFromPhone.getValue(),
                                inputFromResidentVisaNumber.getValue(),
                                inputFromResidentVisaExpiry.getValue(),
                                resultUploadResidentVisa.data.url,
                                inputToName.getValue(),
                                bankInfo,
                                inputToPhone.getValue(),
                                inputToCity.getValue(),
                                "",
                                "0",
                                "0",
                                inputToAmount.getValue(),
                                String.valueOf(totalAmount),
                                "PH"
                        );

                // Only this path returns early. The finally block still hides the progress before
                // the return, and onSubmit_Fail is skipped.
                if (response.status) {
                    onSubmit_Success();
                    return;
                }
            }
        } catch (HttpClientErrorException e) {
            String resultJSON = e.getResponseBodyAsString();
            Log.e(TAG, resultJSON);
        } catch (HttpServerErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the progress indicator is hidden on every
            // path.
            hideProgress();
        }

        onSubmit_Fail();
    }

    /**
     * Fetches the two charges one after the other, with keys built from a lowercased prefix, for
     * example ph_service_charge. If the first request throws, the second is never made. A CValue
     * that is not an integer makes parseInt throw, and the exception is caught below.
     */
    @Background
    void getConfig() {
        try {
            ConfigResponse response;
            response = garlanoRestClient.getConfig(String.format("%s_service_charge", "PH".toLowerCase()));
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
            // Kept in finally so the form shows whatever values were read, even after an
            // exception.
            getConfigCallback();
        }
    }

    @UiThread
    void getConfigCallback() {
        if (getView() == null) return;   // the screen was left before the reply came
        inputServiceCharge.setValue("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(serviceCharge)));
        SpecialRush.setText("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(specialRush)));
        // An amount typed before the charges came is totalled again with them.
        calculateTotalAmount();
    }

    /**
     * Shows the success toast and returns to the top of the back stack through mListener.
     */
    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(
                getActivity(),
                R.string.booking_success,
                Toast.LENGTH_LONG)
                .show();

        if (null != mListener) {
            mListener.popBackStackToTop();
        }
    }

    /**
     * Reached after every failed submit. Only a toast is shown, and the form keeps its input for
     * another try.
     */
    @UiThread
    void onSubmit_Fail() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(
                getActivity(),
                R.string.request_fail,
                Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Adds widgets in display order: a header, the sender fields, the visa expiry and image
     * pickers, a second header, the beneficiary fields, then the amount, service charge, rush
     * checkbox and total.
     */
    private void buildForm() {

        Header form_header_1 = Header_.build(getActivity());
        form_header_1.bind(getString(R.string.hiring_header_1), R.color.colorAppOrange);
        linearLayoutForm.addView(form_header_1);

        inputFromName = Input_.build(getActivity());
        inputFromName.bind(
                getString(R.string.remittance_FromName),
                getString(R.string.remittance_placeholder_FromName)
        );
        linearLayoutForm.addView(inputFromName);

        inputFromPhone = Input_.build(getActivity());
        inputFromPhone.bind(
                getString(R.string.remittance_FromPhone),
                getString(R.string.remittance_placeholder_FromPhone),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputFromPhone);

        inputFromResidentVisaNumber = Input_.build(getActivity());
        inputFromResidentVisaNumber.bind(
                getString(R.string.remittance_FromResidentVisaNumber),
                getString(R.string.remittance_placeholder_FromResidentVisaNumber));
        linearLayoutForm.addView(inputFromResidentVisaNumber);

        // The expiry is filled only through the date dialog that this field's click listener
        // opens.
        inputFromResidentVisaExpiry = Input_.build(getActivity());
        inputFromResidentVisaExpiry.bind(
                getString(R.string.remittance_FromResidentVisaExpiry),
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
                                        // DatePicker months start at 0, hence the +1. Values are
                                        // not zero-padded, so month index 2 and day 5 give a value
                                        // ending in -3-5.
                                        inputFromResidentVisaExpiry.setValue(String.format(
                                                "%d-%d-%d",
                                                datePicker.getYear(),
                                                datePicker.getMonth() + 1,
                                                datePicker.getDayOfMonth()));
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
        residentVisaImage.bind(
                getString(R.string.remittance_FromResidentVisaImage),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens only when requestPermission returns true. Its result
                        // arrives in onActivityResult under PICKER_ARC.
                        if (requestPermission()) {
                            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickIntent, PICKER_ARC);
                        }
                    }
                });
        linearLayoutForm.addView(residentVisaImage);

        Header form_header_2 = Header_.build(getActivity());
        form_header_2.bind(getString(R.string.Beneficiary_information), R.color.colorAppOrange);
        linearLayoutForm.addView(form_header_2);

        inputToName = Input_.build(getActivity());
        inputToName.bind(
                getString(R.string.remittance_ToName),
                getString(R.string.remittance_placeholder_ToName)
        );
        linearLayoutForm.addView(inputToName);

        inputBankName = Input_.build(getActivity());
        inputBankName.bind(
                getString(R.string.remittance_ToBankName),
                getString(R.string.remittance_placeholder_ToBankName)
        );
        linearLayoutForm.addView(inputBankName);

        inputToAccount = Input_.build(getActivity());
        inputToAccount.bind(
                getString(R.string.remittance_ToAccount),
                getString(R.string.remittance_placeholder_ToAccount)
        );
        linearLayoutForm.addView(inputToAccount);

        inputToPhone = Input_.build(getActivity());
        inputToPhone.bind(
                getString(R.string.remittance_ToPhone),
                getString(R.string.remittance_placeholder_ToPhone),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputToPhone);

        inputToCity = Input_.build(getActivity());
        inputToCity.bind(
                getString(R.string.remittance_ToCity),
                getString(R.string.remittance_placeholder_ToCity)
        );
        linearLayoutForm.addView(inputToCity);

        inputToAmount = Input_.build(getActivity());
        inputToAmount.setGravity(Gravity.RIGHT);
        inputToAmount.bind(
                getString(R.string.remittance_ToAmount),
                getString(R.string.remittance_placeholder_ToAmount),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_NUMBER);
        // Each edit that leaves text in the field totals again. Clearing the field skips the call,
        // so the last total stays on screen.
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
        inputServiceCharge.bind(
                getString(R.string.ServiceCharge),
                getString(R.string.ServiceCharge),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_NUMBER
        );
        // Display-only; getConfigCallback writes the fetched charge here.
        inputServiceCharge.setEnabled(false);
        linearLayoutForm.addView(inputServiceCharge);

        SpecialRush = CheckBox_.build(getActivity());
        // Each click on the rush checkbox totals again, so the fee is added or removed at once.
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
        inputTotalAmount.bind(
                getString(R.string.Total_NT_Amount),
                getString(R.string.Total_NT_Amount),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_NUMBER
        );
        // Display-only. It is written by calculateTotalAmount.
        inputTotalAmount.setEnabled(false);
        linearLayoutForm.addView(inputTotalAmount);
    }

    /**
     * Only RESULT_OK results are handled. For PICKER_ARC the picked file's path is decoded to a
     * bitmap, and both are handed to residentVisaImage, whose ImageUrl submit requires.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        String url;
        Bitmap bitmap;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICKER_PASSPORT:
                    url = getPicturePath(result);
                    BitmapFactory.decodeFile(url);
                    break;

                case PICKER_ARC:
                    url = getPicturePath(result);
                    bitmap = BitmapFactory.decodeFile(url);
                    residentVisaImage.setPhoto(bitmap, url);
                    break;
            }
        }
    }
}
