/*
 * Shows the details of one hiring application, looked up by its Identity argument. Once the views
 * are bound, afterViews starts getHiringDetail. That method calls the REST client off the UI
 * thread while showing progress, stores the reply's data in model and asks UpdateUI to fill the
 * screen. UpdateUI loads up to three document photos from the API host, then writes the worker,
 * passport, contact, hirer and status fields. A search started from this screen swaps in a keyword
 * search fragment through the hosting activity's listener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.HiringInfoModel;
import com.garlano.api.models.HiringInfoResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_hiring_detail)
public class HiringDetailFragment extends BaseFragment {
    public static final String TAG = "HirigDetailFragment";

    /**
     * Set in onAttach from the hosting activity. It stays null if the activity does not implement
     * the interface, and onSearch then does nothing.
     */
    OnIndexInteractionListener mListener;

    /**
     * Key of the record to show, filled from the fragment arguments and sent as the second
     * parameter of the detail request.
     */
    @FragmentArg
    String Identity;

    @ViewById
    TextView Status;

    @ViewById
    TextView Update;

    @ViewById
    TextView FormNumber;

    @ViewById
    TextView WorkersName;

    @ViewById
    TextView Workersaddress;

    @ViewById
    TextView Datebirth;

    @ViewById
    TextView Placebirth;

    @ViewById
    TextView Gender;

    @ViewById
    TextView Marital;

    @ViewById
    TextView Hiringchild;

    @ViewById
    TextView Passportnumber;

    @ViewById
    TextView Passportissue;

    @ViewById
    TextView Passportissued;

    @ViewById
    TextView Passportdeadline;

    @ViewById
    TextView BenefName;

    @ViewById
    TextView Emergencynumber;

    @ViewById
    TextView Emergency;

    @ViewById
    TextView Addressemergency;

    @ViewById
    TextView EntryDate;
    @ViewById
    TextView Arcnumber;
    @ViewById
    TextView HireDate;
    @ViewById
    TextView LeaveDate;
    @ViewById
    TextView OutBoundDate;
    @ViewById
    TextView Contactnumber;
    @ViewById
    TextView HirerName;
    @ViewById
    TextView HirerPhone;

    @ViewById
    ImageView PassportPhoto;

    @ViewById
    ImageView PassportVisaPhoto;

    @ViewById
    ImageView ARCPhoto;

    /**
     * Latest data from getHiringDetail. It is written on the background thread and read by
     * UpdateUI on the UI thread.
     */
    HiringInfoModel model;

    @Override
    protected void onSearch(String keyword) {
        // Builds the search screen for the typed keyword; changeFragment receives false as its
        // second argument.
        Fragment mFragment = ShoppingCenterByKeyword_.builder()
                .keyword(keyword)
                .build();

        if(mListener != null)
            mListener.changeFragment(mFragment,false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws when the activity lacks the interface. The error is only logged, so
        // attaching still succeeds.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString()
                    + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews(){
        // Loading starts only once the views exist, so UpdateUI has views to write into.
        getHiringDetail();
    }

    @Background
    void getHiringDetail() {
        // Progress is shown before the request and hidden in finally, whether the call succeeds,
        // returns a false status or throws.
        showProgress();
        try {
            HiringInfoResponse response
                    = garlanoRestClient.getHiringDetail("DETAIL",Identity);

            // Only a reply whose status is true replaces model and refreshes the screen; otherwise
            // the earlier content stays.
            if(response.status){
                //update data model
                model = response.data;

                UpdateUI();
            }
        } catch (HttpClientErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG,response);
        } catch (HttpServerErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e(TAG,response);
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
            // Each stored image path is appended to the saved API host value to form the address
            // Ion loads. A null or empty path skips that photo.
            if(model.PassportImage!=null && !model.PassportImage.isEmpty()) {
                Ion.with(PassportPhoto)
                        .load(sharedPreferencesInterface.apiHost().get().concat(model.PassportImage));
            }
            if(model.PassportVisaImage!=null && !model.PassportVisaImage.isEmpty()) {
            Ion.with(PassportVisaPhoto)
                    .load(sharedPreferencesInterface.apiHost().get().concat(model.PassportVisaImage));
            }
            if(model.ResidentImage!=null && !model.ResidentImage.isEmpty()) {
            Ion.with(ARCPhoto)
                    .load(sharedPreferencesInterface.apiHost().get().concat(model.ResidentImage));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        WorkersName.setText(model.WorkerName);
        Workersaddress.setText(model.WorkerAddress);
        Datebirth.setText(model.WorkerBirthday);
        Placebirth.setText(model.WorkerBirthplace);
        Gender.setText(model.WorkerSex);
        Marital.setText(model.WorkerMarital);
        Hiringchild.setText(model.WorkerChild);
        Passportnumber.setText(model.PassportNumber);
        Passportissue.setText(model.PassportDate);
        Passportissued.setText(model.PassportPlace);
        Passportdeadline.setText(model.PassportDeadline);
        BenefName.setText(model.Beneficiaries);
        Emergency.setText(model.ContactName);
        Emergencynumber.setText(model.ContactPhone);
        Addressemergency.setText(model.ContactAddress);

        EntryDate.setText(model.EntryDate);
        Arcnumber.setText(model.ResidentNumber);
        HireDate.setText(model.HireDate);
        LeaveDate.setText(model.LeaveDate);
        OutBoundDate.setText(model.OutBoundDate);
        Contactnumber.setText(model.ContactPhone);
        HirerName.setText(model.HirerName);
        HirerPhone.setText(model.HirerPhone);

        // Status arrives as text and is parsed to an int. Only 1, 2 and 3 are handled; any other
        // value leaves Status, FormNumber and Update with their previous text.
        int state = Integer.parseInt(model.Status);
        Log.e("DevTag","state"+state);
        switch (state){
            case 1:
                // The cases differ only in the state string. For example, Status "2" shows the
                // Application_Status label followed by hiring_state_2.
                Status.setText(getResources().getString(R.string.Application_Status)+getResources().getString(R.string.hiring_state_1));
                // The form number and CreateTime are each prefixed with their label; CreateTime is
                // shown as the last update.
                FormNumber.setText(getResources().getText(R.string.Form_Number) + model.OrderNo);
                Update.setText(getResources().getText(R.string.member_center_last_update) + model.CreateTime);
                break;
            case 2:
                Status.setText(getResources().getString(R.string.Application_Status)+getResources().getString(R.string.hiring_state_2));
                FormNumber.setText(getResources().getText(R.string.Form_Number) + model.OrderNo);
                Update.setText(getResources().getText(R.string.member_center_last_update) + model.CreateTime);
                break;
            case 3:
                Status.setText(getResources().getString(R.string.Application_Status)+getResources().getString(R.string.hiring_state_3));
                FormNumber.setText(getResources().getText(R.string.Form_Number) + model.OrderNo);
                Update.setText(getResources().getText(R.string.member_center_last_update) + model.CreateTime);
                break;
        }

    }
}
