/*
 * Shows the first of three freight booking steps for a FreightRequest passed in as a fragment
 * argument. afterViews sets the step indicator to its first position and fills the fields through
 * UpdateUI, which derives the balance from Amount and Deposit. Submit records the chosen payment
 * method on the model and hands it to Freight2Fragment, while Cancel pops the back stack. Both go
 * through the hosting activity's listener and do nothing when it is missing.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.R;
import com.garlano.api.models.FreightRequest;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_freight1)
public class Freight1Fragment extends BaseFragment {
    public static final String TAG = "Freight1Fragment";
    OnIndexInteractionListener mListener;

    @ViewById(R.id.stepview)
    protected HorizontalStepView stepView;

    @ViewById TextView inputBoxName;
    @ViewById TextView inputBoxDescription;
    @ViewById TextView inputRegion;
    @ViewById TextView inputAmount;
    @ViewById TextView inputSubtotal;
    @ViewById TextView inputBoxDeposit;
    @ViewById TextView inputBalance;
    @ViewById TextView inputDeposit;

    @ViewById RadioButton PayType_0;
    @ViewById RadioButton PayType_1;

    /**
     * Read without a null check by UpdateUI and buttonSubmit_Click, so it has to be set through
     * the builder before the fragment is shown.
     */
    @FragmentArg
    public FreightRequest model;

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
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        List<String> steps = new ArrayList<>();
        steps.add("1");
        steps.add("2");
        steps.add("3");
        // Position 0 marks the first of the three steps as current; the line colors and attention
        // icon come from app resources.
        this.stepView.setStepsViewIndicatorComplectingPosition(0)
                     .setStepViewTexts(steps)
                     .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary))
                     .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(),R.color.uncompleted_text_color))
                     .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(),R.drawable.attention));

        UpdateUI();
    }

    @Click(R.id.buttonCancel)
    void buttonCancel_Click() {
        if (mListener != null) {
            mListener.popBackStack();
        }
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // When neither radio button is checked, PayType keeps whatever value the model already
        // had.
        if (PayType_0.isChecked()) {
            model.PayType = getString(R.string.payment_method_0);
        } else if (PayType_1.isChecked()) {
            model.PayType = getString(R.string.payment_method_1);
        }

        if (mListener != null) {
            // The model, now carrying PayType, is passed on as the next step's argument.
            mListener.changeFragment(Freight2Fragment_.builder()
                    .model(model).build(), false);
        }
    }

    @UiThread
    void UpdateUI() {
        // Amount and Deposit must be decimal integer strings or parseInt throws. Example: Amount
        // "5000" and Deposit "1500" give a balance of 3500, shown as "NT$ " followed by
        // fmtMicrometer("3500").
        int iAmount = Integer.parseInt(model.Amount);
        int iDeposit = Integer.parseInt(model.Deposit);
        int iBalance = iAmount - iDeposit;

        inputBoxName.setText(model.BoxName);
        inputBoxDescription.setText(model.BoxDescription);
        inputRegion.setText(model.Region);

        inputAmount.setText("NT$ " + CommonUtilities.fmtMicrometer(model.Amount));
        // Subtotal repeats the full amount, and both deposit fields below show the same Deposit
        // value.
        inputSubtotal.setText("NT$ " + CommonUtilities.fmtMicrometer(model.Amount));
        inputBalance.setText("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(iBalance)));

        inputBoxDeposit.setText("NT$ " + CommonUtilities.fmtMicrometer(model.Deposit));
        inputDeposit.setText("NT$ " + CommonUtilities.fmtMicrometer(model.Deposit));
    }
}
