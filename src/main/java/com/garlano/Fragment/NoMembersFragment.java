/*
 * Shows a pre-order form for a product to visitors who are not members. It builds a header with
 * name, mobile-phone and email inputs, and checks that each one is filled. It then sends the
 * product id and the three values to the REST client on a background thread. The outcome is
 * reported with a toast on the UI thread. The product comes in as a fragment argument.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garlano.R;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.api.models.PreodeModel;
import com.garlano.api.models.PreordeResponse;
import com.garlano.api.models.ProductDetailModel;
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

@EFragment(R.layout.no_members_preoder_layout)
public class NoMembersFragment extends BaseFragment{
    public static final String TAG = "NoMembersFragment";

    /**
     * Assigned in onAttach. It stays null if the host activity does not implement the interface,
     * and onSearch checks for that.
     */
    OnIndexInteractionListener mListener;

    /**
     * Read from the fragment arguments under ProductDetail_KEY. setPreorder needs
     * model.product.id, so the fragment should be built with a model.
     */
    @FragmentArg(ProductDetail_KEY)
    ProductDetailModel model;

    @ViewById
    LinearLayout linearLayoutForm;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    /**
     * Holds the same string as MODEL_ARG in NoMembersFragment_, so the builder and this annotation
     * use one Bundle key.
     */
    public static final String ProductDetail_KEY = "com.garlano.ProductDetailModel";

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
    void afterViews () {
         buildForm();

    }

    Input inputName;
    Input inputPhoneNumber;
    Input inputEmail;

    @Click(R.id.buttonSubmit)
    public void buttonSubmit() {
        // Each empty field shows its own toast, and a general toast follows. For example, with
        // phone and email both empty, two specific toasts appear and then toast_fail_input_all.
        boolean oCheckValidResult = true;

        if (inputName.getValue() == null || inputName.getValue().length() == 0) {
            Toast.makeText(getActivity(),R.string.register_name_placeholder, Toast.LENGTH_LONG).show();
            oCheckValidResult = false;
        }

        if (inputPhoneNumber.getValue() == null || inputPhoneNumber.getValue().length() == 0) {
            Toast.makeText(getActivity(),R.string.register_phone_placeholder, Toast.LENGTH_LONG).show();
            oCheckValidResult = false;
        }

        if (inputEmail.getValue() == null || inputEmail.getValue().length() == 0) {
            Toast.makeText(getActivity(),R.string.register_email_placeholder, Toast.LENGTH_LONG).show();
            oCheckValidResult = false;
        }

        if (oCheckValidResult){
            setPreorder(inputName.getValue(), inputPhoneNumber.getValue(), inputEmail.getValue());
            // setPreorder runs in the background, so this toast appears right away, before the
            // server replies. A success or failure toast follows later.
            Toast.makeText(getActivity(),getString(R.string.Reservation), Toast.LENGTH_LONG).show();

        }else
        {
            Toast.makeText(getActivity(),getString(R.string.toast_fail_input_all), Toast.LENGTH_LONG).show();

        }
    };

    @Background
    void setPreorder(String name, String PhoneNumber,String Email) {
        showProgress();
        try {
            PreodeModel oPreodeModel = new PreodeModel();
            // If model or its product is null, the exception is caught by the general catch and
            // the flow ends in onSubmit_Fail.
            oPreodeModel.ProductId = String.valueOf(model.product.id);
            oPreodeModel.Name = name;
            oPreodeModel.PhoneNumber = PhoneNumber;
            oPreodeModel.Email = Email;

            PreordeResponse response = garlanoRestClient.addPreorder(oPreodeModel.ProductId,oPreodeModel.Name,oPreodeModel.PhoneNumber,oPreodeModel.Email);

            if (response.status) {
                onSubmit_Success();
                // Returning inside try still runs the finally block, so progress is hidden. It
                // skips the onSubmit_Fail call below.
                return;
            }
        } catch (HttpClientErrorException ex) {
            String error =  ex.getResponseBodyAsString();
            Log.e(TAG, error);
        } catch (HttpServerErrorException ex) {
            String error =  ex.getResponseBodyAsString();
            Log.e(TAG, error);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            hideProgress();
        }
        // Reached when status is false or when any exception was caught.
        onSubmit_Fail();
    }

    @UiThread
    void onSubmit_Success(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(),R.string.Pre_commodities, Toast.LENGTH_LONG).show();
    }
    @UiThread
    void onSubmit_Fail(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(),R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    /**
     * Adds the header and the three inputs to linearLayoutForm in display order. This needs the
     * layout view to be bound already.
     */
    private void buildForm() {
        Header oHeaderPicInfo = Header_.build(getActivity());
        oHeaderPicInfo.bind(getString(R.string.Ordering_Goods), R.color.colorAppOrange);
        linearLayoutForm.addView(oHeaderPicInfo);

        inputName = Input_.build(getActivity());
        inputName.bind(getString(R.string.Full_name), getString(R.string.your_real_name));
        linearLayoutForm.addView(inputName);

        inputPhoneNumber = Input_.build(getActivity());
        inputPhoneNumber.bind(getString(R.string.Mobile_phone), getString(R.string.Please_mobile_phone_number), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputPhoneNumber);

        inputEmail= Input_.build(getActivity());
        inputEmail.bind(getString(R.string.E_MAIL), getString(R.string.E_MAIL), R.color.colorAppDarkGray, InputType.TYPE_CLASS_TEXT);
        linearLayoutForm.addView(inputEmail);

    }

}
