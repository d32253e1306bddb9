/*
 * Shows a list of hiring records fetched from the REST client and lets the user open one. Once
 * views are bound, afterViews attaches the adapter and starts getTicketList on a background
 * thread. A successful response goes to getTicketListCallback on the UI thread, which swaps the
 * adapter's list and redraws the rows. Row clicks and searches ask the host activity, through
 * mListener, to switch fragments.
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
import com.garlano.api.models.HiringListResponse;
import com.garlano.api.models.HiringModel;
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
public class HiringListFragment extends BaseFragment {
    public static final String TAG = "HiringList";
    @ViewById
    ListView listView;
    @Bean
    ShuttleListAdapter mAdapter;

    /**
     * Set in onAttach. It stays null when the host activity does not implement the interface, and
     * every navigation call checks it first.
     */
    OnIndexInteractionListener mListener;
    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if(mListener!=null) mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is only logged, so the fragment keeps running with navigation disabled
        // instead of crashing on attach.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        listView.setAdapter(mAdapter);
        listView.setBackgroundColor(Color.WHITE);
        // Runs after listView is bound, so the adapter is already attached when data arrives.
        getTicketList();
    }

    @Background
    void getTicketList(){
        // The progress indicator is hidden in the finally block, so it clears on success, a false
        // status or an exception alike.
        showProgress();
        try {
            HiringListResponse response = garlanoRestClient.getHiring("LIST");
            // With a false status the list is left as it was and nothing is shown to the user.
            if(response.status) getTicketListCallback(response.data);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            hideProgress();
        }
    }

    @UiThread
    void getTicketListCallback(List<HiringModel> dataList){
        // Replaces the adapter's list reference outright, then notifyDataSetChanged makes the
        // ListView redraw from the new list.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(HiringModel model){
        // The clicked model comes from the adapter's getItem. Its numeric Id is passed as a
        // string, so Id 42 becomes the argument "42".
        if(mListener!=null) mListener.changeFragment(HiringDetailFragment_.builder().Identity(String.valueOf(model.Id)).build(), false);
    }

    @EViewGroup(R.layout.item_hiring)
    public static class HiringItemViewHolder extends LinearLayout {
        @ViewById
        TextView CreateTime, OrderNo, Status;
        Context mContext;
        public HiringItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(HiringModel model) {
            // Each line is a localized label, a colon and the value; for example, label "A" and
            // OrderNo "B" give "A:B".
            OrderNo.setText(mContext.getText(R.string.OrderNumber) + ":" + model.OrderNo);
            CreateTime.setText(mContext.getText(R.string.Established) + ":" + model.CreateTime);

            // Status arrives as a string and is parsed to an int, and only the values 1, 2 and 3
            // set a status text.
            int state = Integer.parseInt(model.Status);
            switch (state){
                case 1: Status.setText(R.string.hiring_state_1); break;
                case 2: Status.setText(R.string.hiring_state_2); break;
                case 3: Status.setText(R.string.hiring_state_3); break;
            }
        }
    }

    @EBean
    public static class ShuttleListAdapter extends BaseAdapter {
        @RootContext
        Context mContext;
        public List<HiringModel> dataList;

        @AfterInject
        void initAdapter(){
            // Starts with an empty list, so getCount returns 0 and the ListView can draw before
            // the first response.
            dataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public HiringModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return dataList.get(position).Id;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            HiringItemViewHolder mView;
            // Reuses the recycled row when the ListView supplies one and otherwise builds a new
            // one. Either way the row is rebound to this position's model.
            if(view == null) mView = HiringListFragment_.HiringItemViewHolder_.build(mContext);
            else mView = (HiringItemViewHolder) view;

            HiringModel model = getItem(i);
            mView.bind(model);
            return mView;
        }
    }
}
