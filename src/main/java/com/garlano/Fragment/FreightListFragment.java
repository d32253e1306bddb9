/*
 * Shows a list of freight entries in a ListView. After the views are bound, the adapter is
 * attached and the list is fetched with the "LIST" argument on a background thread, then handed to
 * the adapter on the UI thread. Each row is a FreightItemViewHolder filled from one FreightModel.
 * Tapping a row asks the host activity to open a detail fragment for that model's Id. The adapter
 * owns the list and starts it empty, so it can be attached before any data arrives.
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
import com.garlano.api.models.FreightListResponse;
import com.garlano.api.models.FreightModel;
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
public class FreightListFragment extends BaseFragment {
    public static final String TAG = "FreightList";
    @ViewById
    ListView listView;
    @Bean
    FreightListAdapter mAdapter;
    /**
     * Host activity. It is null when the activity does not implement the interface, and then row
     * taps and searches do nothing.
     */
    OnIndexInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null)
            mListener.changeFragment(mFragment, false);
    }

    @AfterViews
    void afterViews() {
        // The adapter is attached before the fetch and begins empty, so the list shows nothing
        // until the callback runs.
        listView.setAdapter(mAdapter);
        listView.setBackgroundColor(Color.WHITE);
        getFreightList();
    }

    @Background
    void getFreightList() {
        // showProgress and hideProgress are called from the worker thread here.
        showProgress();
        try {
            FreightListResponse response = garlanoRestClient.getFreight("LIST");
            if (response.status) {
                // Posted to the UI thread because the adapter and the ListView may only be changed
                // there.
                getFreightListCallback(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    void getFreightListCallback(List<FreightModel> dataList) {
        // The reference is swapped, not copied; the adapter then reads the response list directly.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(FreightModel model) {
        if (mListener != null)
            mListener.changeFragment(FreightDetailFragment_.builder().Identity(String.valueOf(model.Id)).build(), false);

    }

    @EViewGroup(R.layout.item_freight)
    public static class FreightItemViewHolder extends LinearLayout {
        Context mContext;
        @ViewById
        TextView FreightNo, Status, BoxName, Region, CreateDate, BoxDescription, Amount;

        public FreightItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(FreightModel model) {
            FreightNo.setText(model.FreightNo);
            BoxName.setText(model.BoxName);
            BoxDescription.setText(model.BoxDescription);
            Region.setText(model.Region);
            Amount.setText(model.Amount);
            // The creation date is prefixed with the localized Established label and a colon.
            CreateDate.setText(mContext.getText(R.string.Established) + ":" + model.CreateDate);
            // Status is parsed as a base-10 integer. Values 0 to 3 each pick a label string, and
            // any other number sets no text here.
            int state = Integer.parseInt(model.Status);
            switch (state) {
                case 0:
                    Status.setText(R.string.freight_state_0);
                    break;

                case 1:
                    Status.setText(R.string.freight_state_1);
                    break;

                case 2:
                    Status.setText(R.string.freight_state_2);
                    break;

                case 3:
                    Status.setText(R.string.freight_state_3);
                    break;
            }
        }
    }

    @EBean
    public static class FreightListAdapter extends BaseAdapter {
        @RootContext
        Context mContext;
        public List<FreightModel> dataList;

        @AfterInject
        void initAdapter() {
            // An empty list makes getCount return 0 before the first reply, rather than
            // dereferencing null.
            dataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public FreightModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The model Id is used as the row id.
            return dataList.get(position).Id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FreightItemViewHolder holder;
            // The cast of convertView holds because this adapter returns only
            // FreightItemViewHolder views.
            if (convertView == null)
                holder = FreightListFragment_.FreightItemViewHolder_.build(mContext);
            else
                holder = (FreightItemViewHolder) convertView;
            FreightModel model = getItem(position);
            holder.bind(model);
            return holder;
        }
    }
}
