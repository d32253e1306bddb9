/*
 * Shows the customer-service contact list. Once the views exist, afterViews attaches the adapter
 * and starts a background fetch of the "LIST" contacts, and a UI-thread callback swaps the
 * returned data into the adapter. Tapping a row opens ContactDetailFragment for that row's Id
 * through the host activity's OnIndexInteractionListener, and a search opens
 * ShoppingCenterByKeyword the same way. ShuttleListAdapter holds the rows shown, and
 * ContactItemViewHolder draws one row and is reused as the recycled view.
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
import com.garlano.api.models.ContactListResponse;
import com.garlano.api.models.ContactModel;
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

// 聯絡客服列表
@EFragment(R.layout.fragment_list)
public class ContactListFragment extends BaseFragment {

    public static final String TAG = "ContactList";
    /**
     * Set in onAttach only when the host activity implements the interface, otherwise it stays
     * null. Every navigation call checks it first, so on such a host taps and searches do nothing.
     */
    OnIndexInteractionListener mListener;
    @ViewById
    ListView listView;
    @Bean
    ShuttleListAdapter mAdapter;

    public ContactListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is logged instead of thrown, so the fragment still attaches to a host
            // that lacks the interface.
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

        // The adapter is bound before the fetch starts, so the callback's notifyDataSetChanged
        // refreshes a list that is already attached.
        listView.setAdapter(mAdapter);
        listView.setBackgroundColor(Color.WHITE);

        getTicketList();
    }

    @Background
    void getTicketList() {
        // Paired with hideProgress in the finally block, so the indicator is cleared even when the
        // request throws.
        showProgress();
        try {
            ContactListResponse response = garlanoRestClient.getContact("LIST");
            // A false status keeps the adapter's current list, which is empty before the first
            // success. Any exception, including one from a null response, is only printed.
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
    void getTicketListCallback(List<ContactModel> dataList) {
        // The adapter's list reference is replaced, not filled in. This runs on the UI thread, so
        // the ListView never reads a half-swapped list.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(ContactModel model) {
        if (mListener != null) {
            ContactDetailFragment mDetailFragment = ContactDetailFragment_.builder()
                    .Identity(String.valueOf(model.Id))
                    .build();
            mListener.changeFragment(mDetailFragment, false);
        }
    }

    @EBean
    public static class ShuttleListAdapter extends BaseAdapter {
        /**
         * Starts as an empty list, so getCount returns 0 until the first successful fetch replaces
         * the whole list.
         */
        public List<ContactModel> dataList;
        @RootContext
        Context mContext;

        @AfterInject
        void initAdapter() {
            dataList = new ArrayList<ContactModel>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public ContactModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the contacts' own Ids rather than their positions.
            return dataList.get(position).Id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactItemViewHolder holder = null;
            // A new row is built only when there is nothing to recycle. Otherwise the recycled
            // view is cast and rebound, which relies on every row from this adapter being a
            // ContactItemViewHolder.
            if (convertView == null) {
                holder = ContactListFragment_.ContactItemViewHolder_.build(mContext);
            } else {
                holder = (ContactItemViewHolder) convertView;
            }
            ContactModel model = getItem(position);
            holder.bind(model);
            return holder;
        }

    }

    @EViewGroup(R.layout.item_contact)
    public static class ContactItemViewHolder extends LinearLayout {
        Context mContext;
        @ViewById
        TextView Title;
        @ViewById
        TextView UpdateTime;
        @ViewById
        TextView Status;

        public ContactItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Status must be a decimal integer string, or parseInt throws NumberFormatException. Only
         * 1 and 2 set a text; any other clears it.
         */
        public void bind(ContactModel model) {
            // Each line is a resource label, a colon and the value, with no space between them, so
            // a title T shows as "<label>:T".
            Title.setText(mContext.getText(R.string.contact_subject) + ":" + model.Title);
            UpdateTime.setText(mContext.getText(R.string.Time) + ":" + model.UpdateTime);
            int state = Integer.parseInt(model.Status);
            switch (state) {
                case 1:
                    Status.setText(R.string.contact_state_1);
                    break;
                case 2:
                    Status.setText(R.string.contact_state_2);
                    break;
                default:
                    Status.setText("");
            }
        }

    }
}
