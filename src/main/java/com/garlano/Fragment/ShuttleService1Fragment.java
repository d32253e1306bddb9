/*
 * Builds and submits an airport shuttle booking form. After the views are bound, three containers
 * are filled with a date link, an airport link, text inputs for flight, time, address and phone,
 * and three photo slots. Each photo slot opens the gallery picker, and onActivityResult routes the
 * chosen file back to the slot that matches the request code. On submit, five required fields are
 * checked on the UI thread. onSubmit then runs in the background, uploads any chosen photos, reads
 * the stored user info and sends one reservation call, and onSubmit_Success reports back on the UI
 * thread and returns to the top of the back stack.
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
public class ShuttleService1Fragment extends BaseFragment {
    public static final String TAG = "ShuttleService1Fragment";
    /**
     * Set in onAttach when the host activity implements OnIndexInteractionListener and left null
     * otherwise, which is why both uses check for null first.
     */
    OnIndexInteractionListener mListener;

    @Override
    protected void onSearch(String keyword) {
        // A search from this screen asks the host to swap in a keyword result fragment; nothing
        // happens when no listener is attached.
        Fragment fragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(fragment,false);
        }
    }

    @ViewById
    LinearLayout linearLayoutShuttleContent, linearLayoutForm, linearLayoutCameraContent;
    /**
     * Created in buildShuttleForm; their values are set only from the picker dialogs, never by
     * typing.
     */
    Link linkShuttleTime, linkAirport;
    /**
     * Created in buildForm; inputTime gets its value from a time dialog, while the other three are
     * typed.
     */
    Input inputFlight, inputTime, inputAddress, inputPhone;
    /**
     * Photo slots created in buildCameraAction; slot n pairs with PICKER_n and with the image n
     * argument of the reservation call.
     */
    Camera imageImage1, imageImage2, imageImage3;

    // request codes for picking the three photos from the gallery
    public static final int PICKER_1 = 1;
    public static final int PICKER_2 = 2;
    public static final int PICKER_3 = 3;

    public ShuttleService1Fragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is logged instead of thrown, so the fragment still attaches with
            // mListener left null.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // These builders need the injected containers, so they can only run here; each one adds
        // its widgets in on-screen order.
        buildShuttleForm();
        buildForm();
        buildCameraAction();
        // requestPermission comes from the base class and is asked again before each picker opens.
        requestPermission();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // Any null or empty required value clears the flag; inputTime and the three photos are not
        // checked here.
        boolean allowSubmit = true;

        if (inputFlight.getValue() == null || inputFlight.getValue().length() == 0) {
            allowSubmit = false;
        }

        if (inputAddress.getValue() == null || inputAddress.getValue().length() == 0) {
            allowSubmit = false;
        }

        if (inputPhone.getValue() == null || inputPhone.getValue().length() == 0) {
            allowSubmit = false;
        }

        if (linkShuttleTime.getValue() == null || linkShuttleTime.getValue().length() == 0) {
            allowSubmit = false;
        }

        if (linkAirport.getValue() == null || linkAirport.getValue().length() == 0) {
            allowSubmit = false;
        }

        if (allowSubmit) {
            // Returns at once, because the subclass moves the real work onto a background thread.
            onSubmit();
        } else {
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    @Background
    void onSubmit() {
        // Called off the UI thread; the subclass override posts it to the UI thread, as it also
        // does for hideProgress in finally.
        showProgress();
        try {
            // The request carries these empty strings for any slot that has no photo or whose
            // upload failed.
            String image1 = "", image2 = "", image3 = "";
            // Joins the yyyy-MM-dd date from linkShuttleTime and the HH:mm:00 time from inputTime
            // with one space, giving a value shaped like yyyy-MM-dd HH:mm:ss.
            String shuttleTime = linkShuttleTime.getValue() + " " + inputTime.getValue();

            // Each upload is its own blocking call. A slot with no file path is skipped, and a
            // false status leaves its URL empty without stopping the order.
            if (imageImage1.ImageUrl != null && imageImage1.ImageUrl.length() > 0) {
                FileSystemResource fsr = new FileSystemResource(imageImage1.ImageUrl);
                UploadResponse ur = garlanoRestClient.upload(fsr);
                if (ur.status) {
                    image1 = ur.data.url;
                }
            }

            if (imageImage2.ImageUrl != null && imageImage2.ImageUrl.length() > 0) {
                FileSystemResource fsr = new FileSystemResource(imageImage2.ImageUrl);
                UploadResponse ur = garlanoRestClient.upload(fsr);
                if (ur.status) {
                    image2 = ur.data.url;
                }
            }

            if (imageImage3.ImageUrl != null && imageImage3.ImageUrl.length() > 0) {
                FileSystemResource fsr = new FileSystemResource(imageImage3.ImageUrl);
                UploadResponse ur = garlanoRestClient.upload(fsr);
                if (ur.status) {
                    image3 = ur.data.url;
                }
            }

            ObjectMapper mapper = new ObjectMapper();
            // The stored user info is JSON that is parsed into LoginModel only for the Name
            // argument; malformed JSON makes readValue throw, the generic catch logs it, and no
            // reservation is sent.
            String userInfo = sharedPreferencesInterface.UserInfo().get();
            LoginModel loginModel = mapper.readValue(userInfo, LoginModel.class);
            // Arguments are positional. The literal tags and empty strings are sent as they are,
            // and image1 to image3 follow the picker slots 1 to 3.
            OrderAddResponse response = garlanoRestClient.addReservationShuttle(
                    "ADD",
                    loginModel.Name,
                    "PickUp",
                    shuttleTime,
                    linkAirport.getValue(),
                    inputFlight.getValue(),
                    "",
                    inputAddress.getValue(),
                    inputPhone.getValue(),
                    "",
                    image1,
                    image2,
                    image3,"PH");

            // Only a true status leads to the success path; a false one simply ends in finally,
            // with the progress hidden and the form left as it was.
            if (response.status) {
                onSubmit_Success();
            }
        } catch (final HttpClientErrorException e) {
            String res = e.getResponseBodyAsString();
            Log.e(TAG, res);
        } catch (final HttpServerErrorException e) {
            String res = e.getResponseBodyAsString();
            Log.e(TAG, res);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every path, so the progress shown at the start is hidden again.
            hideProgress();
        }
    }

    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();

        // The host pops the back stack so the booking screen closes after a successful order.
        if (mListener != null) {
            mListener.popBackStackToTop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves every slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICKER_1:
                    // getPicturePath comes from the base class and turns the returned intent into
                    // a file path; BitmapFactory.decodeFile returns null for a file it cannot
                    // decode, and that result is passed on together with the path.
                    String URL = getPicturePath(data);
                    Bitmap bmp = BitmapFactory.decodeFile(URL);
                    imageImage1.setPhoto(bmp, URL);
                    break;

                case PICKER_2:
                    String URL2 = getPicturePath(data);
                    Bitmap bmp2 = BitmapFactory.decodeFile(URL2);
                    imageImage2.setPhoto(bmp2, URL2);
                    break;

                case PICKER_3:
                    String URL3 = getPicturePath(data);
                    Bitmap bmp3 = BitmapFactory.decodeFile(URL3);
                    imageImage3.setPhoto(bmp3, URL3);

                    break;
                // Request codes other than the three picker codes are ignored.
                default:
                    break;
            }
        }
    }

    void buildShuttleForm() {
        linkShuttleTime = Link_.build(getActivity());
        // Tapping the link opens a date picker dialog. OK writes the date as yyyy-MM-dd, with a
        // four-digit year and a two-digit month and day, while cancel keeps the old value.
        linkShuttleTime.bind(getString(R.string.shuttle_enter_date), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.shuttle_enter_date)
                        .customView(R.layout.dialog_datepicker, true)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                DatePicker datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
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
        linkAirport.bind(getString(R.string.shuttle_arrival), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.shuttle_arrival)
                        .items("Taiwan Taoyuan International Airport(Taipei)", "Taichung Airport", "Kaohsiung International Airport")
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

    void buildForm() {
        inputFlight = Input_.build(getActivity());
        inputFlight.bind(getString(R.string.shuttle_number), getString(R.string.shuttle_placeholder_flight));
        linearLayoutForm.addView(inputFlight);

        inputTime = Input_.build(getActivity());
        // Unlike the other inputs, this one takes its value from a time dialog rather than from
        // typing.
        inputTime.bind(getString(R.string.shuttle_time_2), getString(R.string.shuttle_placeholder_time_2), R.color.colorAppPink, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.shuttle_time_2)
                        .customView(R.layout.dialog_timepicker, true)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TimePicker timePicker = (TimePicker) dialog.getCustomView().findViewById(R.id.timePicker);
                                // Zero-padded 24-hour time with the seconds fixed at 00; for
                                // example, hour 9 and minute 5 give 09:05:00.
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
        // TYPE_CLASS_PHONE asks for a phone keypad, and the divider is hidden on this last field
        // of linearLayoutForm.
        inputPhone.bind(getString(R.string.shuttle_phone), getString(R.string.shuttle_placeholder_phone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        inputPhone.hideDivider();
        linearLayoutForm.addView(inputPhone);
    }

    void buildCameraAction() {
        imageImage1 = Camera_.build(getActivity());
        imageImage1.bind(getString(R.string.shuttle_phone_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when requestPermission returns true; otherwise the tap
                // does nothing further here.
                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The request code ties the result back to this slot in onActivityResult.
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
