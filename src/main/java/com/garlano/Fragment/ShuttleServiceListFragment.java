/*
 * Shows the user's shuttle bookings in a list. Once views are bound, afterViews attaches the
 * adapter bean and starts getTicketList, which fetches on a background thread and passes the
 * result to getTicketListCallback on the UI thread. The adapter then builds each row with
 * ShuttleItemViewHolder.bind. Tapping a row opens the detail fragment with that booking's Id as
 * its Identity argument, and a search is routed through the same activity listener to a keyword
 * fragment.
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
import com.garlano.api.models.ShuttleListResponse;
import com.garlano.api.models.ShuttleModel;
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
public class ShuttleServiceListFragment extends BaseFragment {

    public static final String TAG = "ShuttleServiceList";

    OnIndexInteractionListener mListener;
    @ViewById
    ListView listView;
    @Bean
    ShuttleListAdapter mAdapter;


    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder()
                .keyword(keyword)
                .build();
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
    void afterViews(){
        // The adapter is attached before the fetch starts, so the callback's notifyDataSetChanged
        // refreshes a list that is already showing it.
        listView.setAdapter(mAdapter);
        listView.setBackgroundColor(Color.WHITE);
        getTicketList();
    }

    @Background
    void getTicketList(){
        // The finally block hides the progress indicator on every path: success, a false status,
        // or an exception.
        showProgress();
        try{
            ShuttleListResponse mshuttlelistres = garlanoRestClient.getShuttle("LIST");
            // When status is false the adapter keeps its previous data; a failed request is only
            // printed.
            if(mshuttlelistres.status){
                getTicketListCallback(mshuttlelistres.data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            hideProgress();
        }
    }

    @UiThread
    void getTicketListCallback(List<ShuttleModel> dataList){
        // The adapter takes the response list itself rather than a copy; this assignment runs on
        // the UI thread, where the list reads it.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(ShuttleModel model){
        if (mListener != null) {
            // The numeric Id is sent as a string (Id 42 becomes "42"), which the detail fragment
            // reads under IDENTITY_ARG.
            mListener.changeFragment(ShuttleServiceDetailFragment_.builder().Identity(String.valueOf(model.Id)).build(),false);
        }
    }

    @EViewGroup(R.layout.item_shuttle)
    static public class ShuttleItemViewHolder extends LinearLayout {
        @ViewById
        TextView ShuttleTime;
        @ViewById
        TextView Airport;
        @ViewById
        TextView Status;
        @ViewById
        TextView ShuttleType;
        @ViewById
        TextView CreateTime;
        Context mContext;

        public ShuttleItemViewHolder(Context context) {
            super(context);
            this.mContext = context;
        }

        public void bind(ShuttleModel model)
        {
            // Only "PickUp" and "SendTo" set the type label and the time line; the time reads as
            // the localized label, a colon, then the raw ShuttleTime.
            if(model.ShuttleType.equals("PickUp")){
                ShuttleType.setText(R.string.shuttle_0);
                ShuttleTime.setText(mContext.getText(R.string.shuttle_enter_date)+":"+model.ShuttleTime);
            }
            else if(model.ShuttleType.equals("SendTo")){
                ShuttleType.setText(R.string.shuttle_1);
                ShuttleTime.setText(mContext.getText(R.string.shuttle_exit_date)+":"+model.ShuttleTime);
            }
            Airport.setText(model.Airport);
            CreateTime.setText(mContext.getText(R.string.Established)+":"+model.CreateTime);
            // Status must be a numeric string, or parseInt throws NumberFormatException; values 1
            // to 4 pick a label, and any other number leaves the text unchanged.
            int state = Integer.parseInt(model.Status);
            switch (state){
                case 1:
                    Status.setText(R.string.shuttle_state_1);
                    break;
                case 2:
                    Status.setText(R.string.shuttle_state_2);
                    break;
                case 3:
                    Status.setText(R.string.shuttle_state_3);
                    break;
                case 4:
                    Status.setText(R.string.shuttle_state_4);
                    break;
            }
        }
    }

    @EBean
    public static class ShuttleListAdapter extends BaseAdapter {

        @RootContext
        Context mContext;
        public List<ShuttleModel> dataList;

        @AfterInject
        void initAdapter(){
            // Starting with an empty list makes getCount return 0 until the first response
            // arrives.
            dataList = new ArrayList<ShuttleModel>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public ShuttleModel getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the booking's Id, so the list's item ids match the backend's ids.
            return dataList.get(i).Id;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShuttleItemViewHolder mView;
            // A null view means there is no recycled row, so a new holder is built; otherwise the
            // cast holds because this adapter only ever returns ShuttleItemViewHolder rows.
            if (view==null) {
                mView = ShuttleServiceListFragment_.ShuttleItemViewHolder_.build(mContext);
            } else {
                mView = (ShuttleItemViewHolder) view;
            }
            ShuttleModel model = getItem(i);
            mView.bind(model);
            return mView;
        }
    }
}
