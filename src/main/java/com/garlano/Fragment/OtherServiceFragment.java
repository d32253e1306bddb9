/*
 * Collects a free-form service request. After views are bound it adds title, content, phone and
 * passport fields and three photo pickers to the layout, then asks for permission. A photo picked
 * from the gallery comes back through onActivityResult, where the request code picks which of the
 * three slots gets the bitmap and its file path. Submitting checks that all four fields are
 * non-empty; onSubmit then uploads each chosen photo in the background and sends an "ADD"
 * reservation with the text values and returned URLs. It reports success or failure on the UI
 * thread, and on success asks the host listener to pop its back stack to the top.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garlano.R;
import com.garlano.UIElement.Camera;
import com.garlano.UIElement.Camera_;
import com.garlano.UIElement.Input;
import com.garlano.UIElement.Input_;
import com.garlano.UIElement.TextArea;
import com.garlano.UIElement.TextArea_;
import com.garlano.api.models.OrderAddResponse;
import com.garlano.api.models.UploadResponse;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.fragment_contact)
public class OtherServiceFragment extends BaseFragment {

    public static final String TAG = "ContactCustomerFragment";

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    /**
     * Request codes for the three picker slots; onActivityResult maps each back to imageImage1, 2
     * or 3, so the values must stay distinct.
     */
    public static final int PICKER_1 = 1;
    public static final int PICKER_2 = 2;
    public static final int PICKER_3 = 3;

    OnIndexInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged; mListener stays unset, so search navigation and the
            // back-stack pop after success are skipped.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // Both builders add to layouts bound by view injection, which is why they run here and not
        // earlier.
        buildForm();
        buildCameraAction();
        // The result is ignored here; each picker tap asks again and opens the gallery only when
        // it returns true.
        requestPermission();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // Every check runs: a blank title and a blank phone still give one toast, and the toast
        // does not say which field is missing.
        boolean isValid = true;
        if (inputTitle.getValue() == null || inputTitle.getValue().length() == 0) {
            isValid = false;
        }
        if (inputContent.getValue() == null || inputContent.getValue().length() == 0) {
            isValid = false;
        }
        if (inputPhone.getValue() == null || inputPhone.getValue().length() == 0) {
            isValid = false;
        }
        if (inputPassport.getValue() == null || inputPassport.getValue().length() == 0) {
            isValid = false;
        }
        if (isValid == true)
        {
            // Validation reads the widgets on the UI thread; only the uploads and the request move
            // to the background.
            onSubmit();
        }
        else
        {
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    @Background
    void onSubmit() {
        showProgress();
        try {
            String image1 = "";
            String image2 = "";
            String image3 = "";
            // Uploads run one after another before the order call; a slot without a path, or whose
            // upload status is false, keeps its blank default and the order is still sent.
            if (imageImage1.ImageUrl != null && imageImage1.ImageUrl.length() > 0)
            {
                FileSystemResource fsr = new FileSystemResource(imageImage1.ImageUrl);
                // An exception from any upload skips the remaining uploads and the order, and ends
                // in onSubmit_Fail.
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                {
                    image1 = response.data.url;
                }
            }
            if (imageImage2.ImageUrl != null && imageImage2.ImageUrl.length() > 0)
            {
                FileSystemResource fsr = new FileSystemResource(imageImage2.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                {
                    image2 = response.data.url;
                }
            }
            if (imageImage3.ImageUrl != null && imageImage3.ImageUrl.length() > 0)
            {
                FileSystemResource fsr = new FileSystemResource(imageImage3.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                {
                    image3 = response.data.url;
                }
            }

            // Sends the four field values and three image URLs with the "ADD" action and a fixed
            // last argument.
            OrderAddResponse response = garlanoRestClient.addReservationOther("ADD", inputTitle.getValue(), inputContent.getValue(), inputPhone.getValue(),
                    inputPassport.getValue(), image1, image2, image3, "PH");
            if (response.status) {
                onSubmit_Success();
                // Returning here still runs finally to hide progress, but skips the onSubmit_Fail
                // call below.
                return;
            }
        } catch (HttpServerErrorException ex) {
            // Server errors log the response body; every other exception, client errors included,
            // falls to the generic catch.
            String response = ex.getResponseBodyAsString();
            Log.e(TAG, response);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            hideProgress();
        }
        // Reached on a rejected request or any error
        onSubmit_Fail();
    }

    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();
        if (mListener != null) {
            // Navigation is left to the host; without a listener the toast shows but the form
            // stays open.
            mListener.popBackStackToTop();
        }
    }

    @UiThread
    void onSubmit_Fail() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the slot keeps any photo chosen earlier.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICKER_1: {
                    String url = getPicturePath(data);
                    // The same path is decoded for the preview and passed to setPhoto; onSubmit
                    // later uploads from the slot's ImageUrl.
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    imageImage1.setPhoto(bitmap, url);
                    break;
                }
                case PICKER_2: {
                    String url = getPicturePath(data);
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    imageImage2.setPhoto(bitmap, url);
                    break;
                }
                case PICKER_3: {
                    String url = getPicturePath(data);
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    imageImage3.setPhoto(bitmap, url);
                    break;
                }
            }
        }
    }

    /**
     * Created in buildForm rather than bound from the layout, so these are null until afterViews
     * has run.
     */
    Input inputTitle;
    TextArea inputContent;
    Input inputPhone;
    Input inputPassport;

    @ViewById
    LinearLayout linearLayoutForm;

    private void buildForm()
    {
        inputTitle = Input_.build(getActivity()); inputTitle.bind(getString(R.string.other_subject), getString(R.string.other_placeholder_subject)); linearLayoutForm.addView(inputTitle);
        inputContent = TextArea_.build(getActivity()); inputContent.bind(getString(R.string.other_content), getString(R.string.other_placeholder_content)); linearLayoutForm.addView(inputContent);
        // Only the phone field gets a colour, a phone keyboard type and no divider.
        inputPhone = Input_.build(getActivity()); inputPhone.bind(getString(R.string.other_phone), getString(R.string.other_placeholder_phone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        inputPhone.hideDivider(); linearLayoutForm.addView(inputPhone);
        inputPassport = Input_.build(getActivity()); inputPassport.bind(getString(R.string.booking_information_passport), getString(R.string.booking_information_placeholder_passport)); linearLayoutForm.addView(inputPassport);
    }

    Camera imageImage1;
    Camera imageImage2;
    Camera imageImage3;

    @ViewById
    LinearLayout linearLayoutCameraContent;

    private void buildCameraAction() {
        imageImage1 = Camera_.build(getActivity()); imageImage1.bind(getString(R.string.other_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on every tap; when requestPermission returns false no
                // picker opens and the user must tap again.
                if (OtherServiceFragment.this.requestPermission() == true) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult with PICKER_1.
                    OtherServiceFragment.this.startActivityForResult(i, PICKER_1);
                }
            }
        }); linearLayoutCameraContent.addView(imageImage1);
        imageImage2 = Camera_.build(getActivity()); imageImage2.bind(getString(R.string.other_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherServiceFragment.this.requestPermission() == true) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    OtherServiceFragment.this.startActivityForResult(i, PICKER_2);
                }
            }
        }); linearLayoutCameraContent.addView(imageImage2);
        imageImage3 = Camera_.build(getActivity()); imageImage3.bind(getString(R.string.other_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherServiceFragment.this.requestPermission() == true) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    OtherServiceFragment.this.startActivityForResult(i, PICKER_3);
                }
            }
        }); linearLayoutCameraContent.addView(imageImage3);
    }
}
