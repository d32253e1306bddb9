/*
 * Lists flight ticket orders fetched from the REST client and opens a detail screen for the tapped
 * one. Once the views are bound, afterViews attaches TicketListAdapter and starts getTicketList on
 * a background thread. A successful response goes to getTicketListCallback on the UI thread, which
 * swaps the adapter's list and refreshes the ListView. Each row is a TicketItemViewHolder that the
 * adapter reuses while scrolling and rebinds for each ticket. Search and navigation go through the
 * hosting activity's OnIndexInteractionListener, so they do nothing when the activity does not
 * implement it.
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
import com.garlano.api.models.TicketListResponse;
import com.garlano.api.models.TicketModel;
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
public class FlightsBookingListFragment extends BaseFragment {

    @ViewById ListView listView;

    @Bean TicketListAdapter mAdapter;

    public static final String TAG = "FlightsBookingList";
    OnIndexInteractionListener mListener;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder()
                .keyword(keyword).build();

        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the cast fails the error is only logged and mListener stays null, which turns every
        // navigation call in this fragment into a no-op rather than a crash.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        this.listView.setAdapter(mAdapter);
        this.listView.setBackgroundColor(Color.WHITE);
        // The fetch starts only after the adapter is attached, so getTicketListCallback never
        // refreshes a ListView that has no adapter.
        getTicketList();
    }

    /**
     * Runs off the UI thread. The progress indicator is hidden in finally whether the call
     * succeeds, returns status false or throws. A false status leaves the current list untouched,
     * and any exception, including one from a null response, is only printed.
     */
    @Background void getTicketList() {
        showProgress();

        try {
            TicketListResponse response = garlanoRestClient.getTicket("LIST");
            if (response.status)
                getTicketListCallback(response.data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    /**
     * Replaces the adapter's list with the response list itself, not a copy, and notifies the
     * ListView so getCount and getView read the new rows.
     */
    @UiThread void getTicketListCallback(List<TicketModel> dataList) {
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    @ItemClick(R.id.listView)
    void onOrderItem_Click(TicketModel model) {
        if (mListener != null) {
            mListener.changeFragment(FlightsBookingDetailFragment_.builder()
                    .Identity(String.valueOf(model.Id)).build(), false);
        }
    }

    /**
     * Adapter over dataList; initAdapter gives it an empty list after injection, so getCount
     * returns 0 until the first response arrives.
     */
    @EBean
    public static class TicketListAdapter extends BaseAdapter {
        @RootContext
        Context mContext;

        public List<TicketModel> dataList;

        @AfterInject
        void initAdapter() {
            this.dataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public TicketModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the ticket's own Id, so ids follow tickets rather than list positions.
            return dataList.get(position).Id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TicketItemViewHolder holder;
            // A recycled row is always a TicketItemViewHolder because this adapter only returns
            // those, so the cast holds; new rows are built with the adapter's root context.
            if (convertView == null){
                holder = FlightsBookingListFragment_.TicketItemViewHolder_.build(mContext);
            }else{
                holder = (TicketItemViewHolder) convertView;
            }

            TicketModel model = getItem(position);

            // bind sets every field on each call, which overwrites values left from the ticket a
            // recycled row showed before.
            holder.bind(model);
            return holder;
        }
    }

    /**
     * Row view inflated from item_flights; bind fills its six text fields from one TicketModel.
     */
    @EViewGroup(R.layout.item_flights)
    public static class TicketItemViewHolder extends LinearLayout{
        Context mContext;

        @ViewById TextView OrderNo;
        @ViewById TextView TicketType;
        @ViewById TextView DepartureAirport;
        @ViewById TextView DestinationAirport;
        @ViewById TextView CreateTime;
        @ViewById TextView Status;

        public TicketItemViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(TicketModel model) {
            OrderNo.setText(model.OrderNo);
            TicketType.setText(model.TicketType);
            DepartureAirport.setText(model.DepartureAirport);
            DestinationAirport.setText(model.DestinationAirport);
            // The creation time appears after the Established label and a colon.
            CreateTime.setText(mContext.getText(R.string.Established) + ":" + model.CreateTime);
            // Status codes 1-5 map to their labels; other codes clear the text
            int state = Integer.parseInt(model.Status);
            // The parsed Status drives the switch, e.g. "2" selects ticket_state_2; a Status that
            // is not a decimal integer makes parseInt throw NumberFormatException before any label
            // is set.
            switch (state) {
                case 1:
                    Status.setText(R.string.ticket_state_1);
                    break;
                case 2:
                    Status.setText(R.string.ticket_state_2);
                    break;
                case 3:
                    Status.setText(R.string.ticket_state_3);
                    break;
                case 4:
                    Status.setText(R.string.ticket_state_4);
                    break;
                case 5:
                    Status.setText(R.string.ticket_state_5);
                    break;
                default:
                    Status.setText("");
            }
        }
    }
}
