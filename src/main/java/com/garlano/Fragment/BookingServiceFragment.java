/*
 * Booking hub screen: each option click asks the host activity, through
 * OnIndexInteractionListener, to switch to the flights, shuttle or other-service screen. A
 * submitted search switches to ShoppingCenterByKeyword with the typed text as its keyword
 * argument. The listener is taken from the activity in onAttach.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garlano.R;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_booking_service)
public class BookingServiceFragment extends BaseFragment {

    public static final String TAG = "BookingServiceFragment";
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
            // When the activity does not implement the interface, the error is logged and
            // mListener stays null, so the null checks make every click and search do nothing.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @Click(R.id.Flights_Booking_Linearlayout)
    void Flights_Booking_Linearlayout_Click() {
        if (mListener != null) {
            mListener.changeFragment(FlightsBookingFragment_.builder().build(), false);
        }
    }

    @Click(R.id.Shuttle_Linearlayout)
    void Shuttle_Linearlayout_Click() {
        if (mListener != null) {
            mListener.changeFragment(ShuttleServiceFragment_.builder().build(), false);
        }
    }

    @Click(R.id.Other_Linearlayout)
    void Other_Linearlayout_Click() {
        if (mListener != null) {
            mListener.changeFragment(OtherServiceFragment_.builder().build(), false);
        }
    }
}
