/*
 * Builds a flight ticket booking form at runtime, checks it and sends it to the server. After the
 * layout is ready, afterViews fills five container layouts with input, photo, list, date, radio
 * and check-box widgets and keeps each widget in a field. Gallery results and list and date
 * dialogs write the chosen values back into those widgets. A submit click checks the required
 * values on the UI thread, then onSubmit uploads the two photos and posts the booking with the
 * returned URLs off the UI thread, and reports the outcome through UI-thread methods. The host
 * activity, held in mListener from onAttach, handles screen changes and back navigation.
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
import com.garlano.UIElement.Link;
import com.garlano.UIElement.Link_;
import com.garlano.UIElement.Radio;
import com.garlano.UIElement.Radio_;
import com.garlano.UIElement.StartEnd;
import com.garlano.UIElement.StartEnd_;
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
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_flights)
public class FlightsBookingFragment extends BaseFragment {
    /**
     * Log tag used for the server error body and for the warning when the host lacks the listener
     * interface.
     */
    public static final String TAG = "FlightsBookingFragment";
    /**
     * Request code sent with the gallery pick for the passport photo; onActivityResult uses it to
     * send the chosen picture to passportImage.
     */
    public static final int PICKER_PASSPORT = 1;
    /**
     * Request code for the resident visa photo pick, sent to residentVisaImage; it must differ
     * from PICKER_PASSPORT, or both picks would fill the same widget.
     */
    public static final int PICKER_ARC = 2;

    /**
     * The five containers start empty and are filled by the build methods; the
     * FlightsBookingFragment_ subclass binds them before afterViews runs and clears them in
     * onDestroyView.
     */
    @ViewById
    LinearLayout linearLayoutForm;
    @ViewById
    LinearLayout linearLayoutCameraContent;
    @ViewById
    LinearLayout linearLayoutTicketContent;
    @ViewById
    LinearLayout linearLayoutTicket2Content;
    @ViewById
    LinearLayout linearLayoutOtherContent;

    /**
     * Host activity callback; it stays null when the activity does not implement the interface, so
     * every use checks for null first.
     */
    OnIndexInteractionListener mListener;
    /**
     * The form widgets below are created in code by afterViews, not bound from the layout, so they
     * are null until the view exists; the submit checks and onSubmit read them directly.
     */
    Input inputName;
    Input inputPassport;
    Input inputARC;
    Input inputPhone;

    Camera passportImage;
    Camera residentVisaImage;

    /**
     * StartValue holds the departure airport and EndValue the destination city, both as the
     * display text picked in the list dialogs.
     */
    StartEnd startEndDestination;
    /**
     * StartValue holds the departure date and EndValue the return date, both as yyyy-MM-dd text
     * written by the date dialogs.
     */
    StartEnd startEndTime;

    Link airline;
    /**
     * Index 0 (direct flights) is sent as "Direct" and any other index as "Any".
     */
    Radio flightType;
    /**
     * Index 0 is one-way and index 1 round trip; the choice decides whether a destination is
     * required and whether the return date picker opens.
     */
    Radio ticketType;

    CheckBox baggageAllowance;
    CheckBox mealAllowance;

    /**
     * Builds a keyword result screen and hands it to the host to show; with no host attached the
     * search does nothing.
     */
    @Override
    protected void onSearch(String keyword) {
        Fragment fragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (null != mListener) {
            mListener.changeFragment(fragment, false);
        }
    }

    /**
     * A failed cast only logs, leaving mListener null instead of stopping the attach.
     */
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
     * Builds each form section into its container from top to bottom, then asks for permission up
     * front; the result is ignored here because the photo buttons ask again before opening the
     * gallery.
     */
    @AfterViews
    void afterViews() {
        buildForm();
        buildCameraAction();
        buildTicketForm();
        buildTicket2Form();
        buildOtherForm();
        requestPermission();
    }

    /**
     * Requires name, passport number, ARC, phone, both photo paths, a departure airport, an
     * airline and a departure date; the return date is not required here. Any missing value shows
     * one toast and nothing is sent.
     */
    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        boolean isValid = true;

        if (inputName.getValue() == null || inputName.getValue().length() == 0)
            isValid = false;
        if (inputPassport.getValue() == null || inputPassport.getValue().length() == 0)
            isValid = false;
        if (inputARC.getValue() == null || inputARC.getValue().length() == 0)
            isValid = false;
        if (inputPhone.getValue() == null || inputPhone.getValue().length() == 0)
            isValid = false;
        if (passportImage.ImageUrl == null || passportImage.ImageUrl.length() == 0)
            isValid = false;
        if (residentVisaImage.ImageUrl == null || residentVisaImage.ImageUrl.length() == 0)
            isValid = false;

        if (startEndDestination.StartValue == null || startEndDestination.StartValue.length() == 0)
            isValid = false;
        // The destination counts only for a round trip (index 1); with one-way selected an empty
        // destination still passes.
        if (ticketType.getSelected() == 1) {
            if (startEndDestination.EndValue == null || startEndDestination.EndValue.length() == 0)
                isValid = false;
        }

        if (airline.getValue() == null || airline.getValue().length() == 0)
            isValid = false;

        if (startEndTime.StartValue == null || startEndTime.StartValue.length() == 0)
            isValid = false;

        // Through the FlightsBookingFragment_ override this call is queued on a background thread,
        // so the click returns at once.
        if (isValid) {
            onSubmit();
        } else {
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uploads the passport photo, then the visa photo, each from its local file path; only when
     * both report status true is the booking posted, with the upload URLs in place of the files. A
     * true booking status calls onSubmit_Success and returns; a false status, a server error or
     * any other exception falls through to onSubmit_Fail. The finally block hides the progress on
     * every path, the success return included.
     */
    @Background
    void onSubmit() {
        // Called on the background thread; the subclass override posts it to the UI thread.
        showProgress();
        try {

            FileSystemResource passportFileSystemResource = new FileSystemResource(passportImage.ImageUrl);
            UploadResponse passportUploadResponse = garlanoRestClient.upload(passportFileSystemResource);

            FileSystemResource arcFileSystemResource = new FileSystemResource(residentVisaImage.ImageUrl);
            UploadResponse arcUploadResponse = garlanoRestClient.upload(arcFileSystemResource);

            // If either upload reports failure the booking is never sent and the method ends in
            // onSubmit_Fail.
            if (passportUploadResponse.status && arcUploadResponse.status) {
                // The argument order must match addReservationTicket: personal fields, the two
                // uploaded URLs, then trip details. Radio indexes and check boxes become the text
                // the server takes, e.g. ticketType index 1 gives "Return" and a ticked baggage
                // box gives "1".
                OrderAddResponse response = garlanoRestClient.addReservationTicket(
                        "ADD",
                        inputName.getValue(),
                        inputPassport.getValue(),
                        inputARC.getValue(),
                        inputPhone.getValue(),
                        passportUploadResponse.data.url,
                        arcUploadResponse.data.url,
                        startEndDestination.StartValue,
                        startEndDestination.EndValue,
                        airline.getValue(),
                        0 == flightType.getSelected() ? "Direct" : "Any",
                        startEndTime.StartValue,
                        startEndTime.EndValue,
                        0 == ticketType.getSelected() ? "Single" : "Return",
                        baggageAllowance.isSelected() ? "1" : "0",
                        mealAllowance.isSelected() ? "1" : "0",
                        "PH"

                );
                // Returning from inside the try still runs the finally block, so the progress is
                // hidden before the success toast appears.
                if (response.status) {
                    onSubmit_Success();
                    return;
                }
            }
        } catch (HttpServerErrorException e) {
            // HttpServerErrorException covers 5xx replies; the body the server sent is logged, and
            // the method then reports failure below.
            String responseBody = e.getResponseBodyAsString();
            Log.e(TAG, responseBody);
        } catch (Exception e) {
            // Network failures and other unexpected errors are printed and also end in
            // onSubmit_Fail.
            e.printStackTrace();
        } finally {
            hideProgress();
        }
        // Every path that did not succeed ends up here, after the progress is hidden
        onSubmit_Fail();
    }

    /**
     * Runs on the UI thread through the subclass override; it shows the success toast and returns
     * the host to the top of its back stack when a host is attached.
     */
    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();
        if (null != mListener) {
            mListener.popBackStackToTop();
        }
    }

    /**
     * Shows the generic failure toast on the UI thread; no form value is cleared, so the user can
     * submit again without re-entering anything.
     */
    @UiThread
    void onSubmit_Fail() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the personal section: a header, then name, passport, ARC and phone inputs. The phone
     * input uses the phone keyboard and hides its divider as the last row.
     */
    private void buildForm() {
        Header header = Header_.build(getActivity());
        header.bind(getString(R.string.booking_information), R.color.colorAppOrange);
        linearLayoutForm.addView(header);

        inputName = Input_.build(getActivity());
        inputName.bind(
                getString(R.string.booking_information_name),
                getString(R.string.booking_information_placeholder_name)
        );
        linearLayoutForm.addView(inputName);

        inputPassport = Input_.build(getActivity());
        inputPassport.bind(
                getString(R.string.booking_information_passport),
                getString(R.string.booking_information_placeholder_passport)
        );
        linearLayoutForm.addView(inputPassport);

        inputARC = Input_.build(getActivity());
        inputARC.bind(
                getString(R.string.booking_information_arc),
                getString(R.string.booking_information_placeholder_arc)
        );
        linearLayoutForm.addView(inputARC);

        inputPhone = Input_.build(getActivity());
        inputPhone.bind(
                getString(R.string.booking_information_phone),
                getString(R.string.booking_information_placeholder_phone),
                R.color.colorAppDarkGray,
                InputType.TYPE_CLASS_PHONE
        );
        inputPhone.hideDivider();
        linearLayoutForm.addView(inputPhone);
    }

    /**
     * Builds the two photo rows; a click opens the gallery only when requestPermission returns
     * true, tagging the request with that row's own code so the result fills the right row.
     */
    private void buildCameraAction() {
        passportImage = Camera_.build(getActivity());
        passportImage.bind(
                getString(R.string.booking_information_passport_photo),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestPermission()) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, PICKER_PASSPORT);
                        }
                    }
                }
        );
        linearLayoutCameraContent.addView(passportImage);

        residentVisaImage = Camera_.build(getActivity());
        residentVisaImage.bind(
                getString(R.string.booking_information_arc_photo),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestPermission()) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, PICKER_ARC);
                        }
                    }
                }
        );
        linearLayoutCameraContent.addView(residentVisaImage);
    }

    /**
     * Only successful picks are handled, so a cancelled pick leaves any earlier photo in place.
     * The path from getPicturePath is decoded into a bitmap for display and passed to the widget
     * together with the bitmap; validation and upload later read the widget's ImageUrl.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // A request code other than the two picker codes falls through the switch untouched.
            switch (requestCode) {
                case PICKER_PASSPORT:
                    String pathPassport = getPicturePath(data);
                    Bitmap bitmapPassport = BitmapFactory.decodeFile(pathPassport);
                    passportImage.setPhoto(bitmapPassport, pathPassport);
                    break;

                case PICKER_ARC:
                    String pathArc = getPicturePath(data);
                    Bitmap bitmapArc = BitmapFactory.decodeFile(pathArc);
                    residentVisaImage.setPhoto(bitmapArc, pathArc);
                    break;
            }
        }
    }

    /**
     * Builds the departure and destination row, the airline row and the flight-type radio. Each
     * list dialog preselects its first entry and writes the chosen item's text into the widget, so
     * the display name is what gets stored, checked and sent.
     */
    private void buildTicketForm() {
        startEndDestination = StartEnd_.build(getActivity());
        startEndDestination.bind(
                getString(R.string.booking_information_departure),
                getString(R.string.booking_information_destination),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MaterialDialog.Builder(getActivity())
                                .title(R.string.booking_information_departure)
                                .items(new String[]{
                                        "Taiwan Taoyuan International Airport",
                                        "Taichung Airport",
                                        "Kaohsiung International Airport"
                                })
                                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        // Returning true lets the dialog accept the selection.
                                        startEndDestination.setStartValue(text.toString());
                                        return true;
                                    }
                                })
                                .positiveText(android.R.string.ok)
                                .show();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MaterialDialog.Builder(getActivity())
                                .title(R.string.booking_information_destination)
                                .items(new String[]{
                                        "Manila",
                                        "Bacolod",
                                        "Cebu",
                                        "Clark",
                                        "Davao",
                                        "Iloilo",
                                        "Cagayan de Oro",
                                        "Puerto Princesa",
                                        "Tacloban",
                                        "Zamboanga"
                                })
                                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        startEndDestination.setEndValue(text.toString());
                                        return true;
                                    }
                                })
                                .positiveText(android.R.string.ok)
                                .show();
                    }
                },
                R.color.colorAppOrange
        );
        // The destination list only sets EndValue; nothing ties the destination to the chosen
        // departure airport.
        linearLayoutTicketContent.addView(startEndDestination);

        // The airline row starts with no value, so submit fails until an airline is chosen from
        // the list.
        airline = Link_.build(getActivity());
        airline.bind(
                getString(R.string.booking_information_airlines),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MaterialDialog.Builder(getActivity())
                                .title(R.string.booking_information_airlines)
                                .items(new String[]{
                                        "China Airlines",
                                        "Eva Airlines",
                                        "Philippine Airlines",
                                        "Cebu Pacific Air"
                                })
                                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        airline.setValue(text.toString());
                                        return true;
                                    }
                                })
                                .positiveText(android.R.string.ok)
                                .show();
                    }
                }
        );
        linearLayoutTicketContent.addView(airline);

        // Starts on index 0, direct flights.
        flightType = Radio_.build(getActivity());
        flightType.bind(
                getString(R.string.booking_information_connecting_flights_options),
                new String[]{
                        getString(R.string.booking_information_connecting_flights_options_direct_flights),
                        getString(R.string.booking_information_connecting_flights_options_not_limited)
                },
                0
        );
        linearLayoutTicketContent.addView(flightType);
    }

    /**
     * Builds the date row and the ticket-type radio. Each date dialog stores the picked date as
     * yyyy-MM-dd text; before showing, it bounds its picker by the other stored date so the
     * departure never falls after the return and the return never before the departure.
     */
    private void buildTicket2Form() {
        startEndTime = StartEnd_.build(getActivity());
        startEndTime.bind(
                getString(R.string.booking_information_depature_time),
                getString(R.string.booking_information_return_time),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Built rather than shown at once so the picker inside can be limited
                        // before it appears.
                        MaterialDialog picker = new MaterialDialog.Builder(getActivity())
                                .title(R.string.booking_information_depature_time)
                                .customView(R.layout.dialog_datepicker, false)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        DatePicker datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
                                        Date date = CommonUtilities.getDateFromDatePicker(datePicker);

                                        // Same pattern as the parse calls below; the stored text
                                        // must keep this form or the limits in the other dialog
                                        // cannot be applied.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                        startEndTime.setStartValue(format.format(date));
                                    }
                                })
                                .build();

                        // The departure date may not be later than an already chosen return date
                        if(startEndTime.EndValue != null && startEndTime.EndValue.length() > 0) {
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                DatePicker datePicker = (DatePicker) picker.findViewById(R.id.datePicker);

                                // A stored value that fails to parse is caught and only printed;
                                // the picker then opens with no upper limit.
                                Date date = format.parse(startEndTime.EndValue);
                                datePicker.setMaxDate(date.getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        picker.show();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One-way is detected by comparing the selected label with the one-way
                        // string rather than the index, so both must come from the same resource
                        // for the return picker to be blocked.
                        if (ticketType.getSelectedText().equals(getString(R.string.booking_information_ticket_type_one_way))) {
                            Toast.makeText(getActivity(), R.string.You_click_on_the_one_way_ticket, Toast.LENGTH_LONG).show();
                        } else {
                            MaterialDialog picker = new MaterialDialog.Builder(getActivity())
                                    .title(R.string.booking_information_return_time)
                                    .customView(R.layout.dialog_datepicker, false)
                                    .positiveText(android.R.string.ok)
                                    .negativeText(android.R.string.cancel)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            DatePicker datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
                                            Date date = CommonUtilities.getDateFromDatePicker(datePicker);

                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                            startEndTime.setEndValue(format.format(date));
                                        }
                                    })
                                    .build();

                            // The return date may not be earlier than an already chosen departure date
                            if(startEndTime.StartValue != null && startEndTime.StartValue.length() > 0) {
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    DatePicker datePicker = (DatePicker) picker.findViewById(R.id.datePicker);

                                    // Midnight of the stored departure day becomes the lowest date
                                    // the return picker allows.
                                    Date date = format.parse(startEndTime.StartValue);
                                    datePicker.setMinDate(date.getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            picker.show();
                        }
                    }
                },
                R.color.colorAppOrange
        );
        // The hints show the same pattern the date dialogs write.
        startEndTime.setHint("YYYY-MM-DD", "YYYY-MM-DD");
        linearLayoutTicket2Content.addView(startEndTime);

        // Index 0, one-way, is the default, so a new form starts with the return picker blocked
        // and no destination required.
        ticketType = Radio_.build(getActivity());
        ticketType.bind(
                getString(R.string.booking_information_ticket_type),
                new String[]{
                        getString(R.string.booking_information_ticket_type_one_way),
                        getString(R.string.booking_information_ticket_type_round_trip),
                },
                0
        );
        // Hides the divider because this radio is the last row of its container.
        ticketType.hideDivider();
        linearLayoutTicket2Content.addView(ticketType);
    }

    /**
     * Builds the two extra-service check boxes, both unchecked at first; on submit each is sent as
     * "1" when isSelected is true and "0" otherwise.
     */
    private void buildOtherForm() {
        baggageAllowance = CheckBox_.build(getActivity());
        baggageAllowance.bind(
                getString(R.string.booking_information_add_baggage_allowance),
                false,
                0
        );
        linearLayoutOtherContent.addView(baggageAllowance);

        mealAllowance = CheckBox_.build(getActivity());
        mealAllowance.bind(
                getString(R.string.booking_information_add_meal_allowance),
                false,
                0
        );
        mealAllowance.hideDivider();
        linearLayoutOtherContent.addView(mealAllowance);
    }
}
