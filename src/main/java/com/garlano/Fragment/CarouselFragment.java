/*
 * Shows one carousel image, loading the URL passed in as a fragment argument into the layout's
 * ImageView once the views exist.
 */
package com.garlano.Fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_carousel)
public class CarouselFragment extends Fragment {

    @ViewById
    ImageView imageView;
    @FragmentArg
    String imageUrl;

    public static CarouselFragment newInstance(String imageUrl) {
        return CarouselFragment_.builder()
                .imageUrl(imageUrl)
                .build();
    }

    @AfterViews
    void afterViews() {
        try {
            // Ion loads the image asynchronously; any exception is printed and the view stays
            // empty.
            Ion.with(imageView).load(imageUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
