/*
 * Builds a hiring application form at run time, lets the user fill in dates through picker dialogs
 * and choose three photos from the gallery, then uploads the photos and sends the form on a
 * background thread. After the views are injected, buildForm creates every header, input, radio
 * and camera widget, stores each one in a field and appends it to the form container. Every widget
 * field stays null until that happens, so the submit handler and the result handler both depend on
 * it. A camera widget's click starts a gallery pick tagged with a request code, and
 * onActivityResult uses that code to hand the chosen picture back to the matching widget.
 * Submitting checks the fields, then onSubmit uploads the images in order, sends the hiring
 * request with the returned URLs, and routes the outcome to the success or failure handler on the
 * UI thread.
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
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.R;
import com.garlano.UIElement.Camera;
import com.garlano.UIElement.Camera_;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.UIElement.Radio;
import com.garlano.UIElement.Radio_;
import com.garlano.api.models.OrderAddResponse;
import com.garlano.api.models.UploadResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_hiring)
public class HiringFragment extends BaseFragment {

    /**
     * Log tag used when the host activity lacks the listener interface and when the server answers
     * with an error body.
     */
    public static final String TAG = "HiringFragment";
    /**
     * Container that buildForm appends to, so the order of the addView calls is the order on
     * screen.
     */
    @ViewById
    LinearLayout linearLayoutForm;

    /**
     * Each Input field is assigned only in buildForm, so it is null until afterViews has run.
     */
    Input inputWorkerName;
    Input inputWorkerAddress;
    Input inputWorkerBirthplace;
    /**
     * Radio widgets are bound with a default choice of 0 in buildForm, so they are never checked
     * in validation and their getSelected value is sent as text.
     */
    Radio inputWorkerGender;
    Radio inputWorkerMarital;
    Input inputWorkerChild;

    Input inputBirthday;
    /**
     * inputTelNo and inputRelationship are sent with the form but are not among the fields that
     * buttonSubmit_Click requires, so they may go out empty.
     */
    Input inputTelNo;
    Input inputPassportNumber;
    Input inputPassportDate;
    Input inputPassportPlace;
    Input inputPassportDeadline;

    Input inputBeneficiaries;
    Input inputContactName;
    Input inputContactPhone;
    Input inputContactAddress;
    Input inputRelationship;

    Input inputEntryDate;
    Input inputResidentNumber;
    Input inputHireDate;
    Input inputLeaveDate;

    Input inputHirerName;
    Input inputHirerPhone;

    /**
     * The submit check reads each camera's ImageUrl, and onSubmit uses that same value as the
     * local file path to upload.
     */
    Camera passport1Image;
    Camera passport2Image;
    Camera residentVisaImage;

    /**
     * Host activity cast in onAttach; it stays null when the host does not implement the
     * interface, which is why every use is null-checked.
     */
    OnIndexInteractionListener mListener;

    @Override
    protected void onSearch(String keyword) {
        // Swaps in a keyword search screen through the host; without a listener the search
        // silently does nothing.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is only logged and not rethrown, so the fragment keeps working but
        // navigation and search become no-ops.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // Must run before anything reads the widget fields; the permission request's result is
        // ignored here and is asked for again before each gallery pick.
        buildForm();
        requestPermission();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click(){
        // Each check only clears the flag and never returns early, so every field is tested and
        // one toast covers any number of gaps; for example, an empty hirer phone alone still
        // blocks the request and shows the toast.
        boolean isValid = true;
        if(inputWorkerName.getValue() == null || inputWorkerName.getValue().length() == 0)
            isValid = false;
        if(inputWorkerAddress.getValue() == null || inputWorkerAddress.getValue().length() == 0)
            isValid = false;
        if(inputBirthday.getValue() == null || inputBirthday.getValue().length() == 0)
            isValid = false;
        if(inputWorkerBirthplace.getValue() == null || inputWorkerBirthplace.getValue().length() == 0)
            isValid = false;
        if(inputWorkerChild.getValue() == null || inputWorkerChild.getValue().length() == 0)
            isValid = false;
        if(inputBeneficiaries.getValue() == null || inputBeneficiaries.getValue().length() == 0)
            isValid = false;
        if(inputPassportNumber.getValue() == null || inputPassportNumber.getValue().length() == 0)
            isValid = false;
        if(inputPassportDate.getValue() == null || inputPassportDate.getValue().length() == 0)
            isValid = false;
        if(inputPassportPlace.getValue() == null || inputPassportPlace.getValue().length() == 0)
            isValid = false;
        if(inputContactAddress.getValue() == null || inputContactAddress.getValue().length() == 0)
            isValid = false;
        if(inputContactName.getValue() == null || inputContactName.getValue().length() == 0)
            isValid = false;
        if(inputContactPhone.getValue() == null || inputContactPhone.getValue().length() == 0)
            isValid = false;
        if(inputPassportDeadline.getValue() == null || inputPassportDeadline.getValue().length() == 0)
            isValid = false;
        if(inputEntryDate.getValue() == null || inputEntryDate.getValue().length() == 0)
            isValid = false;
        if(inputResidentNumber.getValue() == null || inputResidentNumber.getValue().length() == 0)
            isValid = false;
        if(inputHireDate.getValue() == null || inputHireDate.getValue().length() == 0)
            isValid = false;
        if(inputLeaveDate.getValue() == null || inputLeaveDate.getValue().length() == 0)
            isValid = false;
        if(inputHirerName.getValue() == null || inputHirerName.getValue().length() == 0)
            isValid = false;
        if(inputHirerPhone.getValue() == null || inputHirerPhone.getValue().length() == 0)
            isValid = false;
        // A camera widget with no picked photo has a null or empty ImageUrl, so all three photos
        // are required before anything is sent.
        if(passport1Image.ImageUrl == null || passport1Image.ImageUrl.length() == 0)
            isValid = false;
        if(passport2Image.ImageUrl == null || passport2Image.ImageUrl.length() == 0)
            isValid = false;
        if(residentVisaImage.ImageUrl == null || residentVisaImage.ImageUrl.length() == 0)
            isValid = false;

        if(isValid){
            // onSubmit is a background method, so this click handler returns at once and the
            // network calls run off the UI thread.
            onSubmit();
        }else{
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Blocking network flow: three uploads run one after another, then the hiring request is sent.
     * Only the branch where everything succeeds returns early. Any false status, thrown exception
     * or failed response falls through to onSubmit_Fail.
     */
    @Background
    void onSubmit(){
        showProgress();
        try{
            //Upload images
            FileSystemResource fsr_passport1 = new FileSystemResource(passport1Image.ImageUrl);
            UploadResponse passport1Response = garlanoRestClient.upload(fsr_passport1);
            FileSystemResource fsr_passport2 = new FileSystemResource(passport2Image.ImageUrl);
            UploadResponse passport2Response = garlanoRestClient.upload(fsr_passport2);
            FileSystemResource fsr_arc = new FileSystemResource(residentVisaImage.ImageUrl);
            UploadResponse arcResponse = garlanoRestClient.upload(fsr_arc);
            // All three uploads must report success; if any one fails, no hiring request is made.
            // The call below is positional and must match addHiring's parameter order: "ADD"
            // first, the gender and marital selections as text, an empty string between the
            // relationship and the entry date, the three uploaded URLs, then "PH".
            if(passport1Response.status && passport2Response.status && arcResponse.status){
                //Begin booking
                OrderAddResponse response = garlanoRestClient.addHiring(
                        "ADD", inputWorkerName.getValue(), inputTelNo.getValue(), inputWorkerAddress.getValue(),
                        inputBirthday.getValue(), inputWorkerBirthplace.getValue(), String.valueOf(inputWorkerGender.getSelected()),
                        String.valueOf(inputWorkerMarital.getSelected()), inputWorkerChild.getValue(), inputPassportNumber.getValue(),
                        inputPassportDate.getValue(), inputPassportPlace.getValue(), inputPassportDeadline.getValue(), inputBeneficiaries.getValue(),
                        inputContactName.getValue(), inputContactPhone.getValue(), inputContactAddress.getValue(), inputRelationship.getValue(),
                        "", inputEntryDate.getValue(), inputResidentNumber.getValue(), inputHireDate.getValue(),
                        inputLeaveDate.getValue(), inputHirerName.getValue(), inputHirerPhone.getValue(),
                        passport1Response.data.url, passport2Response.data.url, arcResponse.data.url,
                        "PH"
                );
                // On success the method returns before onSubmit_Fail, and the finally block still
                // runs hideProgress first.
                if(response.status){
                    onSubmit_Success();
                    return;
                }
            }
        }catch (HttpServerErrorException e){
            // Server-side HTTP errors from the Spring client are logged with their response body;
            // any other exception only prints its stack trace, and both cases then reach the
            // failure toast.
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs on every path, including the early return, so the progress indicator is always
            // hidden.
            hideProgress();
        }
        // Reached on every path except a successful hiring response.
        onSubmit_Fail();
    }

    /**
     * Runs on the UI thread because it shows a toast and changes the back stack.
     */
    @UiThread
    void onSubmit_Success(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        // Confirms the booking, then asks the host to return to the top of the back stack, which
        // leaves this form.
        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();
        if (mListener != null) {
            mListener.popBackStackToTop();
        }
    }

    @UiThread
    void onSubmit_Fail(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    /**
     * Creates each widget through its generated builder, binds its label and placeholder, then
     * appends it. The four-argument bind either sets a keyboard input type or attaches a click
     * listener that opens a date dialog. Sections follow this order: personal, passport, contact,
     * entry. The hirer fields and the three photo pickers come after the entry section with no
     * header of their own.
     */
    private void buildForm(){
        Header personalHeader = Header_.build(getActivity());
        personalHeader.bind(getString(R.string.Personal_information), R.color.colorAppOrange);
        linearLayoutForm.addView(personalHeader);

        inputWorkerName = Input_.build(getActivity());
        inputWorkerName.bind(getString(R.string.hiring_name), getString(R.string.hiring_placeholder_name));
        linearLayoutForm.addView(inputWorkerName);
        inputWorkerAddress = Input_.build(getActivity());
        inputWorkerAddress.bind(getString(R.string.hiring_address), getString(R.string.hiring_placeholder_address));
        linearLayoutForm.addView(inputWorkerAddress);

        inputTelNo=  Input_.build(getActivity());
        // The phone input type limits the keyboard to phone digits; the value is still read back
        // as a string.
        inputTelNo.bind(getString(R.string.hiring_ContactPhone), getString(R.string.hiring_placeholder_ContactPhone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputTelNo);

        inputBirthday = Input_.build(getActivity());
        // Date fields open a dialog instead of typing. Cancel leaves the current value unchanged,
        // and OK overwrites it.
        inputBirthday.bind(getString(R.string.hiring_birthday), getString(R.string.hiring_placeholder_birthday), R.color.colorAppDarkGray, new View.OnClickListener() {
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
                                // DatePicker months are zero-based, hence the +1. For example,
                                // year 1990, month index 0 and day 5 give "1990-01-05"; %02d is a
                                // minimum width, so the four-digit year is kept whole.
                                inputBirthday.setValue(String.format("%02d-%02d-%02d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                d.dismiss();
                            }
                        })
                        .show();
            }
        });
        linearLayoutForm.addView(inputBirthday);
        inputWorkerBirthplace= Input_.build(getActivity());
        inputWorkerBirthplace.bind(getString(R.string.hiring_birthplace), getString(R.string.hiring_placeholder_birthplace));
        linearLayoutForm.addView(inputWorkerBirthplace);

        // Two options with the first preselected, so a gender is always chosen.
        inputWorkerGender = Radio_.build(getActivity());
        inputWorkerGender.bind(
                getString(R.string.hiring_gender),
                new String[]{
                        getString(R.string.hiring_gender_0),
                        getString(R.string.hiring_gender_1)
                },
                0
        );
        linearLayoutForm.addView(inputWorkerGender);

        inputWorkerMarital = Radio_.build(getActivity());
        // Three options with the first preselected, so a marital status is always chosen.
        inputWorkerMarital.bind(
                getString(R.string.hiring_marital),
                new String[]{
                        getString(R.string.hiring_marital_0),
                        getString(R.string.hiring_marital_1),
                        getString(R.string.hiring_marital_2)
                },
                0
        );
        linearLayoutForm.addView(inputWorkerMarital);

        inputWorkerChild = Input_.build(getActivity());
        // The number input type restricts typing to digits, but the count is validated and sent as
        // text only.
        inputWorkerChild.bind(getString(R.string.hiring_child), getString(R.string.hiring_placeholder_child), R.color.colorAppDarkGray, InputType.TYPE_CLASS_NUMBER);
        linearLayoutForm.addView(inputWorkerChild);

        inputBeneficiaries = Input_.build(getActivity());
        inputBeneficiaries.bind(getString(R.string.Beneficiaries), getString(R.string.Please_enter_the_beneficiary));
        linearLayoutForm.addView(inputBeneficiaries);

        //Passport information
        Header passportHeader = Header_.build(getActivity());
        // Starts the passport section; everything added up to the next header appears under it.
        passportHeader.bind(getString(R.string.hiring_header_2), R.color.colorAppOrange);
        linearLayoutForm.addView(passportHeader);

        inputPassportNumber = Input_.build(getActivity());
        inputPassportNumber.bind(getString(R.string.hiring_PassportNumber), getString(R.string.hiring_placeholder_PassportNumber));
        linearLayoutForm.addView(inputPassportNumber);

        inputPassportDate=Input_.build(getActivity());
        // Same date-dialog pattern as the birthday field, but the OK callback writes only into
        // inputPassportDate.
        inputPassportDate.bind(getString(R.string.hiring_PassportDate), getString(R.string.hiring_placeholder_PassportDate), R.color.colorAppDarkGray, new View.OnClickListener() {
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
                                inputPassportDate.setValue(String.format("%02d-%02d-%02d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                d.dismiss();
                            }
                        })
                        .show();
            }
        });
        linearLayoutForm.addView(inputPassportDate);
        inputPassportPlace = Input_.build(getActivity());
        inputPassportPlace.bind(getString(R.string.hiring_PassportPlace), getString(R.string.hiring_placeholder_PassportPlace));
        linearLayoutForm.addView(inputPassportPlace);
        inputPassportDeadline = Input_.build(getActivity());

        // Expiry date uses the same dialog and year-month-day format as the other date fields.
        inputPassportDeadline.bind(getString(R.string.hiring_PassportDeadline), getString(R.string.hiring_placeholder_PassportDeadline), R.color.colorAppDarkGray, new View.OnClickListener() {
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
                                inputPassportDeadline.setValue(String.format("%02d-%02d-%02d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                d.dismiss();
                            }
                        })
                        .show();
            }
        });
        linearLayoutForm.addView(inputPassportDeadline);

        //Contact information
        Header contactHeader = Header_.build(getActivity());
        // Starts the emergency contact section: name, phone, address and relationship.
        contactHeader.bind(getString(R.string.hiring_header_3), R.color.colorAppOrange);
        linearLayoutForm.addView(contactHeader);

        inputContactName = Input_.build(getActivity());
        inputContactName.bind(getString(R.string.hiring_ContactName), getString(R.string.hiring_placeholder_ContactName));
        linearLayoutForm.addView(inputContactName);

        inputContactPhone = Input_.build(getActivity());
        // Shares the phone keyboard type with the worker's own phone and the hirer's phone.
        inputContactPhone.bind(getString(R.string.hiring_ContactPhone), getString(R.string.hiring_placeholder_ContactPhone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputContactPhone);

        inputContactAddress = Input_.build(getActivity());
        inputContactAddress.bind(getString(R.string.hiring_ContactAddress), getString(R.string.hiring_placeholder_ContactAddress));
        linearLayoutForm.addView(inputContactAddress);

        inputRelationship = Input_.build(getActivity());
        inputRelationship.bind(getString(R.string.hiring_ContactRelagionship), getString(R.string.hiring_placeholder_ContactRelagionship));
        linearLayoutForm.addView(inputRelationship);

        //Entry information
        Header entryHeader = Header_.build(getActivity());
        // Starts the entry section, which holds the entry, hire and leave dates and the resident
        // number.
        entryHeader.bind(getString(R.string.hiring_header_4), R.color.colorAppOrange);
        linearLayoutForm.addView(entryHeader);

        inputEntryDate = Input_.build(getActivity());
        // Writes only into inputEntryDate; each date field captures its own field in its callback.
        inputEntryDate.bind(getString(R.string.hiring_EntryDate), getString(R.string.hiring_placeholder_EntryDate), R.color.colorAppDarkGray, new View.OnClickListener() {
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
                                inputEntryDate.setValue(String.format("%02d-%02d-%02d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                d.dismiss();
                            }
                        })
                        .show();
            }
        });
        linearLayoutForm.addView(inputEntryDate);
        inputResidentNumber = Input_.build(getActivity());
        inputResidentNumber.bind(getString(R.string.hiring_ResidentNumber), getString(R.string.hiring_placeholder_ResidentNumber));
        linearLayoutForm.addView(inputResidentNumber);
        inputHireDate = Input_.build(getActivity());
        // Same picker as the other date fields; the hire date is checked only for being non-empty,
        // not against the other dates.
        inputHireDate.bind(getString(R.string.hiring_HireDate), getString(R.string.hiring_placeholder_HireDate), R.color.colorAppDarkGray, new View.OnClickListener() {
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
                                inputHireDate.setValue(String.format("%02d-%02d-%02d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                d.dismiss();
                            }
                        })
                        .show();
            }
        });
        linearLayoutForm.addView(inputHireDate);
        inputLeaveDate = Input_.build(getActivity());
        // Leave date is filled the same way; nothing here compares it with the hire date.
        inputLeaveDate.bind(getString(R.string.hiring_LeaveDate), getString(R.string.hiring_placeholder_LeaveDate), R.color.colorAppDarkGray, new View.OnClickListener() {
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
                                inputLeaveDate.setValue(String.format("%02d-%02d-%02d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                d.dismiss();
                            }
                        })
                        .show();
            }
        });
        linearLayoutForm.addView(inputLeaveDate);

        inputHirerName = Input_.build(getActivity());
        // Hirer name is required by the submit check like the worker's fields.
        inputHirerName.bind(getString(R.string.hiring_HirerName), getString(R.string.hiring_placeholder_HirerName));
        linearLayoutForm.addView(inputHirerName);

        inputHirerPhone = Input_.build(getActivity());
        // Phone keyboard for the hirer's number, which is the last text field before the photo
        // pickers.
        inputHirerPhone.bind(getString(R.string.hiring_HirerPhone), getString(R.string.hiring_placeholder_HirerPhone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);

        linearLayoutForm.addView(inputHirerPhone);

        passport1Image = Camera_.build(getActivity());
        // The gallery opens only when requestPermission returns true; otherwise the click does
        // nothing further. The request code tells onActivityResult which widget gets the picture.
        passport1Image.bind(getString(R.string.hiring_passport_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission()) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    );
                    startActivityForResult(i, PICKER_PASSPORT_1);
                }
            }
        });
        linearLayoutForm.addView(passport1Image);

        passport2Image = Camera_.build(getActivity());
        // Same gallery pick as the first passport page, tagged with PICKER_PASSPORT_2 so the
        // result lands in passport2Image.
        passport2Image.bind(getString(R.string.hiring_passport_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission()) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    );
                    startActivityForResult(i, PICKER_PASSPORT_2);
                }
            }
        });
        linearLayoutForm.addView(passport2Image);

        residentVisaImage = Camera_.build(getActivity());
        // Gallery pick for the resident visa photo, tagged with PICKER_ARC.
        residentVisaImage.bind(getString(R.string.hiring_arc), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission()) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    );
                    startActivityForResult(i, PICKER_ARC);
                }
            }
        });
        linearLayoutForm.addView(residentVisaImage);
    }

    /**
     * Request codes for the three gallery picks. They must stay distinct, because onActivityResult
     * uses them alone to choose the target widget.
     */
    public static final int PICKER_PASSPORT_1 = 1;
    public static final int PICKER_PASSPORT_2 = 2;
    public static final int PICKER_ARC = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so any previously chosen photo stays in place.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            String url;
            // An unknown request code matches no case and is silently skipped.
            switch (requestCode) {
                case PICKER_PASSPORT_1:
                    // getPicturePath turns the returned Intent into a file path, and that path is
                    // what the widget keeps for upload.
                    url = getPicturePath(data);
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
                    // that null is passed on to setPhoto as is.
                    bitmap = BitmapFactory.decodeFile(url);
                    passport1Image.setPhoto(bitmap, url);
                    break;
                case PICKER_PASSPORT_2:
                    // Same steps as the first passport page, stored in passport2Image.
                    url = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(url);
                    passport2Image.setPhoto(bitmap, url);
                    break;
                case PICKER_ARC:
                    // Same steps again, stored in the resident visa widget.
                    url = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(url);
                    residentVisaImage.setPhoto(bitmap, url);
                    break;
            }
        }
    }
}
