/*
 * Fetches a freight price table from the REST client on a background thread and shows it as two
 * grids. One grid holds the models whose Area is "1" and the other those whose Area is "0". Each
 * grid has a header row, then one row per model with its box size and description in column 0 and
 * two formatted prices in columns 1 and 2. Tapping a price cell stores the model, region label,
 * price and deposit in shared fields and clears the other grid's selection, so only one choice
 * stands across both grids. Confirm copies that choice into a FreightRequest and asks the host
 * activity to move on, and Cancel pops the back stack.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlano.R;
import com.garlano.UIElement.GridView;
import com.garlano.UIElement.GridViewInteractionListener;
import com.garlano.UIElement.GridView_;
import com.garlano.api.models.FreightIDModel;
import com.garlano.api.models.FreightIDResponse;
import com.garlano.api.models.FreightRequest;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_freight_id)
public class FreightIDFragment extends BaseFragment {
    public static final String TAG = "FreightIDFragment";
    /**
     * Host activity, cast in onAttach. It stays null when the activity does not implement the
     * interface, and every navigation call checks for that.
     */
    OnIndexInteractionListener mListener;
    @ViewById
    protected LinearLayout linearLayoutGridContent1;
    @ViewById
    protected LinearLayout linearLayoutGridContent2;
    @ViewById
    protected TextView textViewGridViewHeader1;
    @ViewById
    protected TextView textViewGridViewHeader2;
    GridView grid1;
    GridView grid2;
    /**
     * Written by either grid's onSelect and read by buttonConfirm_Click. CurrentSelection stays
     * null until a price cell has been tapped.
     */
    String CurrentRegion;
    String CurrentPrice;
    String CurrentDeposit;
    FreightIDModel CurrentSelection;

    @Override
    protected void onSearch(String keyword) {
        // Keyword searches are handed to a keyword results fragment through the host; without a
        // host listener the search is dropped.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null)
            mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            // A failed cast is only logged and leaves mListener null, so the screen still shows
            // but cannot navigate.
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }


    @AfterViews
    void afterViews() {
        // Runs once the views are bound; the subclass routes this call onto a background thread.
        getFreight();
    }

    @Click(R.id.buttonCancel)
    void buttonCancel_Click() {
        if (mListener != null)
            mListener.popBackStack();
    }

    @Click(R.id.buttonConfirm)
    void buttonConfirm_Click() {
        // Confirm is refused with a toast until a price cell has been chosen in either grid.
        if (CurrentSelection == null)
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        else {
            FreightRequest model = new FreightRequest();
            // The raw price and deposit strings from the model are passed on, not the formatted
            // text shown in the grid.
            model.BoxName = CurrentSelection.BoxSize;
            model.BoxDescription = CurrentSelection.Description;
            model.Region = CurrentRegion;
            model.Deposit = CurrentDeposit;
            model.Amount = CurrentPrice;
            if (mListener != null)
                mListener.changeFragment(Freight1Fragment_.builder().model(model).build(), false);
        }
    }

    @Background
    void getFreight() {
        // The subclass posts showProgress and hideProgress to the UI thread, so they can be called
        // from this worker thread.
        showProgress();
        try {
            // Any exception from the request is only printed, and a false status builds nothing
            // and shows no message; in both cases the finally block still hides the progress
            // indicator.
            FreightIDResponse response = garlanoRestClient.getFreightID();
            if (response.status) {
                // buildGrid is posted to the UI thread, so this call returns before the grids
                // exist.
                buildGrid(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    protected void buildGrid(List<FreightIDModel> modelList) {
        if (getView() == null) return;   // the screen was left before the reply came
        textViewGridViewHeader1.setText("Utara wilayah");
        textViewGridViewHeader2.setText("Selatan wilayah");
        // Both methods get the full list and filter it by Area; a model whose Area is neither "1"
        // nor "0" appears in neither grid. bindN must run first because its listener refers to
        // grid2, which bindS creates.
        bindN(modelList);
        bindS(modelList);
    }

    void bindN(List<FreightIDModel> modelList) {
        // A new grid view is created on each call and appended to the container, not swapped for
        // an earlier one.
        grid1 = GridView_.build(getActivity());
        // Kept final so the listener can map a tapped row back to its model.
        final List<FreightIDModel> model_N = new ArrayList<>();
        for (FreightIDModel model : modelList)
            if (model.Area.equals("1"))
                model_N.add(model);
        // Row 0 is the header, so 3 matching models give a 4 by 3 array with the models in rows 1
        // to 3.
        String[][] data_1 = new String[model_N.size() + 1][3];
        int index_N = 0;
        data_1[index_N][0] = "BOX SIZE";
        data_1[index_N][1] = "JAKARTA JAWA";
        data_1[index_N][2] = "SUMATERA KALIMANTAN";
        index_N++;
        for (FreightIDModel model : model_N) {
            // Box size and description share one cell, joined by a "##" marker.
            data_1[index_N][0] = model.BoxSize + "##" + model.Description;
            data_1[index_N][1] = CommonUtilities.fmtMicrometer(model.JAWA);
            data_1[index_N][2] = CommonUtilities.fmtMicrometer(model.KALIMANTAN);
            index_N++;
        }
        grid1.bind(data_1);
        grid1.setListener(new GridViewInteractionListener() {
            @Override
            public void onSelect(int row, int column) {
                // The header row and the box-size column carry no price, and a cleared grid
                // reports -1, -1, so these leave the current selection unchanged.
                if (row < 1 || column < 1)
                    return;
                // The header row shifts indexes by one. For example, tapping row 2, column 2
                // selects the second Area "1" model with its KALIMANTAN price and deposit.
                CurrentSelection = model_N.get(row - 1);
                switch (column) {
                    case 1:
                        CurrentRegion = "JAKARTA JAWA";
                        CurrentPrice = CurrentSelection.JAWA;
                        CurrentDeposit = CurrentSelection.JAWA_Deposit;
                        break;
                    case 2:
                        CurrentRegion = "SUMATERA KALIMANTAN";
                        CurrentPrice = CurrentSelection.KALIMANTAN;
                        CurrentDeposit = CurrentSelection.KALIMANTAN_Deposit;
                        break;
                }
                // Clearing the other grid keeps a single visible choice that matches the shared
                // fields.
                grid2.clearSelection();
            }
        });
        linearLayoutGridContent1.addView(grid1);
    }

    /**
     * Built like bindN, but from models whose Area is "0", and its listener clears grid1 instead.
     */
    void bindS(List<FreightIDModel> modelList) {
        grid2 = GridView_.build(getActivity());
        final List<FreightIDModel> model_S = new ArrayList<>();
        for (FreightIDModel model : modelList)
            if (model.Area.equals("0"))
                model_S.add(model);
        String[][] data_2 = new String[model_S.size() + 1][3];
        int index_S = 0;
        data_2[index_S][0] = "BOX SIZE";
        data_2[index_S][1] = "JAKARTA JAWA";
        data_2[index_S][2] = "SUMATERA KALIMANTAN";
        index_S++;
        for (FreightIDModel model : model_S) {
            data_2[index_S][0] = model.BoxSize + "##" + model.Description;
            data_2[index_S][1] = CommonUtilities.fmtMicrometer(model.JAWA);
            data_2[index_S][2] = CommonUtilities.fmtMicrometer(model.KALIMANTAN);
            index_S++;
        }
        grid2.bind(data_2);
        grid2.setListener(new GridViewInteractionListener() {
            @Override
            public void onSelect(int row, int column) {
                if (row < 1 || column < 1)
                    return;
                CurrentSelection = model_S.get(row - 1);
                switch (column) {
                    case 1:
                        CurrentRegion = "JAKARTA JAWA";
                        CurrentPrice = CurrentSelection.JAWA;
                        CurrentDeposit = CurrentSelection.JAWA_Deposit;
                        break;
                    case 2:
                        CurrentRegion = "SUMATERA KALIMANTAN";
                        CurrentPrice = CurrentSelection.KALIMANTAN;
                        CurrentDeposit = CurrentSelection.KALIMANTAN_Deposit;
                        break;
                }
                grid1.clearSelection();
            }
        });
        linearLayoutGridContent2.addView(grid2);
    }
}
