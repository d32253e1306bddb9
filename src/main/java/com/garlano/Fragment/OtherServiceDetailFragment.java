/*
 * Shows one service request looked up by its Identity argument. Once the views are bound,
 * afterViews starts getOtherDetail on a background thread. That method calls the REST client with
 * the "DETAIL" action, stores the reply's data in model and hands off to UpdateUI on the UI
 * thread. UpdateUI fills the title, content and phone fields, loads up to three images from the
 * API host plus each relative path, and shows the response panel for status 2. Progress is shown
 * before the call and hidden in finally, so it is dismissed on success, rejection or error alike.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.OtherInfoModel;
import com.garlano.api.models.OtherInfoResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_other_service)
public class OtherServiceDetailFragment extends BaseFragment {

    public static final String TAG = "OtherServiceDetail";

    /**
     * Filled from the argument bundle before super.onCreate runs, so it is set by the time views
     * are bound; it stays null if the builder was never given an Identity.
     */
    @FragmentArg
    String Identity;
    /**
     * Written on the background thread and read later in UpdateUI on the UI thread; it is only
     * assigned when the reply's status is true.
     */
    OtherInfoModel model;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    OnIndexInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // For a host that does not implement the interface, the cast fails, mListener stays
            // unset and onSearch does nothing.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        getOtherDetail();
    }

    @Background
    void getOtherDetail() {
        showProgress();
        try {
            OtherInfoResponse response = garlanoRestClient.getOtherDetail("DETAIL", Identity);
            // A false status leaves model untouched and skips UpdateUI, so the screen keeps the
            // layout's initial content.
            if (response.status) {
                model = response.data;
                UpdateUI();
            }
        } catch (HttpClientErrorException ex) {
            String response = ex.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (HttpServerErrorException ex) {
            String response = ex.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        try {
            if (model.ImageUrl_1 != null && !model.ImageUrl_1.isEmpty()) {
                // Image paths are relative: the stored API host string is prefixed with no
                // separator added, so host "H" and path "p.jpg" load "Hp.jpg"; the slash must come
                // from one side.
                Ion.with(photoview1).load(sharedPreferencesInterface.apiHost().get().concat(model.ImageUrl_1));
            }
            if (model.ImageUrl_2 != null && !model.ImageUrl_2.isEmpty()) {
                Ion.with(photoview2).load(sharedPreferencesInterface.apiHost().get().concat(model.ImageUrl_2));
            }
            if (model.ImageUrl_3 != null && !model.ImageUrl_3.isEmpty()) {
                Ion.with(photoview3).load(sharedPreferencesInterface.apiHost().get().concat(model.ImageUrl_3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Image errors are caught above so that the text fields below are still filled.
        subject.setText(model.Title);
        contact.setText(model.Content);
        number.setText(model.PhoneNumber);
        // Status arrives as a string: "1" hides the response panel, "2" puts the reply text in it
        // and shows it, and any other number leaves the panel as the layout set it.
        int state = Integer.parseInt(model.Status);
        switch (state) {
            case 1: {
                frameLayoutResponse.setVisibility(View.GONE);
                break;
            }
            case 2: {
                response.setText(model.Response);
                frameLayoutResponse.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @ViewById
    TextView subject;
    @ViewById
    TextView contact;
    @ViewById
    TextView number;
    @ViewById
    TextView response;
    @ViewById
    ImageView photoview1;
    @ViewById
    ImageView photoview2;
    @ViewById
    ImageView photoview3;
    @ViewById
    FrameLayout frameLayoutResponse;
}
