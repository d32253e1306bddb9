/*
 * Serves as the home screen, with a banner carousel, buttons and a cart menu item that each ask
 * the host activity to show another fragment. On view creation it loads banners in the background,
 * stores them in bannerModels, then builds the ViewPager adapter on the UI thread. The remittance
 * button fetches remittance types and a rate in the background, then shows a single-choice dialog
 * on the UI thread whose choice picks the next fragment. Navigation goes through mListener, which
 * is set only when the host activity implements OnIndexInteractionListener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.R;
import com.garlano.api.models.BannerModel;
import com.garlano.api.models.BannerResponse;
import com.garlano.api.models.ConfigModel;
import com.garlano.api.models.ConfigResponse;
import com.garlano.api.models.RemittanceTypeModel;
import com.garlano.api.models.RemittanceTypeResponse;
import com.garlano.libs.OnIndexInteractionListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_index)
@OptionsMenu(R.menu.menu_index)
public class IndexFragment extends BaseFragment {
    public static final String TAG = "IndexFragment";
    /**
     * Null when the cast in onAttach fails, and each navigation call checks it before use.
     */
    OnIndexInteractionListener mListener;

    /**
     * Returns the annotated subclass built by IndexFragment_'s builder, so injection and view
     * binding are in place.
     */
    public static IndexFragment newInstance() {
        return IndexFragment_.builder().build();
    }

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
       if(mListener!=null) mListener.changeFragment(mFragment, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged, leaving navigation disabled rather than crashing.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // Banner loading starts only after views are bound, because its callback needs viewPager
        // and circlePageIndicator.
        getBanner();
    }

    @Click(R.id.button1)
    void onButton1_Click(){
        if(mListener!=null)mListener.changeFragment(ShoppingCenterFragment_.builder().build(), false);
    }
    @Click(R.id.button2)
    void onButton2_Click(){
        // Opens the same shopping center as button1, but with bargain set to "1".
        if(mListener!=null)mListener.changeFragment(ShoppingCenterFragment_.builder().bargain("1").build(), false);
    }
    @Click(R.id.button3)
    void onButton3_Click(){
        if(mListener!=null)mListener.changeFragment(BookingServiceFragment_.builder().build(), false);
    }
    @Click(R.id.button4)
    void onButton4_Click(){
        if(mListener!=null)mListener.changeFragment(HiringFragment_.builder().build(), false);
    }
    @Click(R.id.button5)
    void onButton5_Click(){
        // Offers a choice that starts on the first item. Index 0 opens FreightPHFragment_ and any
        // other index opens FreightIDFragment_.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.freight_dialog_title)
                .items(R.array.freight_dialog_items)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (mListener != null)
                            mListener.changeFragment(which == 0 ? FreightPHFragment_.builder().build() : FreightIDFragment_.builder().build(), false);
                        return false;
                    }
                })
                .positiveText(R.string.remittance_dialog_submit)
                .show();
    }
    @Click(R.id.button6)
    void onButton6_Click(){
        // No dialog appears until getRemittance's network calls succeed.
        getRemittance();
    }
    @Click(R.id.button7)
    void onButton7_Click(){
        if(mListener!=null)mListener.changeFragment(EventListFragment_.builder().build(), false);
    }
    //訂單查詢
    @Click(R.id.button8)
    void onButton8_Click(){
        if(mListener!=null)mListener.changeFragment(OrderListFragment_.builder().build(), false);
    }
    //會員中心
    @Click(R.id.button9)
    void onButton9_Click(){
        if(mListener!=null)mListener.changeFragment(MemberCenterFragment_.builder().build(), false);
    }
    @OptionsItem(R.id.action_shoppingcart)
    void onCart_Click() {
        if(mListener!=null)mListener.changeFragment(ShoppingCartFragment_.builder().build(), false);
    }


    @Background
    void getRemittance(){
        showProgress();
        try {
            RemittanceTypeResponse response = garlanoRestClient.getRemittanceType("PH");
            // The config key is built from the same region code, so "PH" lowered plus "_rate"
            // gives "ph_rate".
            ConfigResponse config = garlanoRestClient.getConfig("PH".toLowerCase() + "_rate");
            // Both the type list and the rate must report success; otherwise the method ends with
            // no dialog.
            if(response.status && config.status) getRemittanceCallback(response.data, config.data.CValue);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs after success or exception alike, so the progress indicator never stays up.
            hideProgress();
        }
    }
    @UiThread
    void getRemittanceCallback(final List<RemittanceTypeModel> models, String rate){
        List<String> itemName = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            // Each label pairs a type's name and price; for example, Name "A" and Price "500" give
            // "A - NT$ 500".
            itemName.add(String.format("%s - NT$ %s", models.get(i).Name, models.get(i).Price));
        }

        // The fetched rate fills the placeholder in the title string resource.
        String title = getString(R.string.remittance_dialog_title, rate);

        new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(R.string.remittance_dialog_content)
                .items(itemName.toArray(new String[models.size()]))
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        RemittanceTypeModel model = models.get(which);
                        // Only the first two entries lead anywhere. Index 0 opens
                        // RemittanceFragment_ and index 1 opens Remittance1Fragment_, both
                        // carrying the chosen model; any other index does nothing.
                        switch (which) {
                            case 0:
                                if (mListener != null)
                                    mListener.changeFragment(RemittanceFragment_.builder().model(model).build(), false);
                                break;
                            case 1:
                                if (mListener != null)
                                    mListener.changeFragment(Remittance1Fragment_.builder().model(model).build(), false);
                                break;
                        }

                        return false;
                    }
                })
                .positiveText(R.string.remittance_dialog_submit)
                .show();
    }

    @Background
    void getBanner(){
        showProgress();
        try {
            BannerResponse response = garlanoRestClient.getBanner("PH");
            if(response.status){
                // The list is replaced before the UI-thread callback runs, so the adapter built
                // there reads the new banners.
                bannerModels = response.data;
                getBannerCallback();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            hideProgress();
        }
    }
    @UiThread
    void getBannerCallback(){
        try {
            // A fresh adapter is built on each call. It uses the child fragment manager because
            // its pages are fragments nested in this one.
            FragmentPagerAdapter adapter = new ImageAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            // The indicator is attached after the adapter is set, so it can read the page count.
            circlePageIndicator.setViewPager(viewPager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts empty, so ImageAdapter would report zero pages before any banners load.
     */
    List<BannerModel> bannerModels =  new ArrayList<>();
    @ViewById ViewPager viewPager;
    @ViewById CirclePageIndicator circlePageIndicator;

    /**
     * Reads bannerModels live: with three banners loaded, getCount is 3 and positions 0 to 2 map
     * to those banners in order.
     */
    class ImageAdapter extends FragmentPagerAdapter {
        public ImageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Each page gets its banner model along with mListener, so the page shares the host's
            // navigation listener.
            return CarouselBannerFragment.newInstance(bannerModels.get(position), mListener);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return bannerModels.get(position).Title;
        }

        @Override
        public int getCount() {
            return bannerModels.size();
        }
    }
}
