/*
 * Shows the user's orders in a list and opens an order's detail screen when one is tapped.
 * afterViews attaches the adapter, then getOrderList fetches the "LIST" response in the background
 * and getOrderListCallback hands the data to the adapter on the UI thread. The adapter starts with
 * an empty list, so the list shows nothing until the reply arrives, and it builds or reuses
 * OrderItemViewHolder rows, each bound to one OrderInfoModel. Item clicks and searches both go
 * through the activity's OnIndexInteractionListener and are dropped when the activity doesn't
 * implement it.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.R;
import com.garlano.api.models.OrderInfoModel;
import com.garlano.api.models.OrderListResponse;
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

@EFragment(R.layout.fragment_list)
public class OrderListFragment extends BaseFragment {
    public static final String TAG = "OrderListFragment";
    OnIndexInteractionListener mListener;
    @Bean
    OrderListFragment.OrderListAdapter mAdapter;
    @ViewById
    ListView listView;

    @Override
    protected void onSearch(String key) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(key).build();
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
            Log.e(TAG,activity.toString()+" must implement OnIndexInteractionListener");
        }

    }

    @AfterViews
    void afterViews(){
        // The adapter is attached before the request starts, so its empty list is shown until the
        // callback replaces it.
        listView.setAdapter(mAdapter);
        getOrderList();
    }

    @Background
    void getOrderList() {
        // The progress indicator is shown here, and the finally block hides it again whatever the
        // outcome.
        showProgress();
        try {
            OrderListResponse response = garlanoRestClient.getOrder("LIST");
            if(response.status){
                // Only a true status updates the list; otherwise the earlier data stays.
                getOrderListCallback( response.data );
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            hideProgress();
        }

    }

    @UiThread
    void getOrderListCallback(List<OrderInfoModel> dataList){
        // The adapter's list is replaced by the response list itself rather than merged, then the
        // ListView is told to redraw.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(OrderInfoModel model){
        if (mListener != null) {
            // The numeric id is sent as a string because the detail screen takes its order id as a
            // String argument.
            mListener.changeFragment( OrderDetailFragmnt_.builder().OrderId(String.valueOf(model.id)).build(), false );
        }
    }

    /**
     * Rows are made with OrderListFragment_.OrderItemViewHolder_.build, as in getView, so
     * item_order is inflated and the view fields are set before bind runs.
     */
    @EViewGroup(R.layout.item_order)
    public static class OrderItemViewHolder extends LinearLayout {
        Context mContext;
        @ViewById
        TextView orderState;
        @ViewById
        TextView orderNumber;
        @ViewById
        TextView establishedDate;
        @ViewById
        TextView sendDate;
        @ViewById
        TextView paidDate;

        public OrderItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(OrderInfoModel model) {
            orderNumber.setText(model.orderNo);
            establishedDate.setText(model.orderDate);
            if (model.sendDate == null) {
                // With no date only the label is shown; otherwise the date is appended directly
                // after the label text.
                sendDate.setText(getResources().getString(R.string.Send_Date));
            } else {
                sendDate.setText(getResources().getString(R.string.Send_Date) + model.sendDate);
            }
            if (model.paidDate == null) {
                paidDate.setText(getResources().getString(R.string.Paid_Date));
            } else {
                paidDate.setText(getResources().getString(R.string.Paid_Date) + model.paidDate);
            }

            // state must be a numeric string; values outside 0 to 4 leave orderState unchanged.
            int state = Integer.parseInt(model.state);
            switch (state) {
                case 0:
                    orderState.setText(R.string.order_state_0);
                    break;
                case 1:
                    orderState.setText(R.string.order_state_1);
                    break;
                case 2:
                    orderState.setText(R.string.order_state_2);
                    break;
                case 3:
                    orderState.setText(R.string.order_state_3);
                    break;
                case 4:
                    orderState.setText(R.string.order_state_4);
                    break;
            }
        }

    }

    @EBean
    public static class OrderListAdapter extends BaseAdapter {
        public List<OrderInfoModel> dataList;
        @RootContext
        Context mContext;

        @AfterInject
        void initAdapter(){
            // Starts empty so getCount returns 0 before the first response arrives.
            dataList =  new ArrayList<OrderInfoModel>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public OrderInfoModel getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the order's own id as the row id.
            return dataList.get(i).id;
        }

        @Override
        public View getView(int i, View itemView, ViewGroup viewGroup) {
            OrderItemViewHolder holder;
            // A null itemView means there is no row to recycle; otherwise the view came from this
            // adapter, which only makes OrderItemViewHolder rows, so the cast holds.
            if (itemView == null) {
                holder = OrderListFragment_.OrderItemViewHolder_.build(mContext);
            } else {
                holder = (OrderItemViewHolder) itemView;
            }

            OrderInfoModel model = getItem(i);

            // Every row is bound again, so a reused row shows the current order's fields.
            holder.bind(model);

            return holder;
        }
    }
}
