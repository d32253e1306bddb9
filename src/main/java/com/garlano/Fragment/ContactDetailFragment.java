/*
 * Shows one contact request the user has sent and, once it has been answered, the seller's reply.
 * The record's id arrives as the Identity argument. afterViews starts getContactDetail, which
 * fetches the record in the background, stores it in model and asks UpdateUI to fill the text
 * views, load up to three photos from the API host, and show or hide the reply section according
 * to Status.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.ContactInfoModel;
import com.garlano.api.models.ContactInfoResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_contact_detail)
public class ContactDetailFragment extends BaseFragment {
    public static final String TAG ="ContactDetail";
    @ViewById
    TextView subject,contact,number,SellerReply;
    @ViewById
    ImageView photoview1,photoview2,photoview3;
    @ViewById
    FrameLayout sellerlayout;

    /**
     * Filled from the arguments bundle during onCreate and passed unchanged to getContactDetail;
     * it stays null if the caller never set it.
     */
    @FragmentArg
    String Identity;

    OnIndexInteractionListener mListener;

    /**
     * Written on the background thread and read by UpdateUI on the UI thread. It is replaced only
     * when a reply reports status true.
     */
    ContactInfoModel model;

    @Override
    protected void onSearch(String keyword){
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if(mListener!=null)
            mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString()
                    + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        getContactDetail();
    }

    @Background
    void getContactDetail(){
        showProgress();
        try {
            ContactInfoResponse response  = garlanoRestClient.getContactDetail("DETAIL",Identity);
            // When the reply has status false, UpdateUI is not called and the screen stays empty.
            // Errors are only logged, and progress is hidden in every case.
            if (response.status) {
                model = response.data;
                UpdateUI();
            }
        }catch (HttpClientErrorException e){
            String response = e.getResponseBodyAsString();
            Log.e(TAG,response);
        }catch (HttpServerErrorException e){
            String response = e.getResponseBodyAsString();
            Log.e(TAG,response);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        try{
            // Each stored path is appended to the apiHost preference with no separator, so a host
            // value A and a path B load AB.
            if(model.ImageUrl_1!=null && !model.ImageUrl_1.isEmpty())
                Ion.with(photoview1).load(sharedPreferencesInterface.apiHost().get().concat(model.ImageUrl_1));
            if(model.ImageUrl_2!=null && !model.ImageUrl_2.isEmpty())
                Ion.with(photoview2).load(sharedPreferencesInterface.apiHost().get().concat(model.ImageUrl_2));
            if(model.ImageUrl_3!=null && !model.ImageUrl_3.isEmpty())
                Ion.with(photoview3).load(sharedPreferencesInterface.apiHost().get().concat(model.ImageUrl_3));
        }catch (Exception e){
            // A failure while starting any photo load is printed, and the text fields below are
            // still filled.
            e.printStackTrace();
        }

        subject.setText(model.Title);
        contact.setText(model.Content);
        number.setText(model.PhoneNumber);

        // Status 1: no reply yet, 2: seller has replied
        int state = Integer.parseInt(model.Status);
        // A Status value other than 1 or 2 leaves sellerlayout at whatever visibility the layout
        // gives it.
        switch (state) {
            case 1:
                sellerlayout.setVisibility(View.GONE);
                break;
            case 2:
                SellerReply.setText(model.Response);
                sellerlayout.setVisibility(View.VISIBLE);
                break;
        }
    }

}
