/*
 * Collects sender, resident-visa and addressee details for a FreightRequest, together with two
 * photos, and hands the filled request on to Freight3Fragment. afterViews queues buildForm and
 * then fillValue on the UI thread. buildForm creates the Input and Camera views inside
 * linearLayoutForm, and fillValue copies the model's values into them. Picked images come back
 * through onActivityResult, matched by the request code each picker used. On a valid submit the
 * values are written back into the same model before navigating. All navigation goes through the
 * host activity's OnIndexInteractionListener, and each call is skipped when the host does not
 * implement it.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.R;
import com.garlano.UIElement.Camera;
import com.garlano.UIElement.Camera_;
import com.garlano.UIElement.Header;
import com.garlano.UIElement.Header_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.api.models.FreightRequest;
import com.garlano.libs.OnIndexInteractionListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_freight2)
public class Freight2Fragment extends BaseFragment {
    public static final String TAG = "Freight1Fragment";

    public static final int PICKER_PASSPORT = 1;
    /**
     * This and the next constant are the request codes the visa-photo and address-photo pickers in
     * buildForm pass to startActivityForResult; onActivityResult matches them to decide which
     * Camera view gets the image.
     */
    public static final int PICKER_ARC = 2;
    public static final int PICKER_ADDRESS = 3;
    /**
     * Set in onAttach only when the activity implements the interface, and null otherwise, so
     * every navigation call in this class checks it first.
     */
    OnIndexInteractionListener mListener;

    @ViewById(R.id.stepview)
    protected HorizontalStepView stepView;

    @ViewById
    LinearLayout linearLayoutForm;

    /**
     * The request carried between screens; it is read by fillValue and overwritten field by field
     * when a submit passes validation.
     */
    @FragmentArg
    public FreightRequest model;

    /**
     * These controls are created in code by buildForm rather than bound from the layout, so they
     * stay null until that queued task has run; fillValue and the submit handler depend on that
     * order.
     */
    Input inputSender;
    Input inputSenderPhone;
    Input inputSenderMobile;
    Input inputSenderAddress;
    Input inputResidentVisaNumber;
    Camera residentVisaImage;
    Camera addressImage;
    Input inputAddressee;
    Input inputAddresseeMobile;
    Input inputAddresseeAddress;

    @Override
    protected void onSearch(String keyword){
        // A search hands the keyword to a ShoppingCenterByKeyword fragment and asks the listener
        // to show it.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null)
            mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface is only logged; attaching still succeeds
        // and mListener stays null.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled or failed pick leaves the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICKER_PASSPORT: {
                    String picturePath = getPicturePath(data);
                    Bitmap b = BitmapFactory.decodeFile(picturePath);
                }
                break;
                case PICKER_ARC: {
                    // getPicturePath turns the picker's result intent into a file path; the bitmap
                    // is decoded from that file, and both are handed to the visa photo view.
                    String picturePath = getPicturePath(data);
                    Bitmap b = BitmapFactory.decodeFile(picturePath);
                    residentVisaImage.setPhoto(b, picturePath);


                }
                break;
                case PICKER_ADDRESS: {
                    String picturePath = getPicturePath(data);
                    Bitmap b = BitmapFactory.decodeFile(picturePath);
                    addressImage.setPhoto(b, picturePath);
                }
                break;
            }
        }
    }

    @AfterViews
    void afterViews() {
        // Three labels for the step indicator; this screen passes position 1 where
        // Freight3Fragment passes 2.
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");

        stepView.setStepsViewIndicatorComplectingPosition(1)//设置完成的步数
                .setStepViewTexts(list)//设置显示数据
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.attention));

        // Both methods are @UiThread, so each is queued rather than run here; because they are
        // queued in this order, the form exists before fillValue writes into it.
        buildForm();
        fillValue();
    }

    @Click(R.id.buttonCancel)
    void buttonCancel_Click() {
        if (mListener != null)
            mListener.popBackStack();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // Every check runs without stopping at the first failure. A null or zero-length value in
        // any of the eight text inputs or either photo path leaves isValid false. A value of only
        // spaces has a non-zero length and passes.
        boolean isValid = true;

        if (inputSender.getValue() == null || inputSender.getValue().length() == 0)
            isValid = false;
        if (inputSenderPhone.getValue() == null || inputSenderPhone.getValue().length() == 0)
            isValid = false;
        if (inputSenderMobile.getValue() == null || inputSenderMobile.getValue().length() == 0)
            isValid = false;
        if (inputSenderAddress.getValue() == null || inputSenderAddress.getValue().length() == 0)
            isValid = false;
        if (inputResidentVisaNumber.getValue() == null || inputResidentVisaNumber.getValue().length() == 0)
            isValid = false;
        // Photos are judged by the ImageUrl path held on each Camera view, not by whether a bitmap
        // is shown.
        if (residentVisaImage.ImageUrl == null || residentVisaImage.ImageUrl.length() == 0)
            isValid = false;
        if (addressImage.ImageUrl == null || addressImage.ImageUrl.length() == 0)
            isValid = false;

        if (inputAddressee.getValue() == null || inputAddressee.getValue().length() == 0)
            isValid = false;
        if (inputAddresseeMobile.getValue() == null || inputAddresseeMobile.getValue().length() == 0)
            isValid = false;
        if (inputAddresseeAddress.getValue() == null || inputAddresseeAddress.getValue().length() == 0)
            isValid = false;

        if (isValid) {
            // The values go into the same model object this fragment received, and
            // Freight3Fragment is built from it; the address photo path is stored in ZipImg.
            model.Sender = inputSender.getValue();
            model.SenderPhone = inputSenderPhone.getValue();
            model.SenderMobile = inputSenderMobile.getValue();
            model.SenderAddress = inputSenderAddress.getValue();
            model.ResidentVisaNumber = inputResidentVisaNumber.getValue();
            model.ResidentVisaImg = residentVisaImage.ImageUrl;
            model.ZipImg = addressImage.ImageUrl;
            model.Addressee = inputAddressee.getValue();
            model.AddresseeMobile = inputAddresseeMobile.getValue();
            model.AddresseeAddress = inputAddresseeAddress.getValue();

            // Without a listener the model is still updated, but no navigation happens.
            if (mListener != null)
                mListener.changeFragment(Freight3Fragment_.builder().model(model).build(), false);

        } else {
            // Any missing value produces this one generic toast; no individual field is flagged.
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    @UiThread
    void buildForm() {
        // Views are appended to linearLayoutForm in display order: a sender header, five sender
        // inputs, the two photo pickers, an addressee header, then three addressee inputs.
        Header header1 = Header_.build(getActivity());
        header1.bind(getString(R.string.freight_header_1), R.color.colorAppBlueGreen);
        linearLayoutForm.addView(header1);

        inputSender = Input_.build(getActivity());
        inputSender.bind(getString(R.string.freight_Sender), getString(R.string.freight_placeholder_Sender));
        linearLayoutForm.addView(inputSender);

        inputSenderPhone = Input_.build(getActivity());
        // The phone and mobile fields use the longer bind with a dark gray colour and
        // TYPE_CLASS_PHONE, so the keyboard offers a phone pad.
        inputSenderPhone.bind(getString(R.string.freight_SenderPhone), getString(R.string.freight_placeholder_SenderPhone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputSenderPhone);

        inputSenderMobile = Input_.build(getActivity());
        inputSenderMobile.bind(getString(R.string.freight_SenderMobile), getString(R.string.freight_placeholder_SenderMobile), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputSenderMobile);

        inputSenderAddress = Input_.build(getActivity());
        inputSenderAddress.bind(getString(R.string.freight_SenderAddress), getString(R.string.freight_placeholder_SenderAddress));
        linearLayoutForm.addView(inputSenderAddress);

        inputResidentVisaNumber = Input_.build(getActivity());
        inputResidentVisaNumber.bind(getString(R.string.freight_ResidentVisaNumber), getString(R.string.freight_placeholder_ResidentVisaNumber));
        linearLayoutForm.addView(inputResidentVisaNumber);

        residentVisaImage = Camera_.build(getActivity());
        residentVisaImage.bind(getString(R.string.freight_arc_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery picker opens only when requestPermission returns true; otherwise the
                // tap ends here.
                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The request code tells onActivityResult which Camera view should receive the
                    // picked image.
                    startActivityForResult(i, PICKER_ARC);
                }
            }
        });
        linearLayoutForm.addView(residentVisaImage);

        addressImage = Camera_.build(getActivity());
        addressImage.bind(getString(R.string.freight_address_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_ADDRESS);
                }
            }
        });
        linearLayoutForm.addView(addressImage);

        Header header2 = Header_.build(getActivity());
        header2.bind(getString(R.string.freight_header_2), R.color.colorAppBlueGreen);
        linearLayoutForm.addView(header2);

        inputAddressee = Input_.build(getActivity());
        inputAddressee.bind(getString(R.string.freight_Addressee), getString(R.string.freight_placeholder_Addressee));
        linearLayoutForm.addView(inputAddressee);

        inputAddresseeMobile = Input_.build(getActivity());
        inputAddresseeMobile.bind(getString(R.string.freight_AddresseeMobile), getString(R.string.freight_placeholder_AddresseeMobile), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        linearLayoutForm.addView(inputAddresseeMobile);

        inputAddresseeAddress = Input_.build(getActivity());
        inputAddresseeAddress.bind(getString(R.string.freight_AddresseeAddress), getString(R.string.freight_placeholder_AddresseeAddress));
        linearLayoutForm.addView(inputAddresseeAddress);
    }

    @UiThread
    void fillValue() {
        // Mirrors the assignments made on a valid submit, copying each text field of the model
        // into its input.
        inputSender.setValue(model.Sender);
        inputSenderPhone.setValue(model.SenderPhone);
        inputSenderMobile.setValue(model.SenderMobile);
        inputSenderAddress.setValue(model.SenderAddress);
        inputResidentVisaNumber.setValue(model.ResidentVisaNumber);

        inputAddressee.setValue(model.Addressee);
        inputAddresseeMobile.setValue(model.AddresseeMobile);
        inputAddresseeAddress.setValue(model.AddresseeAddress);

        // A photo is restored only when a path is stored, and its bitmap is decoded again from
        // that file path.
        if (model.ResidentVisaImg != null && !model.ResidentVisaImg.isEmpty()) {
            residentVisaImage.setPhoto(BitmapFactory.decodeFile(model.ResidentVisaImg), model.ResidentVisaImg);
        }
        if (model.ZipImg != null && !model.ZipImg.isEmpty()) {
            addressImage.setPhoto(BitmapFactory.decodeFile(model.ZipImg), model.ZipImg);
        }
    }
}
