/*
 * Shows one flight ticket booking chosen by its Identity argument. afterViews starts
 * getOrderDetail, which requests the booking on a background thread, keeps a successful reply in
 * model and calls UpdateUI. UpdateUI runs on the main thread and copies the fields into the text
 * views. It also turns coded values such as status, flight type and ticket type into localized
 * strings. Searches hand a keyword fragment to the host activity.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import com.garlano.R;
import com.garlano.api.models.TicketInfoModel;
import com.garlano.api.models.TicketInfoResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_flights_detail)
public class FlightsBookingDetailFragment extends BaseFragment {

    final public static String TAG = "FlightsBookingDetail";

    @FragmentArg
    protected String Identity;

    @ViewById
    TextView Status;

    @ViewById
    TextView Hint;

    @ViewById
    TextView Name;

    @ViewById
    TextView PassportNumber;

    @ViewById
    TextView ResidentVisaNumber;

    @ViewById
    TextView ContactPhone;

    @ViewById
    TextView DepartureAirport;

    @ViewById
    TextView DestinationAirport;

    @ViewById
    TextView Airline;

    @ViewById
    TextView FlightType;

    @ViewById
    TextView Cabin;

    @ViewById
    TextView DepartureTime;

    @ViewById
    TextView ReturnTime;

    @ViewById
    TextView TicketType;

    @ViewById
    TextView BaggageAllowance;

    @ViewById
    TextView MealAllowance;

    /**
     * Written on the background thread before UpdateUI is requested, and read only inside UpdateUI
     * on the main thread.
     */
    TicketInfoModel model;

    OnIndexInteractionListener mListener;

    public FlightsBookingDetailFragment() {
        super();
    }

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mListener = (OnIndexInteractionListener) activity;
        }
        catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() { getOrderDetail(); }

    @Background
    void getOrderDetail() {
        // Paired with hideProgress in finally, which runs on success, on a failure status and on
        // an exception alike.
        showProgress();
        try {
            final TicketInfoResponse response = garlanoRestClient.getTicketDetail("DETAIL", Identity);
            // Only a status of true stores the booking; otherwise the views keep their layout
            // text.
            if (response.status == true) {
                model = response.data;
                UpdateUI();
            }
        }
        catch (HttpClientErrorException e) {
            // HTTP 4xx and 5xx replies arrive as these Spring exceptions, and only their body is
            // logged. Any other exception prints its stack trace.
            final String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        }
        catch (HttpServerErrorException e) {
            final String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            hideProgress();
        }
    }

    @UiThread
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        Name.setText(model.Name);
        PassportNumber.setText(model.PassportNumber);
        ResidentVisaNumber.setText(model.ResidentVisaNumber);
        ContactPhone.setText(model.ContactPhone);
        DepartureAirport.setText(model.DepartureAirport);
        DestinationAirport.setText(model.DestinationAirport);
        Airline.setText(model.Airline);
        Cabin.setText(model.Cabin);
        DepartureTime.setText(model.DepartureTime);
        ReturnTime.setText(model.ReturnTime);

        // The four coded fields checked below must be non-null, since equals is called on them. An
        // allowance is shown only for "1"; any other value leaves the view's current text.
        if (model.BaggageAllowance.equals("1")) {
            BaggageAllowance.setText(getText(R.string.booking_information_add_baggage_allowance));
        }
        if (model.MealAllowance.equals("1")) {
            MealAllowance.setText(getText(R.string.booking_information_add_meal_allowance));
        }
        // Flight types other than "Direct" and "Any" leave the view unchanged.
        if (model.FlightType.equals("Direct")) {
            FlightType.setText(R.string.booking_information_connecting_flights_options_direct_flights);
        }
        else if (model.FlightType.equals("Any")) {
            FlightType.setText(R.string.booking_information_connecting_flights_options_not_limited);
        }
        // Any value other than "Single" is shown as a round trip.
        if (model.TicketType.equals("Single")) {
            TicketType.setText(R.string.booking_information_ticket_type_one_way);
        }
        else {
            TicketType.setText(R.string.booking_information_ticket_type_round_trip);
        }

        // Status must be a decimal integer, since parseInt throws NumberFormatException otherwise.
        // Values outside 1 to 5 match no case and leave Status and Hint unchanged.
        int state = Integer.parseInt(model.Status);
        switch (state) {
            case 1:
                // Each case joins the booking state label with its own state string.
                Status.setText(getText(R.string.booking_state) + getString(R.string.ticket_state_1));
                Hint.setText(model.Remark);
                break;
            case 2:
                Status.setText(getText(R.string.booking_state) + getString(R.string.ticket_state_2));
                Hint.setText(model.Remark);
                break;
            case 3:
                Status.setText(getText(R.string.booking_state) + getString(R.string.ticket_state_3));
                Hint.setText(model.Remark);
                break;
            case 4:
                Status.setText(getText(R.string.booking_state) + getString(R.string.ticket_state_4));
                // Adds the PNR and flight above the remark. For example, PNR "AB12", Flight "X9"
                // and Remark "ok" give "PNR:AB12\nFlight:X9\nok" on three lines.
                Hint.setText("PNR:" + model.PNR + "\n" + "Flight:" + model.Flight + "\n" + model.Remark);
                break;
            case 5:
                Status.setText(getText(R.string.booking_state) + getString(R.string.ticket_state_5));
                Hint.setText(model.Remark);
                break;
        }
    }
}
