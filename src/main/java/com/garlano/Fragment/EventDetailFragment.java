/*
 * Shows one event and lets the user claim its coupon. afterViews hides the claim button and
 * fetches the event detail for Identity in the background, sending "DETAIL" and "PH". The
 * UI-thread callback fills the title, date range, HTML body and image, and shows the button only
 * while model.receive is false. A click sends the claim through receiveEvent, and its callback
 * marks the model as received and hides the button when the claim succeeds. model is shared by the
 * fetch, both callbacks and the click handler.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.EventModel;
import com.garlano.api.models.EventResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

// 活动详情
@EFragment(R.layout.fragment_event_detail)
public class EventDetailFragment extends BaseFragment {

    public static final String TAG = "EventDetail";
    OnIndexInteractionListener mListener;
    @FragmentArg
    String Identity;
    @ViewById
    TextView Title;
    @ViewById
    TextView Date;
    @ViewById
    WebView webView;
    @ViewById
    Button buttonReceive;
    @ViewById
    ImageView ImageUrl;

    /**
     * Null until the detail fetch succeeds. The button that reads it stays hidden until then.
     */
    EventModel model;
    public EventDetailFragment() {
    }

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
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
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // Hidden first so it can't be tapped before model exists. The detail callback shows it if
        // the coupon is still unclaimed.
        buttonReceive.setVisibility(View.GONE);
        getCouponDetail();
    }

    @Background
    void getCouponDetail() {
        showProgress();
        try {
            EventResponse response = garlanoRestClient.getEventDetail("DETAIL","PH",Identity);
            if (response.status) {
                // Assigned on the worker thread before the callback is queued, so the UI-thread
                // code sees the filled model.
                model = response.data;
                getCouponDetailCallback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }

    }

    @UiThread
    void getCouponDetailCallback() {
        if (getView() == null) return;   // the screen was left before the reply came

        Title.setText(model.event_detail.Title);
        // Start and end dates joined by " ~ ", so a start S and end E show as "S ~ E".
        Date.setText(String.format("%s ~ %s",model.event_detail.StartDate,model.event_detail.EndDate));
        // The HTML in event_detail.Context is rendered as UTF-8 with empty base and history URLs.
        webView.loadDataWithBaseURL("",model.event_detail.Context, "text/html", "UTF-8","");

        if(!model.receive) {
            buttonReceive.setVisibility(View.VISIBLE);
        }

        try {
            // Ion loads the image into the ImageView. Exceptions thrown while starting the load
            // are printed, and the text already filled stays.
            Ion.with(ImageUrl).load(model.event_detail.ImageUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Click(R.id.buttonReceive)
    void buttonReceive_Click() {
        // Re-checks receive so that tapping again after a successful claim sends no second
        // request.
        if(!model.receive) {
            receiveCoupon();
        }
    }

    @Background
    void receiveCoupon() {
        showProgress();
        // Starts as false, so a thrown request is reported as a failure.
        boolean received = false;
        try {
            // The event Id and its CouponId are both sent as strings along with "ADD". Only the
            // response's status is kept.
            received = garlanoRestClient.receiveEvent("ADD",String.valueOf(model.event_detail.Id),String.valueOf(model.event_detail.CouponId)).status;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
        // Called after the finally block, so the outcome shows whether or not receiveEvent threw.
        receiveCouponCallback(received);
    }

    @UiThread
    void receiveCouponCallback(boolean received) {
        if (getView() == null) return;   // the screen was left before the reply came
        if (received) {
            // Claimed once, the event is not offered again.
            model.receive = true;
            buttonReceive.setVisibility(View.GONE);
        }
        // Shows a toast on every result: the received message on success, the request-failure
        // message otherwise.
        Toast.makeText(getActivity(), received ? R.string.toast_receivecoupon : R.string.request_fail, Toast.LENGTH_LONG).show();
     }
}
