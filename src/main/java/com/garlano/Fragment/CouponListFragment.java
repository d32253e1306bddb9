/*
 * Lists the user's coupons. Once the views exist, afterViews binds CouponUserListAdapter and
 * starts a background "LIST" request, and a UI-thread callback puts the returned coupons into the
 * adapter. Selecting a coupon opens CouponDetailFragment for its Id, and a search opens
 * ShoppingCenterByKeyword. Both navigations go through the host activity's
 * OnIndexInteractionListener and are skipped when the host lacks it. Each row is a
 * CouponUserItemViewHolder that the adapter creates once and rebinds on reuse.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.R;
import com.garlano.api.models.CouponListResponse;
import com.garlano.api.models.CouponModel;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

// 我的优惠券列表
@EFragment(R.layout.fragment_list)
public class CouponListFragment extends BaseFragment {

    public static final String TAG = "CouponUserList";
    /**
     * Null unless the host activity implements the interface, and every navigation path checks it
     * before use.
     */
    OnIndexInteractionListener mListener;
    @ViewById
    ListView listView;
    @Bean
    CouponUserListAdapter mAdapter;

    public CouponListFragment() {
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
            // The cast failure is logged, not rethrown, so the fragment still works as a plain
            // list on such a host.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {

        // Binding before the request means the later notifyDataSetChanged updates a ListView that
        // already uses this adapter.
        listView.setAdapter(mAdapter);
        listView.setBackgroundColor(Color.WHITE);

        getTicketList();
    }

    @Background
    void getTicketList() {
        // Shown before the request and hidden in finally, so a failed request never leaves the
        // indicator up.
        showProgress();
        try {
            CouponListResponse response = garlanoRestClient.getCoupon("LIST");
            // With a false status nothing changes and the list keeps its previous contents, which
            // is empty on first load. Exceptions are printed and swallowed.
            if (response.status) {
                getTicketListCallback(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }

    }

    @UiThread
    void getTicketListCallback(List<CouponModel> dataList) {
        // Runs on the UI thread and replaces the adapter's list reference with the response list,
        // then asks the ListView to redraw.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(CouponModel model) {
        if (mListener != null) {
            // The tapped row's model comes from the adapter's getItem. Its Id becomes the String
            // argument that CouponDetailFragment reads as Identity.
            CouponDetailFragment mDetailFragment = CouponDetailFragment_.builder()
                    .Identity(String.valueOf(model.Id))
                    .build();
            mListener.changeFragment(mDetailFragment, false);
        }
    }

    @EBean
    public static class CouponUserListAdapter extends BaseAdapter {
        /**
         * Empty until the fragment assigns a response list, so the ListView first shows zero rows.
         */
        public List<CouponModel> dataList;
        @RootContext
        Context mContext;

        @AfterInject
        void initAdapter() {
            dataList = new ArrayList<CouponModel>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public CouponModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses each coupon's Id as the row id instead of its position.
            return dataList.get(position).Id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponUserItemViewHolder holder = null;
            // With no recycled view a row is built. Otherwise the recycled view is cast back and
            // rebound, which assumes every row from this adapter is a CouponUserItemViewHolder.
            if (convertView == null) {
                holder = CouponListFragment_.CouponUserItemViewHolder_.build(mContext);
            } else {
                holder = (CouponUserItemViewHolder) convertView;
            }
            CouponModel model = getItem(position);
            holder.bind(model);
            return holder;
        }

    }

    @EViewGroup(R.layout.item_couponuser)
    public static class CouponUserItemViewHolder extends LinearLayout {
        Context mContext;
        @ViewById
        TextView StartDate;
        @ViewById
        TextView EndDate;
        @ViewById
        TextView Condition_a;
        @ViewById
        TextView Status;
        @ViewById
        TextView Name;
        @ViewById
        TextView Condition_c_2;

        public CouponUserItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(CouponModel model) {
            Name.setText(model.Name);
            // Label, colon, then value with no space, so an end date E shows as "<label>:E".
            StartDate.setText(mContext.getText(R.string.coupon_StartDate) + ":" + model.StartDate);
            EndDate.setText(mContext.getText(R.string.coupon_EndDate) + ":" + model.EndDate);
            Condition_a.setText(mContext.getText(R.string.coupon_Condition_a)
                    + ":" + CommonUtilities.fmtMicrometer(model.Condition_a));
            // Unlike Condition_a, this amount has no label prefix, only the value formatted by
            // fmtMicrometer.
            Condition_c_2.setText(CommonUtilities.fmtMicrometer(model.Condition_c_2));
            // Status must parse as a decimal integer. Values other than 0, 1 and 2 set no text, so
            // a recycled row keeps the previous row's status.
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
}
