/*
 * Builds and submits a shuttle reservation form: a date and an airport picker, text inputs for
 * flight, time, address and phone, and three photo slots. afterViews adds all these widgets to the
 * injected layouts, so the widget fields stay null until it has run. Submit validates the form on
 * the UI thread, then onSubmit runs in the background. It uploads each chosen photo, reads the
 * stored user's name and posts the reservation. On success, onSubmit_Success goes back to the UI
 * thread to show a toast and pop the back stack through the host activity. Photos come back
 * through onActivityResult, where the request code picks the slot.
 */
package com.garlano.Fragment;

import android.app.Activity;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.R;
import com.garlano.UIElement.Camera;
import com.garlano.UIElement.Camera_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.UIElement.Link;
import com.garlano.UIElement.Link_;
import com.garlano.api.models.LoginModel;
import com.garlano.api.models.OrderAddResponse;
import com.garlano.api.models.UploadResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_shuttle)
public class ShuttleService0Fragment extends BaseFragment {
    public static final String TAG = "ShuttleService0Fragment";

    /**
     * Request codes for the image picker; onActivityResult uses them to route a picked photo to
     * imageImage1, 2 or 3.
     */
    public static final int PICKER_1 = 1;
    public static final int PICKER_2 = 2;
    public static final int PICKER_3 = 3;

    /**
     * Filled in onAttach when the activity implements the interface; while it is null, searching
     * and the post-booking navigation are skipped.
     */
    OnIndexInteractionListener mListener;

    @ViewById
    LinearLayout linearLayoutShuttleContent;

    Link linkShuttleTime;
    Link linkAirport;
    Input inputFlight;
    Input inputTime;
    Input inputAddress;
    Input inputPhone;

    @ViewById
    LinearLayout linearLayoutForm;

    @ViewById
    LinearLayout linearLayoutCameraContent;

    /**
     * Each holds a picked photo; onSubmit uploads the file at its ImageUrl when that path is
     * non-empty.
     */
    Camera imageImage1;
    Camera imageImage2;
    Camera imageImage3;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder()
                .keyword(keyword)
                .build();

        if (null != mListener)
            mListener.changeFragment(mFragment, false);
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
     * The order matters: the three builders need the injected layouts, and they create the widgets
     * that buttonSubmit_Click and onSubmit later read. The boolean that requestPermission returns
     * is ignored here; it only gates the picker in the photo click handlers.
     */
    @AfterViews
    void afterViews() {
        buildShuttleForm();
        buildForm();
        buildCameraAction();

        requestPermission();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // Checks flight, address, phone, shuttle date and airport for null or empty values. The
        // time input is not checked here, but it is still joined onto the date in onSubmit.
        boolean isValid = true;

        if ((inputFlight.getValue() == null) || (inputFlight.getValue().length() == 0))
            isValid = false;

        if ((inputAddress.getValue() == null) || (inputAddress.getValue().length() == 0))
            isValid = false;

        if ((inputPhone.getValue() == null) || (inputPhone.getValue().length() == 0))
            isValid = false;

        if ((linkShuttleTime.getValue() == null) || (linkShuttleTime.getValue().length() == 0))
            isValid = false;

        if ((linkAirport.getValue() == null) || (linkAirport.getValue().length() == 0))
            isValid = false;

        if (isValid)
            onSubmit();
        else
            initToast(Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG));
    }

    private void execToast(final Toast toast)
    {
        Timer time = new Timer();
        time.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                initToast(toast);
            }
        }, 20000);
    }

    private void initToast(Toast toast)
    {
        toast.show();
    }

    @Background
    void onSubmit() {
        showProgress();

        try {
            // Each image URL stays empty when its slot has no photo or its upload reply has a
            // false status; the empty string is then sent as is.
            String image1 = "";
            String image2 = "";
            String image3 = "";
            // Joins the date from the picker ("yyyy-MM-dd") and the time input ("HH:mm:00") with a
            // space; if no time was picked, whatever inputTime returns is appended.
            String linkShuttleTimes = linkShuttleTime.getValue() + " " + inputTime.getValue();

            // The three slots are uploaded one after another. An exception in any upload skips the
            // later uploads and the reservation call, and lands in the catch blocks below.
            if ((imageImage1.ImageUrl != null) && (imageImage1.ImageUrl.length() > 0)) {
                FileSystemResource fsr = new FileSystemResource(imageImage1.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                    image1 = response.data.url;
            }

            if ((imageImage2.ImageUrl != null) && (imageImage2.ImageUrl.length() > 0)) {
                FileSystemResource fsr = new FileSystemResource(imageImage2.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                    image2 = response.data.url;
            }

            if ((imageImage3.ImageUrl != null) && (imageImage3.ImageUrl.length() > 0)) {
                FileSystemResource fsr = new FileSystemResource(imageImage3.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                    image3 = response.data.url;
            }

            ObjectMapper mapper = new ObjectMapper();
            // The stored user info is a JSON string that is mapped to LoginModel, so that only the
            // name can be sent with the booking.
            String json = sharedPreferencesInterface.UserInfo().get();
            LoginModel loginModel = mapper.readValue(json, LoginModel.class);
            OrderAddResponse response = garlanoRestClient.addReservationShuttle("ADD",
                    loginModel.Name,
                    "SendTo",
                    linkShuttleTimes,
                    linkAirport.getValue(),
                    inputFlight.getValue(),
                    "",
                    inputAddress.getValue(),
                    inputPhone.getValue(),
                    "",
                    image1,
                    image2,
                    image3,
                    "PH"
                    );
            // A false status is ignored without feedback; the form stays on screen and only the
            // progress indicator is hidden.
            if (response.status) {
                onSubmit_Success();
            }
        } catch (HttpClientErrorException httpClientErrorException) {
            String response = httpClientErrorException.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (HttpServerErrorException httpServerErrorException) {
            String response = httpServerErrorException.getResponseBodyAsString();
            Log.e(TAG, response);
        }catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            hideProgress();
        }
    }

    @UiThread
    void onSubmit_Success() {
        // The fragment may have been detached while the request ran; without this check,
        // getActivity would pass null to makeText.
        if (getActivity() == null) return;   // the screen was left before the reply came

        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();

        if (null != mListener)
            mListener.popBackStackToTop();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picturePath;
        Bitmap bitmap;

        // Cancelled or failed picks are ignored, so a slot keeps its previous photo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICKER_1:
                    // The path from getPicturePath is both decoded into the preview bitmap and
                    // handed to the slot with setPhoto, which keeps the file for the upload.
                    picturePath = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(picturePath);
                    imageImage1.setPhoto(bitmap, picturePath);
                    break;
                case PICKER_2:
                    picturePath = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(picturePath);
                    imageImage2.setPhoto(bitmap, picturePath);
                    break;
                case PICKER_3:
                    picturePath = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(picturePath);
                    imageImage3.setPhoto(bitmap, picturePath);
                    break;
            }
        }
    }

    /**
     * Adds two tappable rows to the shuttle section: a date chosen in a date-picker dialog and an
     * airport chosen from a fixed list of three names.
     */
    void buildShuttleForm() {
        linkShuttleTime = Link_.build(getActivity());
        linkShuttleTime.bind(getString(R.string.shuttle_exit_date), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.shuttle_exit_date)
                        .customView(R.layout.dialog_datepicker, true)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Reads the picker only when OK is pressed; cancel leaves the
                                // previous value. The date is stored as text such as yyyy-MM-dd,
                                // which is the format onSubmit sends.
                                DatePicker datePicker = (DatePicker)dialog.getCustomView().findViewById(R.id.datePicker);
                                Date date = CommonUtilities.getDateFromDatePicker(datePicker);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                linkShuttleTime.setValue(sdf.format(date));
                            }
                        })
                        .show();
            }
        });

        linearLayoutShuttleContent.addView(linkShuttleTime);

        linkAirport = Link_.build(getActivity());
        linkAirport.bind(getString(R.string.shuttle_departure), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.shuttle_departure)
                        .items("Taiwan Taoyuan International Airport", "Taichung Airport", "Kaohsiung International Airport")
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                linkAirport.setValue(text.toString());
                                return true;
                            }
                        })
                        .positiveText(android.R.string.ok)
                        .show();
            }
        });

        linearLayoutShuttleContent.addView(linkAirport);
    }

    /**
     * Builds the four text inputs in order: flight, time, address and phone. Time uses a click
     * handler to open a time-picker dialog, and phone uses the phone input type and hides its
     * divider as the last row.
     */
    void buildForm() {
        inputFlight = Input_.build(getActivity());
        inputFlight.bind(getString(R.string.shuttle_number), getString(R.string.shuttle_placeholder_flight));

        linearLayoutForm.addView(inputFlight);

        inputTime = Input_.build(getActivity());
        inputTime.bind(getString(R.string.shuttle_time), getString(R.string.shuttle_placeholder_time), R.color.colorAppPink, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.shuttle_time)
                        .customView(R.layout.dialog_timepicker, true)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TimePicker timePicker = (TimePicker)dialog.getCustomView().findViewById(R.id.timePicker);
                                // Zero-pads hour and minute and fixes the seconds at zero, so hour
                                // 8 and minute 5 become "08:05:00".
                                inputTime.setValue(String.format("%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                            }
                        })
                        .show();
            }
        });

        linearLayoutForm.addView(inputTime);

        inputAddress = Input_.build(getActivity());
        inputAddress.bind(getString(R.string.shuttle_address), getString(R.string.shuttle_placeholder_address));

        linearLayoutForm.addView(inputAddress);

        inputPhone = Input_.build(getActivity());
        inputPhone.bind(getString(R.string.shuttle_phone), getString(R.string.shuttle_placeholder_phone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        inputPhone.hideDivider();

        linearLayoutForm.addView(inputPhone);
    }

    /**
     * Builds three photo slots, each with a click handler that opens the gallery only when
     * requestPermission returns true. Each handler sends its own PICKER code so the result reaches
     * the right slot.
     */
    void buildCameraAction() {
        imageImage1 = Camera_.build(getActivity());
        imageImage1.bind(getString(R.string.shuttle_phone_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_1);
                }
            }
        });
        linearLayoutCameraContent.addView(imageImage1);

        imageImage2 = Camera_.build(getActivity());
        imageImage2.bind(getString(R.string.shuttle_phone_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_2);
                }
            }
        });
        linearLayoutCameraContent.addView(imageImage2);

        imageImage3 = Camera_.build(getActivity());
        imageImage3.bind(getString(R.string.shuttle_phone_3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_3);
                }
            }
        });
        linearLayoutCameraContent.addView(imageImage3);
    }
}
