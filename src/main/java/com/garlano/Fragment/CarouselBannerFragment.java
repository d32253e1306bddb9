/*
 * Shows one banner image loaded from the model's URL; tapping it opens the product info screen for
 * the banner's product through the host's listener. newInstance builds the fragment with the model
 * as an argument and then sets the listener directly.
 */
package com.garlano.Fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.BannerModel;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_carousel)
public class CarouselBannerFragment extends Fragment {

    @ViewById
    ImageView imageView;

    @FragmentArg
    BannerModel model;
    OnIndexInteractionListener mListener;

    public static CarouselBannerFragment newInstance(BannerModel model, OnIndexInteractionListener mListener) {
        CarouselBannerFragment mFragment = CarouselBannerFragment_.builder()
                .model(model)
                .build();
        // The listener is a plain field, not an argument, so an instance the system recreates has
        // a null listener and taps do nothing.
        mFragment.mListener = mListener;
        return mFragment;
    }

    @AfterViews
    void afterViews() {
        try {
            // Ion loads the image into the view asynchronously; a failure here, such as a null
            // model, is printed and the view is left empty.
            Ion.with(imageView).load(model.ImageUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Click(R.id.imageView)
    void onImageView_Click() {
        // A ProductId of 0 means the banner links to no product, so the tap is ignored.
        if (model.ProductId != 0 && mListener != null) {
            mListener.changeFragment(ProductInfoFragment_.builder().productModel(model.product).build(), false);
        }
    }
}
