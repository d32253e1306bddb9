/*
 * Collects a contact request (subject, message, phone number and up to three gallery photos) and
 * sends it to the server. afterViews builds the three text widgets and three Camera pickers into
 * the layout containers. Each picker opens the gallery with its own request code, and
 * onActivityResult routes the chosen file back to the matching Camera, which keeps the path in
 * ImageUrl until submit. buttonSubmit_Click checks the text fields, then onSubmit runs off the
 * main thread: it uploads each chosen photo, posts the contact with the returned URLs, and reports
 * the outcome through onSubmit_Success or onSubmit_Fail on the UI thread.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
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
import com.garlano.api.models.ContactAddResponse;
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
public class ContactCustomerFragment extends BaseFragment {
    public static final String TAG = "ContactCustomerFragment";

    /**
     * Set in onAttach from the host activity, and left null if the activity does not implement the
     * interface, so every use checks for null first.
     */
    OnIndexInteractionListener mListener;

    @ViewById
    LinearLayout linearLayoutForm;
    @ViewById
    LinearLayout linearLayoutCameraContent;

    /**
     * These widgets are built in code by buildForm rather than found in the layout, so they are
     * null until afterViews has run.
     */
    TextArea inputContent;
    Input inputPhone;
    Input inputTitle;

    /**
     * Each Camera keeps the local file path of its chosen photo in ImageUrl, which onSubmit reads
     * to decide whether there is anything to upload.
     */
    Camera imageImage1;
    Camera imageImage2;
    Camera imageImage3;

    /**
     * These request codes tell onActivityResult which of the three slots a gallery result belongs
     * to, so they must stay distinct.
     */
    public static final int PICKER_1 = 1;
    public static final int PICKER_2 = 2;
    public static final int PICKER_3 = 3;

    @Override
    protected void onSearch(String keyword){
        // A search replaces this screen with the keyword results, passing false to changeFragment
        // unchanged.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if(mListener!=null)
            mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is only logged; navigation calls are then skipped by the null checks
        // instead of crashing.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString()
                    + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // buildForm and buildCameraAction fill containers that must already be bound. The return
        // value of requestPermission is ignored here, and each picker asks again before it opens
        // the gallery.
        buildForm();
        buildCameraAction();
        requestPermission();
    }

    @Click(R.id.buttonSubmit)
    void buttonSubmit_Click() {
        // All three text fields are required and photos are optional. A field counts as empty only
        // when it is null or zero-length, so a value of only spaces passes.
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

        if (isValid) {
            onSubmit();
        } else {
            Toast.makeText(getActivity(), R.string.toast_fail_input_all, Toast.LENGTH_LONG).show();
        }
    }

    @Background
    void onSubmit(){
        // This method runs on a background thread because every upload and addContact is a
        // blocking network call.
        showProgress();

        try {
            // A slot is sent as an empty string when no photo was picked or when its upload reply
            // has status false.
            String image1 = "";
            String image2 = "";
            String image3 = "";
            // Uploads run one after another. An exception in any of them aborts the whole submit,
            // skips addContact and ends in onSubmit_Fail.
            if (imageImage1.ImageUrl != null && imageImage1.ImageUrl.length() > 0) {
                FileSystemResource fsr = new FileSystemResource(imageImage1.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                    image1 = response.data.url;
            }
            if (imageImage2.ImageUrl != null && imageImage2.ImageUrl.length() > 0) {
                FileSystemResource fsr = new FileSystemResource(imageImage2.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                    image2 = response.data.url;
            }
            if (imageImage3.ImageUrl != null && imageImage3.ImageUrl.length() > 0) {
                FileSystemResource fsr = new FileSystemResource(imageImage3.ImageUrl);
                UploadResponse response = garlanoRestClient.upload(fsr);
                if (response.status)
                    image3 = response.data.url;
            }
            // The photo URLs come from the upload replies, so a slot whose upload failed is sent
            // empty while the contact itself is still posted.
            ContactAddResponse response = garlanoRestClient.addContact(inputTitle.getValue(),inputContent.getValue(),inputPhone.getValue(), image1, image2, image3, "PH");
            if (response.status) {
                onSubmit_Success();
                // Returning here skips the onSubmit_Fail call below. The finally block still hides
                // the progress indicator.
                return;
            }
        }catch (HttpServerErrorException e){
            // A server error logs the response body and any other exception prints its stack
            // trace. Both cases, like a reply with status false, fall through to onSubmit_Fail.
            String response = e.getResponseBodyAsString();
            Log.e(TAG,response);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
        onSubmit_Fail();
    }

    @UiThread
    void onSubmit_Success(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.booking_success, Toast.LENGTH_LONG).show();
        if(mListener!=null)
            mListener.popBackStackToTop();
    }

    @UiThread
    void onSubmit_Fail(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick (any result other than RESULT_OK) leaves the current photo untouched,
        // and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            String url;
            switch (requestCode){
                case PICKER_1:
                    // The path is stored on the Camera together with the decoded bitmap, so the
                    // same file can be uploaded later. For example, a pick started from the second
                    // slot returns request code 2 and lands in imageImage2.
                    url = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(url);
                    imageImage1.setPhoto(bitmap, url);
                    break;
                case PICKER_2:
                    url = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(url);
                    imageImage2.setPhoto(bitmap, url);
                    break;
                case PICKER_3:
                    url = getPicturePath(data);
                    bitmap = BitmapFactory.decodeFile(url);
                    imageImage3.setPhoto(bitmap, url);
                    break;
            }

        }
    }

    /**
     * The fields are added to linearLayoutForm in the on-screen order title, content, phone.
     */
    private void buildForm() {
        inputTitle = Input_.build(getActivity());
        inputTitle.bind(getString(R.string.contact_subject), getString(R.string.contact_placeholder_subject));
        linearLayoutForm.addView(inputTitle);

        inputContent = TextArea_.build(getActivity());
        inputContent.bind(getString(R.string.contact_content), getString(R.string.contact_placeholder_content));
        linearLayoutForm.addView(inputContent);

        inputPhone = Input_.build(getActivity());
        // The phone field is given TYPE_CLASS_PHONE for its keyboard, and its divider is hidden
        // because it is the last row.
        inputPhone.bind(getString(R.string.contact_phone), getString(R.string.contact_placeholder_phone), R.color.colorAppDarkGray, InputType.TYPE_CLASS_PHONE);
        inputPhone.hideDivider();
        linearLayoutForm.addView(inputPhone);
    }

    /**
     * The three pickers are identical except for the request code each one passes to
     * startActivityForResult.
     */
    private void buildCameraAction() {
        imageImage1 = Camera_.build(getActivity());
        imageImage1.bind(getString(R.string.contact_photo),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only when requestPermission() returns true; otherwise the
                // click does nothing.
                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_1);
                }
            }
        });

        linearLayoutCameraContent.addView(imageImage1);


        imageImage2 = Camera_.build(getActivity());
        imageImage2.bind(getString(R.string.contact_photo),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_2);
                }
            }
        });

        linearLayoutCameraContent.addView(imageImage2);


        imageImage3 = Camera_.build(getActivity());
        imageImage3.bind(getString(R.string.contact_photo),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKER_3);
                }
            }
        });

        linearLayoutCameraContent.addView(imageImage3);
    }

}
