/*
 * Booking list screen: clicks on the flight, shuttle and other links ask the host activity,
 * through OnIndexInteractionListener, to show the matching list screen. Searches open
 * ShoppingCenterByKeyword with the submitted keyword. The listener is captured in onAttach.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garlano.R;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_booking_service_list)
public class BookingServiceListFragment extends BaseFragment {

    public static final String TAG = "BookingServiceList";
    OnIndexInteractionListener mListener;

    @Override
    protected void onSearch(String s) {
        Fragment mFragment;
        mFragment = ShoppingCenterByKeyword_.builder().keyword(s).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A non-implementing activity is only logged; mListener remains null and each
            // navigation method checks for that before calling it.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @Click(R.id.flightLink)
    void flightLink_Click() {
        if (mListener != null) {
            mListener.changeFragment(FlightsBookingListFragment_.builder().build(), false);
        }
    }

    @Click(R.id.shuttleLink)
    void shuttleLink_Click() {
        if (mListener != null) {
            mListener.changeFragment(ShuttleServiceListFragment_.builder().build(), false);
        }
    }

    @Click(R.id.otherLink)
    void otherLink_Click() {
        if (mListener != null) {
            mListener.changeFragment(OtherServiceListFragment_.builder().build(), false);
        }
    }
}
