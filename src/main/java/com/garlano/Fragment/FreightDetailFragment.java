/*
 * Shows one freight order's details. afterViews starts getFreightDetail, which calls the REST
 * client with the "DETAIL" action and the Identity argument off the UI thread, stores the returned
 * FreightInfoModel and asks UpdateUI to fill the views. UpdateUI loads up to three photos with Ion
 * from URLs built on the saved API host, copies model fields into the text views, computes the
 * remaining balance and sets the header lines from the status code. Progress is shown before the
 * request and hidden in finally whatever the outcome, and a search swaps in a keyword result
 * fragment through the host's listener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.FreightInfoModel;
import com.garlano.api.models.FreightInfoResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_freight_detail)
public class FreightDetailFragment extends BaseFragment {

    public static final String TAG = "FreightDetailFragment";
    /**
     * Order identity supplied as a fragment argument and sent unchanged with the detail request.
     */
    @FragmentArg
    String Identity;
    @ViewById
    TextView FreightNo;
    @ViewById
    TextView Status;
    @ViewById
    TextView FreightName;
    @ViewById
    TextView Update;

    @ViewById
    TextView Hint;
    @ViewById
    TextView Article;
    @ViewById
    TextView Size;
    @ViewById
    TextView Money;
    @ViewById
    TextView Area;
    @ViewById
    TextView Established;
    @ViewById
    TextView Payment;

    @ViewById
    TextView Totalmoney;
    @ViewById
    TextView Depositmoney;
    @ViewById
    TextView Remainingmoney;

    @ViewById
    TextView Sendname;
    @ViewById
    TextView SendPhone;
    @ViewById
    TextView SendMobile;
    @ViewById
    TextView Recipientaddress;
    @ViewById
    TextView Passportnumber;
    @ViewById
    TextView ARCnumber;

    @ViewById
    TextView ReceiverName;
    @ViewById
    TextView Receiverphone;
    @ViewById
    TextView ReceiverAreacode;
    @ViewById
    TextView AddresseeCity;
    @ViewById
    TextView Serviceaddress;
    @ViewById
    ImageView Transfer;

    @ViewById
    ImageView Visaphoto;
    @ViewById
    ImageView Arcphoto;
    @ViewById
    ImageView Housephoto;

    /**
     * Host callback set in onAttach; it stays null when the activity does not implement the
     * interface, and then onSearch does nothing.
     */
    OnIndexInteractionListener mListener;
    /**
     * Payload of the last successful response; it is written on the background thread and read by
     * UpdateUI on the UI thread.
     */
    FreightInfoModel model;

    @Override
    protected void onSearch(String keyword) {
        // Builds the keyword search fragment and hands it to the host to display, passing false as
        // the second argument.
        Fragment mFragment= ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if(mListener!=null)mListener.changeFragment(mFragment,false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that lacks the interface only produces an error log instead of a crash.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG,activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews(){
        // Called each time the views are bound, so a recreated view triggers a new request.
        getFreightDetail();
    }

    @Background
    void getFreightDetail() {
        // showProgress, hideProgress and UpdateUI are posted to the UI thread by the subclass, so
        // calling them from this background method is allowed.
        showProgress();

        try {
            FreightInfoResponse response = garlanoRestClient.getFreightDetail("DETAIL", Identity);

            // Only a true status replaces model and refreshes the screen; a false status leaves
            // both unchanged and shows no message.
            if (response.status) {
                model = response.data;
                UpdateUI();
            }
        } catch (HttpClientErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (HttpServerErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    void UpdateUI(){
        if (getView() == null) return;   // the screen was left before the reply came
        try {
            // Each photo loads only when its path is non-empty, from the saved API host with the
            // relative path appended; image errors are caught so the text fields below are still
            // filled.
            if (model.PassportImage!=null&&!model.PassportImage.isEmpty())Ion.with(Visaphoto).load(sharedPreferencesInterface.apiHost().get().concat(model.PassportImage));
            if (model.ResidentVisaImg!=null&&!model.ResidentVisaImg.isEmpty())Ion.with(Arcphoto).load(sharedPreferencesInterface.apiHost().get().concat(model.ResidentVisaImg));
            if (model.ZipImg!=null&&!model.ZipImg.isEmpty())Ion.with(Housephoto).load(sharedPreferencesInterface.apiHost().get().concat(model.ZipImg));
        }catch (Exception e){
            e.printStackTrace();
        }

        Article.setText(model.BoxName);
        Size.setText(model.BoxDescription);
        // Amount is shown here with the "NT$" prefix and formatted by fmtMicrometer, while
        // Totalmoney below receives the raw string.
        Money.setText("NT$" + CommonUtilities.fmtMicrometer(model.Amount));
        Area.setText(model.Region);
        Established.setText(model.CreateTime);
        Payment.setText(model.PayType);

        Totalmoney.setText(model.Amount);
        Depositmoney.setText(model.Deposit);
        // Remaining equals Amount minus Deposit taken as integers; for example, "5000" and "1500"
        // give "3500". Both strings need to parse as whole numbers.
        Remainingmoney.setText(String.valueOf(Integer.parseInt(model.Amount) - Integer.parseInt(model.Deposit)));
        Sendname.setText(model.Sender);
        SendPhone.setText(model.SenderPhone);
        SendMobile.setText(model.SenderMobile);
        Recipientaddress.setText(model.SenderAddress);

        Passportnumber.setText(model.PassportNumber);
        ARCnumber.setText(model.ResidentVisaNumber);

        ReceiverName.setText(model.Addressee);
        Receiverphone.setText(model.AddresseeMobile);
        ReceiverAreacode.setText(model.AddresseeZipCode);
        AddresseeCity.setText(model.AddresseeCity);
        Serviceaddress.setText(model.AddresseeAddress);

        // Status is a numeric string. Codes 0 to 3 fill the status line with the matching
        // freight_state text, plus the order number, name and last-update lines; any other code
        // leaves those four views as they were.
        int state = Integer.parseInt(model.Status);
        Log.e("Carol","state="+state);
        switch (state) {
            case 0:
                Status.setText(getResources().getString(R.string.Shipping_Status)+getResources().getString(R.string.freight_state_0));
                FreightNo.setText(getResources().getString(R.string.OrderNumber)+model.FreightNo);
                FreightName.setText(getResources().getString(R.string.Shipping_Name)+model.FreightName);
                Update.setText(getResources().getString(R.string.member_center_last_update)+model.UpdateTime);
                break;

            case 1:
                Status.setText(getResources().getString(R.string.Shipping_Status)+getResources().getString(R.string.freight_state_1));
                FreightNo.setText(getResources().getString(R.string.OrderNumber)+model.FreightNo);
                FreightName.setText(getResources().getString(R.string.Shipping_Name)+model.FreightName);
                Update.setText(getResources().getString(R.string.member_center_last_update)+model.UpdateTime);
                break;

            case 2:
                Status.setText(getResources().getString(R.string.Shipping_Status)+getResources().getString(R.string.freight_state_2));
                FreightNo.setText(getResources().getString(R.string.OrderNumber)+model.FreightNo);
                FreightName.setText(getResources().getString(R.string.Shipping_Name)+model.FreightName);
                Update.setText(getResources().getString(R.string.member_center_last_update)+model.UpdateTime);
                break;
            case 3:
                Status.setText(getResources().getString(R.string.Shipping_Status)+getResources().getString(R.string.freight_state_3));
                FreightNo.setText(getResources().getString(R.string.OrderNumber)+model.FreightNo);
                FreightName.setText(getResources().getString(R.string.Shipping_Name)+model.FreightName);
                Update.setText(getResources().getString(R.string.member_center_last_update)+model.UpdateTime);
                break;

            default:
               break;
        }

    }

}
