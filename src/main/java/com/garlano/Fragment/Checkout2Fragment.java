/*
 * Shows the second checkout step, where the buyer's details appear and the recipient's name,
 * phones, city and address are entered, with an optional photo for other delivery. It receives the
 * CheckoutModel from the first step as a fragment argument, shows the delivery method and order
 * amount from it, and fills the purchaser fields from the stored user info. A check box copies the
 * purchaser fields into the recipient fields. On next, the recipient values overwrite the model's
 * contact fields and the model moves on to the third step; a picked gallery image comes back
 * through onActivityResult into the photo widget.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.R;
import com.garlano.UIElement.Camera;
import com.garlano.UIElement.Camera_;
import com.garlano.api.models.CheckoutModel;
import com.garlano.api.models.LoginModel;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;
import com.garlano.libs.ZipCode;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.checkout_02)
public class Checkout2Fragment extends BaseFragment {
    public static final String TAG = "Checkout2Fragment";
    /**
     * Argument key under which the first step's model is stored and read back.
     */
    public static final String ORDERINFO_KEY = "com.garlano.Fragment.OrderInfo";
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public static final int PICKER_ADDRESS = 1;

    @ViewById(R.id.stepview)
    protected HorizontalStepView stepView;

    @ViewById
    FrameLayout frameLayoutPlaceHolder;

    @ViewById
    protected EditText purchaserName;

    @ViewById
    protected EditText purchaserPhone;

    @ViewById
    protected EditText purchaserMobile;

    @ViewById
    protected EditText purchaserAddress;

    @ViewById
    protected Spinner purchaserCity;

    @ViewById
    protected EditText recipientName;

    @ViewById
    protected EditText recipientPhone;

    @ViewById
    protected EditText recipientMobile;

    @ViewById
    protected EditText recipientAddress;

    @ViewById
    protected Spinner recipientCity;

    @ViewById
    protected TextView paymentTotal;

    @ViewById
    protected EditText memo;

    /**
     * Filled from the fragment arguments; onNext_Click edits this object and passes it on.
     */
    @FragmentArg(ORDERINFO_KEY)
    protected CheckoutModel model;

    /**
     * City names from ZipCode.TaiwanCounty; both spinners use this array, so an index means the
     * same city in each.
     */
    private String[] city_name = ZipCode.TaiwanCounty;
    private ArrayAdapter<String> city_Adapter;

    /**
     * Photo widget built in UpdateUI; its ImageUrl is copied into the model on next.
     */
    protected Camera imageOtherDelivery;

    OnIndexInteractionListener mListener;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment,false);
        }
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
        List<String> list = new ArrayList<String>();
        list.add("1");
        list.add("2");
        list.add("3");

        // Marks the second of the three steps as the current one.
        stepView.setStepsViewIndicatorComplectingPosition(1)
                .setStepViewTexts(list)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.attention));

        UpdateUI();
    }

    @UiThread
    void UpdateUI() {
        // A new widget is built and added to the placeholder on each call; afterViews makes the
        // only call.
        imageOtherDelivery = Camera_.build(getActivity());
        imageOtherDelivery.bind(getString(R.string.OtherAddressPhoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery picker opens only when requestPermission returns true; otherwise the
                // click does nothing.
                if(requestPermission()){
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_ADDRESS);
                }
            }
        });
        imageOtherDelivery.fixStyle();
        frameLayoutPlaceHolder.addView(imageOtherDelivery);

        try {
            // Shows the shipping method label with method 0's name when getType is "0" or method
            // 1's name for any other value, then on a new line the amount label and NT$ with the
            // formatted orderAmount.
            paymentTotal.setText(String.format("%s%s\n%sNT$%s",
                    getString(R.string.shipping_method),
                    model.getType.equals("0") ? getString(R.string.shipping_method_0) : getString(R.string.shipping_method_1),
                    getString(R.string.Checkout_amount),
                    CommonUtilities.fmtMicrometer(model.orderAmount)));

            // One adapter serves both spinners, which keeps their positions aligned.
            city_Adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, city_name);
            city_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            purchaserCity.setAdapter(city_Adapter);
            recipientCity.setAdapter(city_Adapter);

            ObjectMapper mapper = new ObjectMapper();
            // Any failure in this block, such as user info that does not parse or a null getType,
            // is printed and skips the remaining steps, leaving later fields empty.
            String json = sharedPreferencesInterface.UserInfo().get();
            LoginModel loginModel = mapper.readValue(json, LoginModel.class);

            purchaserName.setText(loginModel.Name);
            purchaserPhone.setText(loginModel.HomePhone);
            purchaserMobile.setText(loginModel.PhoneNumber);
            purchaserAddress.setText(loginModel.Address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CheckedChange(R.id.recipientSame)
    void recipientSame_Change(CompoundButton sender, boolean bChecked){
        if(bChecked)
        {
            // Copies the current purchaser text into the recipient fields, and the selected city
            // index with it.
            recipientName.setText(purchaserName.getText().toString());
            recipientPhone.setText(purchaserPhone.getText().toString());
            recipientMobile.setText(purchaserMobile.getText().toString());
            recipientAddress.setText(purchaserAddress.getText().toString());
            recipientCity.setSelection(purchaserCity.getSelectedItemPosition());
        }
        else
        {
            // Unchecking clears the text fields but leaves the recipient city selection as it was.
            recipientName.setText("");
            recipientPhone.setText("");
            recipientMobile.setText("");
            recipientAddress.setText("");
        }
    }

    @Click(R.id.buttonBack)
    void onBack_Click(){
        if(mListener != null){
            mListener.popBackStack();
        }
    }

    @Click(R.id.buttonNext)
    void onNext_Click() {
        try {
            boolean checkEmpty = true;
            // Each recipient text field must have a length above zero, and whitespace-only text
            // passes; if any field is empty, the click does nothing and shows no message.
            if (recipientName.getText().toString() == null || recipientName.getText().toString().length() == 0) {
                checkEmpty = false;
            }

            if (recipientPhone.getText().toString() == null || recipientPhone.getText().toString().length() == 0) {
                checkEmpty = false;
            }

            if (recipientMobile.getText().toString() == null || recipientMobile.getText().toString().length() == 0) {
                checkEmpty = false;
            }

            if (recipientAddress.getText().toString() == null || recipientAddress.getText().toString().length() == 0) {
                checkEmpty = false;
            }

            if(checkEmpty){
                // These overwrite the user contact details set in the first step; the purchaser
                // fields themselves are not stored in the model.
                model.name =  recipientName.getText().toString();
                model.phone = recipientPhone.getText().toString();
                model.mobile = recipientMobile.getText().toString();
                // The city name is prefixed with no separator: index 2 and the text "12 Road" give
                // city_name[2] + "12 Road".
                model.address = city_name[recipientCity.getSelectedItemPosition()] + recipientAddress.getText().toString();
                model.memo = memo.getText().toString();

                model.otherDeliveryImage = imageOtherDelivery.ImageUrl;

                if(mListener != null){
                    mListener.changeFragment(Checkout3Fragment_.builder().model(model).build(),false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful picks carrying the PICKER_ADDRESS code are handled; cancelled picks and
        // other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case PICKER_ADDRESS:
                {
                    String path = getPicturePath(data);

                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
                    // that null is passed on together with the path.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);

                    imageOtherDelivery.setPhoto(bitmap, path);
                }
                break;
            }
        }
    }
}
