/*
 * Fetches a price table from the REST client in the background and shows it as a single grid. The
 * grid has a header row of three region labels, then one row per model with its EEC value and
 * description, followed by three formatted prices. Tapping a price cell stores the model, region
 * label, raw price and deposit in fields. Confirm copies those into a FreightRequest and asks the
 * host to show the next screen, and Cancel pops the back stack.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garlano.R;
import com.garlano.UIElement.GridView;
import com.garlano.UIElement.GridViewInteractionListener;
import com.garlano.UIElement.GridView_;
import com.garlano.api.models.FreightPHModel;
import com.garlano.api.models.FreightPHResponse;
import com.garlano.api.models.FreightRequest;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_freight_ph)
public class FreightPHFragment extends BaseFragment {
    public static final String TAG = "FreightPHFragment";
    /**
     * Host cast in onAttach. It is null when the activity lacks the interface, and then navigation
     * calls do nothing.
     */
    OnIndexInteractionListener mListener;
    @ViewById
    protected LinearLayout linearLayoutGridContent;
    GridView grid1;
    /**
     * Set only by the grid listener. CurrentSelection stays null until a price cell is tapped,
     * which Confirm checks.
     */
    String CurrentRegion;
    String CurrentPrice;
    String CurrentDeposit;
    FreightPHModel CurrentSelection;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null)
            mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged, so the screen still loads without navigation.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // Starts the fetch, which the subclass moves off the UI thread.
        getFreight();
    }

    @Click(R.id.buttonCancel)
    void buttonCancel_Click() {
        if (mListener != null)
            mListener.popBackStack();
    }

    @Click(R.id.buttonConfirm)
    void buttonConfirm_Click() {
        if (CurrentSelection == null)
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        else {
            FreightRequest model = new FreightRequest();
            // The EEC value fills the box name, and price and deposit are the raw model strings,
            // not the grid text.
            model.BoxName = CurrentSelection.EEC;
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
        showProgress();
        try {
            // Exceptions are only printed and a false status builds nothing; progress is hidden in
            // every case.
            FreightPHResponse response = garlanoRestClient.getFreightPH();
            if (response.status) {
                buildGrid(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    protected void buildGrid(final List<FreightPHModel> modelList) {
        // getView() is null once the view is gone, so no grid is added to a discarded layout.
        if (getView() == null) return;   // the screen was left before the reply came
        grid1 = GridView_.build(getActivity());
        // One header row plus one row per model, with four columns; for example, 2 models give a 3
        // by 4 array.
        String[][] data_1 = new String[modelList.size() + 1][4];
        int index_N = 0;
        // The header's first cell is left empty above the EEC and description column.
        data_1[index_N][0] = "";
        data_1[index_N][1] = "MNL-LUZ";
        data_1[index_N][2] = "VIS";
        data_1[index_N][3] = "MIN";
        index_N++;
        for (FreightPHModel model : modelList) {
            data_1[index_N][0] = model.EEC + "##" + model.Description;
            data_1[index_N][1] = CommonUtilities.fmtMicrometer(model.MNL_LUZ);
            data_1[index_N][2] = CommonUtilities.fmtMicrometer(model.VIS);
            data_1[index_N][3] = CommonUtilities.fmtMicrometer(model.MIN);
            index_N++;
        }
        grid1.bind(data_1);
        grid1.setListener(new GridViewInteractionListener() {
            @Override
            public void onSelect(int row, int column) {
                // The header row and the label column hold no price, so taps there keep the
                // previous selection.
                if (row == 0 || column == 0)
                    return;
                // Row r maps to model r - 1. For example, row 1, column 3 picks the first model
                // with its MIN price and MIN_Deposit.
                CurrentSelection = modelList.get(row - 1);
                switch (column) {
                    case 1:
                        CurrentRegion = "MNL-LUZ";
                        CurrentPrice = CurrentSelection.MNL_LUZ;
                        CurrentDeposit = CurrentSelection.MNL_LUZ_Deposit;
                        break;
                    case 2:
                        CurrentRegion = "VIS";
                        CurrentPrice = CurrentSelection.VIS;
                        CurrentDeposit = CurrentSelection.VIS_Deposit;
                        break;
                    case 3:
                        CurrentRegion = "MIN";
                        CurrentPrice = CurrentSelection.MIN;
                        CurrentDeposit = CurrentSelection.MIN_Deposit;
                        break;
                }
            }
        });

        // Each call adds another grid to the container rather than replacing one.
        linearLayoutGridContent.addView(grid1);
    }
}
