/*
 * Shows the box, region, amounts and payment type of a FreightRequest and submits it. On submit,
 * onSubmit runs on a background thread: it uploads the two photo files, then sends the whole
 * request through addFreight, with the work wrapped in showProgress and hideProgress. The result
 * is reported through @UiThread methods. Success shows a toast and asks the listener to pop back
 * to the top. Every other outcome, whether a false status or an exception, ends in one failure
 * toast.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.R;
import com.garlano.api.models.FreightRequest;
import com.garlano.api.models.OrderAddResponse;
import com.garlano.api.models.UploadResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_freight3)
public class Freight3Fragment extends BaseFragment {
    public static final String TAG = "Freight3Fragment";

    /**
     * Set in onAttach only when the activity implements the interface; every use checks it for
     * null.
     */
    OnIndexInteractionListener mListener;

    @ViewById(R.id.stepview)
    protected HorizontalStepView stepView;

    @ViewById
    TextView inputBoxName;
    @ViewById
    TextView inputBoxDescription;
    @ViewById
    TextView inputRegion;
    @ViewById
    TextView inputAmount;
    @ViewById
    TextView inputSubtotal;
    @ViewById
    TextView inputBalance;
    @ViewById
    TextView inputDeposit;
    @ViewById
    TextView inputPayment;

    @FragmentArg
    public FreightRequest model;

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
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        // Same three labels as the previous screen, with the indicator position advanced to 2.
        stepView.setStepsViewIndicatorComplectingPosition(2)//设置完成的步数
                .setStepViewTexts(list)//设置显示数据
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.attention));

        // UpdateUI is @UiThread, so it is queued rather than run inline.
        UpdateUI();
    }

    @Click(R.id.buttonCancel)
    void buttonCancel_Click() {
        if (mListener != null)
            mListener.popBackStack();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // onSubmit is @Background, so the click returns at once and the network calls stay off the
        // main thread.
        onSubmit();
    }

    @Background
    void onSubmit() {
        showProgress();
        // Stays false unless addFreight reports success, so every other exit below, thrown or not,
        // ends in onSubmit_Fail.
        boolean submitted = false;

        try {
            UploadResponse arcResponse;
            UploadResponse addressResponse;

            // The two photos are uploaded one after the other from their local paths; the URLs the
            // server returns, not the local paths, are what addFreight receives.
            FileSystemResource fsr_arc = new FileSystemResource(model.ResidentVisaImg);
            arcResponse = garlanoRestClient.upload(fsr_arc);

            FileSystemResource fsr_address = new FileSystemResource(model.ZipImg);
            addressResponse = garlanoRestClient.upload(fsr_address);

            // A false status on either upload skips addFreight entirely.
            if (arcResponse.status && addressResponse.status) {

                model.RemittanceNo = "";
                OrderAddResponse response = garlanoRestClient.addFreight("ADD",
                        model.FreightName,
                        model.BoxName,
                        model.BoxDescription,
                        model.Region,
                        model.PayType,
                        "",
                        model.Amount,
                        model.Deposit,
                        model.Sender,
                        model.SenderPhone,
                        model.SenderMobile,
                        model.SenderAddress,
                        model.ResidentVisaNumber,
                        arcResponse.data.url,
                        addressResponse.data.url,
                        model.Addressee,
                        model.AddresseeMobile,
                        model.AddresseeAddress,
                        "PH");


                if (response.status) {
                    onSubmit_Success();
                    submitted = true;
                }

            }

        } catch (HttpClientErrorException httpException) {
            // HTTP 4xx replies here and 5xx replies below are logged with their response body, and
            // any other exception is printed; none is rethrown.
            String errorResponse = httpException.getResponseBodyAsString();
            Log.e(TAG, errorResponse);
        } catch (HttpServerErrorException httpException) {
            String errorResponse = httpException.getResponseBodyAsString();
            Log.e(TAG, errorResponse);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, before the failure check below.
            hideProgress();
        }

        // failures are reported after the progress indicator is dismissed
        if (!submitted) {
            onSubmit_Fail();
        }
    }

    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();
        if (mListener != null)
            mListener.popBackStackToTop();
    }

    @UiThread
    void onSubmit_Fail() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    @UiThread
    void UpdateUI() {
        // Amount and Deposit must be decimal integer strings; otherwise parseInt throws
        // NumberFormatException, and nothing here catches it. For example, Amount "5000" and
        // Deposit "1500" give a balance of 3500, which is then formatted like the other amounts.
        int iAmount = Integer.parseInt(model.Amount);
        int iDeposit = Integer.parseInt(model.Deposit);
        int iBalance = iAmount - iDeposit;

        inputBoxName.setText(model.BoxName);
        inputBoxDescription.setText(model.BoxDescription);
        inputRegion.setText(model.Region);

        // Amount and subtotal both show model.Amount.
        inputAmount.setText("NT$ " + CommonUtilities.fmtMicrometer(model.Amount));
        inputSubtotal.setText("NT$ " + CommonUtilities.fmtMicrometer(model.Amount));
        inputBalance.setText("NT$ " + CommonUtilities.fmtMicrometer(String.valueOf(iBalance)));
        inputDeposit.setText("NT$ " + CommonUtilities.fmtMicrometer(model.Deposit));
        inputPayment.setText(model.PayType);
    }

}
