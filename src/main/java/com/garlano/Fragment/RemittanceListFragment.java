/*
 * Loads remittance notices from the server on a worker thread and shows them in a white ListView,
 * with one RemittanceItemViewHolder row for each RemittanceModel. afterViews() attaches the
 * adapter and starts the load. The result comes back to the main thread, which replaces the
 * adapter's dataList and refreshes the list. Tapping a row opens RemittanceDetailFragment_ for
 * that item's Id, and a search opens the keyword product screen, both through the host activity's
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
import com.garlano.api.models.RemittanceListResponse;
import com.garlano.api.models.RemittanceModel;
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

/**
 * 匯款通知列表(匯款通知單)
 */
@EFragment(R.layout.fragment_list)
public class RemittanceListFragment extends BaseFragment {
    public static final String TAG = "RemittanceList";
    /**
     * Stays null when the host activity doesn't implement the interface; every navigation call
     * checks for null and then does nothing.
     */
    OnIndexInteractionListener mListener;
    @ViewById
    ListView listView;
    @Bean
    RemittanceListAdapter mAdapter;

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
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    @AfterViews
    void afterViews() {
        // The adapter is attached before the load starts, so the list shows nothing (count 0)
        // until the reply arrives.
        listView.setAdapter(mAdapter);
        listView.setBackgroundColor(Color.WHITE);
        getRemittanceList();
    }

    @Background
    void getRemittanceList() {
        // Runs on a worker thread. hideProgress() sits in finally, so the progress indicator
        // closes after success, after a false status and after an exception alike.
        showProgress();
        try {
            RemittanceListResponse response = garlanoRestClient.getRemittance("LIST");
            if (response.status) {
                // Views may only be changed on the main thread, so the list is handed to a
                // @UiThread method; when status is false the list keeps its previous contents.
                getRemittanceListCallback(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    void getRemittanceListCallback(List<RemittanceModel> dataList) {
        // The list is replaced, not merged, and getCount() then reports the new size.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @EBean
    public static class RemittanceListAdapter extends BaseAdapter {
        @RootContext
        Context mContext;
        public List<RemittanceModel> dataList;

        @AfterInject
        void initAdapter() {
            dataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public RemittanceModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The server's Id also serves as the row id; onOrderItem_Click uses the same Id to
            // open the detail screen.
            return dataList.get(position).Id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RemittanceItemViewHolder holder;
            // Every row this adapter creates is a RemittanceItemViewHolder, so a recycled
            // convertView can be cast back and rebound instead of being built again.
            if (convertView == null) {
                holder = RemittanceListFragment_.RemittanceItemViewHolder_.build(mContext);
            } else {
                holder = (RemittanceItemViewHolder) convertView;
            }

            RemittanceModel model = getItem(position);
            holder.bind(model);
            return holder;
        }
    }

    @EViewGroup(R.layout.item_remittance)
    public static class RemittanceItemViewHolder extends LinearLayout {
        @ViewById
        TextView RemittanceType, ToAmount, CreateTime, Status;
        Context mContext;

        public RemittanceItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(RemittanceModel model) {
            RemittanceType.setText(model.RemittanceType);
            ToAmount.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(model.ToAmount)));
            CreateTime.setText(String.format("%s:%s", mContext.getText(R.string.Established), model.CreateTime));

            // Status must hold a decimal number. Values 1 to 4 each pick a remittance_state
            // string, and any other value leaves the Status text as it was.
            switch (Integer.parseInt(model.Status)) {
                case 1:
                    Status.setText(R.string.remittance_state_1);
                    break;
                case 2:
                    Status.setText(R.string.remittance_state_2);
                    break;
                case 3:
                    Status.setText(R.string.remittance_state_3);
                    break;
                case 4:
                    Status.setText(R.string.remittance_state_4);
                    break;
            }
        }
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(RemittanceModel model) {
        if (mListener != null) {
            mListener.changeFragment(RemittanceDetailFragment_.builder()
                    .Identity(String.valueOf(model.Id)).build(), false);
        }
    }
}
