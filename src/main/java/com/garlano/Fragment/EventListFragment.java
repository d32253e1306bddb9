/*
 * Shows a list of events and opens one on tap. After the views exist, afterViews attaches the
 * adapter and starts getCouponList. That method fetches the list off the main thread and passes a
 * successful result to getCouponListCallback on the main thread, which replaces the adapter's
 * data. A tap opens EventDetailFragment_ for that event when the stored login flag is true;
 * otherwise it starts AuthActivity_ for a result. Screen changes go through the host activity as
 * OnIndexInteractionListener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.AuthActivity_;
import com.garlano.R;
import com.garlano.api.models.EventListModel;
import com.garlano.api.models.EventListResponse;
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
public class EventListFragment extends BaseFragment {

    final public static String TAG = "EventListFragment";
    /**
     * Request code passed to startForResult when opening the login screen.
     */
    final public static int LOGIN_REQUEST_CODE = 1;

    @ViewById
    ListView listView;

    @Bean
    CouponListAdapter mAdapter;

    /**
     * Set in onAttach. It stays null when the host does not implement the interface, so each use
     * checks it first.
     */
    OnIndexInteractionListener mListener;

    public EventListFragment() {
        super();
    }

    @Override
    protected void onSearch(String keyword) {
        // A search replaces this screen with a keyword results fragment. Without a listener
        // nothing happens.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mListener = (OnIndexInteractionListener) activity;
        }
        catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        listView.setAdapter(mAdapter);
        getCouponList();
    }

    @Background
    void getCouponList() {
        // hideProgress sits in finally, so the indicator is cleared whether the request succeeds,
        // reports failure or throws.
        showProgress();
        try {
            final EventListResponse response = garlanoRestClient.getEvent("LIST", "PH");
            // Only a status of true replaces the rows; otherwise the current ones stay.
            if (response.status == true) {
                getCouponListCallback(response.data);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            hideProgress();
        }
    }

    @UiThread
    void getCouponListCallback(List<EventListModel> dataList) {
        // The adapter takes the response's list itself, and notifyDataSetChanged makes the
        // ListView redraw from it.
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @EBean
    public static class CouponListAdapter extends BaseAdapter {

        @RootContext
        Context mContext;

        public List<EventListModel> dataList;

        @AfterInject
        void initAdapter() { dataList = new ArrayList<EventListModel>(); }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public EventListModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the event's own Id.
            return dataList.get(position).Id;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            CouponItemViewHolder holder;
            if (convertView == null) {
                // A new row is built only when none is recycled. The cast below holds because
                // every row this adapter returns is a CouponItemViewHolder.
                holder = EventListFragment_.CouponItemViewHolder_.build(mContext);
            }
            else {
                holder = (CouponItemViewHolder) convertView;
            }

            EventListModel model = getItem(position);
            holder.bind(model);
            return holder;
        }
    }

    @ItemClick(R.id.listView)
    void onCouponItem_Click(EventListModel model) {
        try {
            // Login state is read from the preferences helper.
            Boolean isLogin = sharedPreferencesInterface.IsLogin().get();
            if (isLogin == true) {
                // For example, an event with Id 42 opens a detail fragment whose Identity argument
                // is "42".
                if (mListener != null) mListener.changeFragment(EventDetailFragment_.builder().Identity(String.valueOf(model.Id)).build(), false);
            }
            else {
                AuthActivity_.intent(this).startForResult(LOGIN_REQUEST_CODE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @EViewGroup(R.layout.item_event)
    public static class CouponItemViewHolder extends LinearLayout {

        Context mContext;

        @ViewById
        ImageView image;

        @ViewById
        TextView title;

        @ViewById
        TextView date;

        public CouponItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(EventListModel model) {

            title.setText(model.Title);
            // Shows the range as "start ~ end", for example "A ~ B".
            date.setText(String.format("%s ~ %s", model.StartDate, model.EndDate));

            // An image is requested only for a non-empty URL. Ion loads it into the view
            // asynchronously. Without one the view is cleared, so a recycled row shows no other
            // event's picture.
            if (model.ImageUrl != null && !model.ImageUrl.isEmpty()) {
                Ion.with(image)
                        .load(model.ImageUrl);
            } else {
                image.setImageDrawable(null);
            }
        }
    }
}
