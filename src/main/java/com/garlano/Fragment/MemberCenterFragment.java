/*
 * Shows the signed-in member's name, order total and order count, and picks VIP or regular styling
 * for the info panel and the three account buttons from the stored login record. The stored login
 * flag and the JSON user record are read from shared preferences once the views are bound, through
 * afterViews and initStyle. Every button, link and search builds a target fragment and hands it to
 * the host activity's OnIndexInteractionListener through changeFragment(fragment, false). The
 * listener is captured in onAttach, and each navigation is skipped while it is null.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.R;
import com.garlano.api.models.LoginModel;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_member_center)
public class MemberCenterFragment extends BaseFragment {
    /**
     * Log tag for this fragment, used when the host activity does not implement the listener.
     */
    public static final String TAG = "MemberCenterFragment";

    @Override
    protected void onSearch(String keyword) {
        // The keyword fragment is built before the listener check, so it is created even when
        // nothing can show it.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    //============================================================================================
    //==   OnListener
    //============================================================================================
    OnIndexInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement OnIndexInteractionListener the error is only
            // logged, mListener keeps its old value (null on a first attach) and every navigation
            // below does nothing.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    //============================================================================================
    //==   MainView
    //============================================================================================
    @ViewById
    protected TextView textViewMemberName;

    @ViewById
    protected TextView textViewOrderSum;

    @ViewById
    protected TextView textViewOrderCount;

    @ViewById
    protected Button button_myaccout;

    @ViewById
    protected Button button_change_password;

    @ViewById
    protected Button button_shopping_history;

    /**
     * Panel whose background color marks VIP or regular status in initStyle.
     */
    @ViewById
    FrameLayout frameLayoutMemberInfo;

    @AfterViews
    void afterViews() {
        // Runs after all view fields are bound, which initStyle needs because it uses them without
        // null checks.
        initStyle();
    }

    /**
     * Fills the member text only when logged in, then always sets the colors and icons, so a
     * logged-out user still gets regular styling.
     */
    private void initStyle() {

        // Starts as false so that logged out, a missing record or a parse failure all fall back to
        // the regular look.
        boolean isVIP = false;
        try {
            // When the flag is false the three text views keep whatever text the layout gives
            // them.
            if (sharedPreferencesInterface.IsLogin().get()) {
                ObjectMapper mapper = new ObjectMapper();
                String json = sharedPreferencesInterface.UserInfo().get();
                // Jackson may throw on malformed or null JSON; the catch below turns that into
                // regular styling with the text left unchanged.
                LoginModel model = mapper.readValue(json, LoginModel.class);

                // Only the exact value 1 counts as VIP; 0, 2 or any other number selects regular
                // styling.
                isVIP = (model.VIP == 1);
                textViewMemberName.setText(model.Name);
                // String.valueOf adds no grouping, so a SumOrders of 1500 shows as "NT$ 1500".
                textViewOrderSum.setText("NT$ " + String.valueOf(model.SumOrders));
                textViewOrderCount.setText(String.valueOf(model.CountOrders));
            }
        } catch (Exception exception) {
            // Any failure is printed and swallowed, and the styling below still runs with isVIP as
            // it stood when the error happened.
            exception.printStackTrace();
        }

        // Holds a color resource id, not a color; ContextCompat.getColor resolves it against the
        // attached activity.
        int color = isVIP ? R.color.colorAppYellow : R.color.colorAppBlueGreen;
        frameLayoutMemberInfo.setBackgroundColor(ContextCompat.getColor(getActivity(), color));


        if (isVIP) {
            // Arguments are left, top, right, bottom; a 0 means no drawable, so each icon sits
            // above the button text.
            button_myaccout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member_vip_id, 0, 0);
            button_change_password.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member_vip_password, 0, 0);
            button_shopping_history.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member_vip_orderlist, 0, 0);
        } else {
            button_myaccout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member_id, 0, 0);
            button_change_password.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member_password, 0, 0);
            button_shopping_history.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member_orderlist, 0, 0);
        }
    }


    /**
     * Opens MemberModifyFragment_ only when a listener is attached; the button has no other
     * effect.
     */
    @Click(R.id.button_myaccout)
    void onAccount_Click() {
        if (mListener != null) {
            Fragment mFragment = MemberModifyFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }

    @Click(R.id.button_shopping_history)
    void onOrder_Click() {
        if (mListener != null) {
            Fragment mFragment = OrderListFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }

    @Click(R.id.button_change_password)
    void onChangePassword_Click() {
        if (mListener != null) {
            Fragment mFragment = MemberChgPwdFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }


    //============================================================================================
    //==   FRAGMENT LINKS
    //============================================================================================
    @Click(R.id.bookingServiceLink)
    void bookingServiceLink_Click() {
        // The six link handlers below share one shape: build the list fragment only when a
        // listener exists, then ask the host to switch to it.
        if (mListener != null) {
            Fragment mFragment = BookingServiceListFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }

    @Click(R.id.hiringLink)
    void hiringLink_Click() {
        if (mListener != null) {
            Fragment mFragment = HiringListFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }

    @Click(R.id.freightLink)
    void freightLink_Click() {
        if (mListener != null) {
            Fragment mFragment = FreightListFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }

    @Click(R.id.remittanceLink)
    void remittanceLink_Click() {
        if (mListener != null) {
            Fragment mFragment = RemittanceListFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }


    @Click(R.id.contactLink)
    void contactLink_Click() {
        if (mListener != null) {
            Fragment mFragment = ContactListFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }


    @Click(R.id.couponLink)
    void couponLink_Click() {
        if (mListener != null) {
            Fragment mFragment = CouponListFragment_.builder().build();
            mListener.changeFragment(mFragment, false);
        }
    }

}
