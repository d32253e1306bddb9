/*
 * Menu screen offering two shuttle options. onAttach keeps the hosting activity as an
 * OnIndexInteractionListener, and both option clicks and searches replace the current screen
 * through its changeFragment.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garlano.R;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_shuttle_service)
public class ShuttleServiceFragment extends BaseFragment {

    public static final String TAG = "ShuttleServiceFragment";

    OnIndexInteractionListener mListener;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder()
                .keyword(keyword)
                .build();
        // mListener stays null when the activity does not implement the interface, so searches and
        // clicks are then ignored.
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
            // The failed cast is only logged; the fragment still attaches, with no listener.
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @Click(R.id.Shuttle_0)
    void Shuttle_0_Click(){
        // Shuttle_0 opens ShuttleService0Fragment_ and Shuttle_1 opens ShuttleService1Fragment_,
        // each as a fresh instance.
        if (mListener != null)
            mListener.changeFragment(ShuttleService0Fragment_.builder().build(),false);
    }

    @Click(R.id.Shuttle_1)
    void Shuttle_1_Click(){
        if (mListener != null)
            mListener.changeFragment(ShuttleService1Fragment_.builder().build(),false);
    }
}
