/*
 * Shows one coupon's details. After the views exist, it fetches "DETAIL" for the Identity argument
 * on a background thread, stores the reply in model, and then fills the text views on the UI
 * thread. HTTP client and server errors log the body the server sent, and any other failure prints
 * its stack trace. Searches go to ShoppingCenterByKeyword through the host's
 * OnIndexInteractionListener when one is attached.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import com.garlano.R;
import com.garlano.api.models.CouponInfoModel;
import com.garlano.api.models.CouponInfoResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

// 优惠券详情
@EFragment(R.layout.couponuser_detail)
public class CouponDetailFragment extends BaseFragment {
    public static final String TAG = "CouponUserDetail";
    OnIndexInteractionListener mListener;
    /**
     * Written by the background fetch and read by UpdateUI. UpdateUI is only triggered after this
     * field has been assigned.
     */
    CouponInfoModel model;
    /**
     * Coupon id read from the fragment arguments under the key that the builder's Identity method
     * writes.
     */
    @FragmentArg
    protected String Identity;
    @ViewById
    protected TextView StartDate;
    @ViewById
    protected TextView EndDate;
    @ViewById
    protected TextView Condition_a;
    @ViewById
    protected TextView Status;
    @ViewById
    protected TextView UseOrderNo;
    @ViewById
    protected TextView Name;
    @ViewById
    protected TextView Condition_c_2;
    @ViewById
    protected TextView Hint;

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
            // A failed cast is only logged, which leaves mListener null, so onSearch does nothing
            // for such a host.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        getOrderDetail();
    }

    @Background
    void getOrderDetail() {
        try {
            CouponInfoResponse response = garlanoRestClient.getCouponDetail("DETAIL",Identity);
            if (response.status) {
                model = response.data;
                // Called after model is assigned, so the UI-thread update reads the new reply.
                UpdateUI();
            }
        } catch (HttpClientErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (HttpServerErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, success, false status or exception.
            hideProgress();
        }
    }
    @UiThread
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        // A null or empty order number still shows the label followed by a bare colon.
        if(model.UseOrderNo!=null && model.UseOrderNo.length()>0)
            UseOrderNo.setText(getText(R.string.coupon_UseOrderNo)+":"+model.UseOrderNo);
        else
            UseOrderNo.setText(getText(R.string.coupon_UseOrderNo)+":");
        Name.setText(model.Name);
        StartDate.setText(model.StartDate);
        EndDate.setText(model.EndDate);
        Condition_a.setText(CommonUtilities.fmtMicrometer(model.Condition_a));
        Condition_c_2.setText(CommonUtilities.fmtMicrometer(model.Condition_c_2));
        // Status must be a decimal integer string. Only 0, 1 and 2 map to a label, and any other
        // value leaves whatever text the Status view already had.
        int state = Integer.parseInt(model.Status);
        switch (state) {
            case 0:
                Status.setText(R.string.coupon_state_0);
                break;
            case 1:
                Status.setText(R.string.coupon_state_1);
                break;
            case 2:
                Status.setText(R.string.coupon_state_2);
                break;
        }
    }
}
