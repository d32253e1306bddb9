/*
 * Shows one shuttle booking. After the views are bound, getShuttleServiceDetail fetches the record
 * for the Identity argument in the background and stores it in model. UpdateUI then fills the text
 * and image views on the UI thread. Errors are only logged, and the progress indicator is hidden
 * on every path.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.ShuttleInfoModel;
import com.garlano.api.models.ShuttleInfoResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_shuttle_detail)
public class ShuttleServiceDetailFragment extends BaseFragment {
    public static final String TAG = "ShuttleSeviceFragment";
    /**
     * Supplied through the fragment arguments and sent as the key of the detail request.
     */
    @FragmentArg
    String Identity;

    @Override
    protected void onSearch(String keyword) {
        Fragment fragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(fragment,false);
        }
    }
    /**
     * Set in onAttach when the host implements the interface; onSearch checks it for null before
     * use.
     */
    OnIndexInteractionListener mListener;
    @ViewById
    TextView Status, PickAddress, shuttle_date, shuttle_time, shuttle_number, Remark,Departure,Update,ShuttleBus,Phone,Name;
    @ViewById
    ImageView Homephoto,AirPhoto, NearbyPhoto;

    /**
     * Written on the background thread before UpdateUI is queued, and read only by UpdateUI.
     */
    ShuttleInfoModel model;

    public ShuttleServiceDetailFragment() {
        // Required empty public constructor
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
        getShuttleServiceDetail();
    }

    @Background
    void getShuttleServiceDetail() {
        showProgress();
        try {
            // Sends the literal DETAIL with the Identity argument; a false status leaves model
            // unset and the views unfilled.
            ShuttleInfoResponse response = garlanoRestClient.getShuttleDetail("DETAIL", Identity);
            if (response.status) {
                model = response.data;
                UpdateUI();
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
            hideProgress();
        }
    }

    @UiThread
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        try{
        // Image paths are appended to the stored apiHost value before Ion loads them into their
        // views. Null or empty paths are skipped, and any exception here is caught so that the
        // text fields below are still filled.
        if (model.DoorplateImage != null && !model.DoorplateImage.isEmpty())
              Ion.with(Homephoto).load(sharedPreferencesInterface.apiHost().get().concat(model.DoorplateImage));
      if (model.NearbyImage != null && !model.NearbyImage.isEmpty())
            Ion.with(NearbyPhoto).load(sharedPreferencesInterface.apiHost().get().concat(model.NearbyImage));
      if (model.TicketImage != null && !model.TicketImage.isEmpty())
            Ion.with(AirPhoto).load(sharedPreferencesInterface.apiHost().get().concat(model.TicketImage));}
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        Update.setText(getString(R.string.member_center_last_update) + model.UpdateTime);
        Name.setText(model.Name);
        PickAddress.setText(model.Address);
        Phone.setText(model.PhoneNumber);
        // ShuttleTime is split on spaces: the first part fills the date view and the second part
        // fills the time view.
        shuttle_date.setText(model.ShuttleTime.split(" ")[0]);
        shuttle_time.setText(model.ShuttleTime.split(" ")[1]);
        shuttle_number.setText(model.Flight);
        Departure.setText(model.Airport);
        Remark.setText(model.Remark);
        // Status arrives as text and is parsed to an int. Codes 1 to 4 each set a status label,
        // and any other code leaves Status as it was.
        int state = Integer.parseInt(model.Status);
        switch (state) {
            case 1:
                Status.setText(getResources().getString(R.string.Airport_Shuttle_State) + getString(R.string.shuttle_state_1));

                break;
            case 2:
                Status.setText(getResources().getString(R.string.Airport_Shuttle_State) + getResources().getString(R.string.shuttle_state_2));
                // Code 2 shows the bus line label alone, while code 3 appends model.TaxiTeam to
                // it; every other code leaves ShuttleBus unchanged.
                ShuttleBus.setText(getResources().getString(R.string.Shuttle_bus_line));
                break;
            case 3:
                Status.setText(getResources().getString(R.string.Airport_Shuttle_State) + getResources().getString(R.string.shuttle_state_3));
                ShuttleBus.setText(getResources().getString(R.string.Shuttle_bus_line)+model.TaxiTeam);
                break;
            case 4:
                Status.setText(getResources().getString(R.string.Airport_Shuttle_State) + getResources().getString(R.string.shuttle_state_4));
                break;

        }
    }
}
