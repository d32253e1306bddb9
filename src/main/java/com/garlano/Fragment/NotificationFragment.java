/*
 * Shows a single notification passed in as a fragment argument. It displays the title, the send
 * date, the HTML body in a WebView and, when a URL exists, an image loaded with Ion. A link button
 * opens the notification's link in an external viewer and is hidden when there is no link.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.NotificationModel;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_notification)
public class NotificationFragment extends BaseFragment {
    public static final String TAG = "Notification";
    OnIndexInteractionListener mListener;

    @ViewById
    WebView webView;

    @ViewById
    TextView Title;
    @ViewById
    TextView Date;
    @ViewById
    Button buttonLink;
    @ViewById
    ImageView ImageUrl;

    /**
     * afterViews reads this directly, so the fragment must be created with a model.
     */
    @FragmentArg
    NotificationModel model;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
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
        Title.setText(model.Title);
        Date.setText(model.SendDate);
        // The HTML body is loaded from a string as UTF-8 text/html, with empty base and history
        // URLs.
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");
        // The image loads only for a non-empty URL. Otherwise the ImageView keeps its layout
        // default.
        if (model.ImageUrl != null && !model.ImageUrl.isEmpty()) {
            Ion.with(ImageUrl).load(model.ImageUrl);
        }
        // With no link, the button is removed from the layout and takes no space.
        if (model.Link == null || model.Link.isEmpty()) {
            buttonLink.setVisibility(View.GONE);
        }

    }

    @Click(R.id.buttonLink)
    void buttonLink_Click() {
        // The same check is repeated, so a click does nothing when the link is empty.
        if (model.Link != null && !model.Link.isEmpty()) {
            // ACTION_VIEW with the parsed URI lets the system choose an app to open the link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.Link));
            startActivity(browserIntent);

        }
    }
}
