/*
 * Shows the details of one remittance record, chosen by the Identity argument, and on request
 * shows an information page in a dialog. Once the views are bound, afterViews starts a background
 * fetch; a successful reply is stored in model and handed to UpdateUI on the UI thread, which
 * fills the text views and starts two photo loads. A click on the transfer-info frame sends a
 * second background request, and its HTML content is shown in a web-view dialog. The
 * RemittanceDetailFragment_ subclass runs the @Background methods on an executor and posts the
 * @UiThread ones to the main thread, so they must be called through that subclass to change
 * threads.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.InformationModel;
import com.garlano.api.models.InformationResponse;
import com.garlano.api.models.RemittanceInfoModel;
import com.garlano.api.models.RemittanceInfoResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_remittance_detail)
public class RemittanceDetailFragment    extends  BaseFragment {
    public static final String TAG = "RemittanceDetailFragment";
    /**
     * Filled from the arguments bundle under the key "Identity" by the subclass in onCreate; it
     * stays null if no builder value was set.
     */
    @FragmentArg
    String Identity;
    /**
     * Written on a background thread in getRemittanceDetail and read by UpdateUI after that method
     * is posted to the UI thread; it keeps its old value when a reply has status false.
     */
    RemittanceInfoModel model;
    /**
     * Stays null when the host activity does not implement the interface, so callers must check it
     * first.
     */
    OnIndexInteractionListener mListener;

    @ViewById
    TextView Status;
    @ViewById
    TextView Update;
    @ViewById
    TextView Bank;
    @ViewById
    TextView BankMony;
    @ViewById
    TextView Established;
    @ViewById
    TextView Payment;
    @ViewById
    TextView Ordertotal;

    @ViewById
    TextView FromName;
    @ViewById
    TextView FromPhone;
    @ViewById
    TextView PassportNumber;
    @ViewById
    TextView ARC_Number;
    @ViewById
    TextView ARC_Expire;

    @ViewById
    TextView remittanceToName;
    @ViewById
    TextView Bankname;
    @ViewById
    TextView BikeCity;
    @ViewById
    TextView Bankaccount;
    @ViewById
    TextView Contactphone;
    @ViewById
    TextView PayeeAddress;
    @ViewById
    TextView Remittanceamount;

    @ViewById
    ImageView Visaphoto;
    @ViewById
    ImageView ArcPhoto;
    @ViewById
    ImageView Homeaddress;

    @Override
    protected void onSearch(String keyword) {
        // The keyword results screen is built through its builder, so the keyword travels in that
        // fragment's arguments; the false flag is passed to the listener unchanged.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null)
            mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is only logged, leaving mListener null, so search then silently does
        // nothing instead of crashing the attach.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    /**
     * Runs each time the view is created and bound, so returning to this screen fetches the record
     * again.
     */
    @AfterViews
    void afterViews() {
        getRemittanceDetail();
    }

    @Background
    void getRemittanceDetail() {
        // Progress calls are posted to the UI thread by the subclass, because this method runs on
        // a background thread.
        showProgress();
        try {
            // The literal "DETAIL" is passed as the first argument together with the record id.
            RemittanceInfoResponse response =garlanoRestClient.getRemittanceDetail("DETAIL",Identity);
            // Only a status-true reply updates the screen; a false one leaves the views as they
            // are, with no message.
            if(response.status){
                model = response.data;
                UpdateUI();
            }
        } catch (HttpClientErrorException e) {
            // HTTP 4xx and 5xx errors log the server's response body; any other exception just
            // prints its stack trace.
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        }catch (HttpServerErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Hides the spinner on success, failure or a false status; it is posted after any
            // UpdateUI call, so it reaches the UI queue after it.
            hideProgress();
        }

    }

    @Click(R.id.frameLayoutTransferInfo)
    void onTransferInformation_Click() {
        getATM();
    }

    @Background
    void getATM(){
        try {
            // No progress is shown for this request, and every failure, including a false status,
            // ends silently with no dialog.
            InformationResponse response = garlanoRestClient.getInformation("INFO","PH");
            if(response.status){
                showATM(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showATM(InformationModel model){
        if (getActivity() == null) return;   // the screen was left before the reply came
        // The model parameter hides the field of the same name, so the dialog uses the information
        // reply, not the remittance record.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        // Empty base and history URLs are passed, and the reply's Context field is loaded as an
        // HTML string.
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");
        dialog.show();
    }

    @UiThread
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        // Photo loads are wrapped in a try so that a failure there still lets every text field
        // below be filled.
        try {
            if(model.FromPassportImage!=null && !model.FromPassportImage.isEmpty()) {
                // The image URL is the stored API host string followed directly by the relative
                // path from the reply, with no separator added.
                Ion.with(Visaphoto).load(sharedPreferencesInterface.apiHost().get().concat(model.FromPassportImage));
            }
            if(model.FromResidentVisaImage!=null && !model.FromResidentVisaImage.isEmpty()) {
                Ion.with(ArcPhoto).load(sharedPreferencesInterface.apiHost().get().concat(model.FromResidentVisaImage));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The label text comes from resources and is joined to the raw update time with no space
        // added.
        Update.setText(getResources().getString(R.string.member_center_last_update)+model.UpdateTime);
        Payment.setText(model.RemittanceType);
        // Ordertotal and Remittanceamount both show ToAmount formatted by the same helper, with an
        // "NT$" prefix.
        Ordertotal.setText("NT$"+ CommonUtilities.fmtMicrometer(model.ToAmount));
        FromName.setText(model.FromName);
        FromPhone.setText(model.FromPhone);
        PassportNumber.setText(model.FromPassportNumber);
        ARC_Number.setText(model.FromResidentVisaNumber);
        ARC_Expire.setText(model.FromResidentVisaExpiry);
        remittanceToName.setText(model.ToName);
        Bankname.setText(model.ToBank);
        BikeCity.setText(model.ToBranch);
        Bankaccount.setText(model.ToAccount);
        Contactphone.setText(model.ToPhone);
        PayeeAddress.setText(model.ToAddress);
        Remittanceamount.setText("NT$"+ CommonUtilities.fmtMicrometer(model.ToAmount));



        // Status codes 1 to 4 map to remittance_state_1 .. remittance_state_4
        int state = Integer.parseInt(model.Status);
        Log.e("DevLog", "state=" + state);
        // Only states 1 to 4 fill Status, Bank, BankMony and Established, each case with its own
        // state string; any other number leaves those four views as the layout set them.
        switch (state){
            case 1:
                Status.setText(getResources().getString(R.string.Remittances_state)+getResources().getString(R.string.remittance_state_1));
                Bank.setText(model.RemittanceType);
                BankMony.setText("NT$"+CommonUtilities.fmtMicrometer(model.ToAmount));
                Established.setText(model.CreateTime);
                break;
            case 2:
                Status.setText(getResources().getString(R.string.Remittances_state)+getResources().getString(R.string.remittance_state_2));
                Bank.setText(model.RemittanceType);
                BankMony.setText("NT$"+CommonUtilities.fmtMicrometer(model.ToAmount));
                Established.setText(model.CreateTime);
                break;
            case 3:
                Status.setText(getResources().getString(R.string.Remittances_state)+getResources().getString(R.string.remittance_state_3));
                Bank.setText(model.RemittanceType);
                BankMony.setText("NT$"+CommonUtilities.fmtMicrometer(model.ToAmount));
                Established.setText(model.CreateTime);
                break;
            case 4:
                Status.setText(getResources().getString(R.string.Remittances_state)+getResources().getString(R.string.remittance_state_4));
                Bank.setText(model.RemittanceType);
                BankMony.setText("NT$"+CommonUtilities.fmtMicrometer(model.ToAmount));
                Established.setText(model.CreateTime);
                break;
                default:break;
        }

    }
}
