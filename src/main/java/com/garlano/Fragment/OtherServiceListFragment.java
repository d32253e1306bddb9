/*
 * Fetches a list of other-service records in the background and shows them in a list, with row
 * clicks opening a record's detail and searches opening a keyword screen. When the views are
 * bound, the list gets its adapter and a white background. Then getTicketList calls the REST
 * client off the UI thread and passes the returned list to getTicketListCallback on the UI thread,
 * which swaps the adapter's data and redraws. Each row is an OtherItemViewHolder, reused when the
 * list hands back a recycled view. All navigation goes through the host activity as
 * OnIndexInteractionListener.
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
import com.garlano.api.models.OtherListResponse;
import com.garlano.api.models.OtherModel;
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
public class OtherServiceListFragment extends BaseFragment {
    public static final String TAG = "OtherList";
    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null and
     * every navigation call in this class is skipped.
     */
    OnIndexInteractionListener mListener;
    @ViewById
    ListView listView;

    @Bean
    ShuttleListAdapter mAdapter;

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
    void afterViews () {
        // The adapter is attached before the request starts, so the list shows as empty rather
        // than unbound until the reply comes.
        listView.setAdapter(mAdapter);

        listView.setBackgroundColor(Color.WHITE);
        getTicketList();
    }

    @Background
    void getTicketList() {
        // Progress is hidden in the finally block, so it also ends when the call throws or returns
        // a false status.
        showProgress();
        try {
            OtherListResponse response = garlanoRestClient.getOther("LIST");
            // A false status, or an exception that is only logged, leaves the current list as it
            // is.
            if (response.status) {
                getTicketListCallback(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            hideProgress();
        }
    }

    @UiThread
    void getTicketListCallback(List<OtherModel> Data){
        // The list reference is replaced rather than merged, and this runs on the UI thread, so
        // getCount and the redraw see the same list.
        mAdapter.dataList = Data;
        mAdapter.notifyDataSetChanged();
    }

    @EBean
    public static class ShuttleListAdapter extends BaseAdapter {
        public List<OtherModel> dataList;

        @RootContext
        Context mContext;

        @AfterInject
        void initAdapter() {
            dataList = new ArrayList<OtherModel>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public OtherModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // List item ids are the records' own Id values, not row positions.
            return dataList.get(position).Id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OtherItemViewHolder holder;
            // A recycled row is cast back to the holder type; this works because every row this
            // adapter creates is an OtherItemViewHolder.
            if (convertView == null) {
                holder = OtherServiceListFragment_.OtherItemViewHolder_.build(mContext);
            } else {
                holder = (OtherItemViewHolder) convertView;
            }

            OtherModel model = getItem(position);
            holder.bind(model);

            return holder;
        }
    }

    @ItemClick (R.id.listView)
    void onOrderItem_Click(OtherModel model) {
        // The clicked row's model arrives as the argument, and its Id is passed to the detail
        // screen as a string Identity.
        if (mListener != null) {
            mListener.changeFragment(OtherServiceDetailFragment_.builder().Identity(String.valueOf(model.Id)).build(), false);
        }
    }

    @EViewGroup(R.layout.item_other)
    public static class OtherItemViewHolder extends LinearLayout {
        @ViewById
        TextView Title;
        @ViewById
        TextView CreateTime;
        @ViewById
        TextView Status;

        /**
         * Kept so bind can load the label strings that prefix each value.
         */
        Context mContext;

        public OtherItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(OtherModel model) {
            // Each line is a label resource, a colon, then the model value, so the label is
            // "<subject label>:<Title>".
            Title.setText(mContext.getText(R.string.contact_subject) + ":" + model.Title);
            CreateTime.setText(mContext.getText(R.string.Established) + ":" + model.CreateTime);

            // Status must be a decimal integer string, or parseInt throws. Only 1 and 2 map to a
            // label; other values clear the text.
            int state = Integer.parseInt(model.Status);
            switch(state) {
                case 1:
                    Status.setText(R.string.other_state_1);
                    break;
                case 2:
                    Status.setText(R.string.other_state_2);
                    break;
                default:
                    Status.setText("");
                    break;
            }
        }
    }

}
