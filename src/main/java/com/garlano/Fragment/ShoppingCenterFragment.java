/*
 * Shows a grid of products loaded from the REST client and filtered by the bargain argument. Once
 * the views are injected, afterViews starts getProduct on a background thread. A reply with a true
 * status is handed to getProductCallback on the UI thread, which fills a new adapter and attaches
 * it to the grid. Item clicks, the cart menu entry and searches each build a fragment and hand it
 * to the host activity's changeFragment.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.GridView;

import com.garlano.Adapter.ShoppingCenterAdapter;
import com.garlano.R;
import com.garlano.api.models.ProductModel;
import com.garlano.api.models.ProductResponse;
import com.garlano.libs.OnIndexInteractionListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopping_center)
@OptionsMenu(R.menu.menu_index)
public class ShoppingCenterFragment extends BaseFragment {
    public final static String TAG = "ShoppingCenterFragment";
    public final static String BARGAIN_KEY = "com.garlano.bargain";

    /**
     * Filled from the fragment arguments under BARGAIN_KEY and sent as the third query value in
     * getProduct.
     */
    @FragmentArg(BARGAIN_KEY)
    protected String bargain;

    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null and
     * each navigation method here does nothing.
     */
    OnIndexInteractionListener mListener;

    @ViewById
    protected GridView shopping_centeer_gridView;

    @Override
    protected void onSearch(String keyword) {
        Fragment mFragment = ShoppingCenterByKeyword_.builder()
                .keyword(keyword)
                .build();

        if (null != mListener)
            mListener.changeFragment(mFragment, false);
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
        getProduct();
    }

    @Background
    void getProduct() {

        showProgress();

        try {
            // A blocking network call, which is fine here because the method runs off the UI
            // thread. A reply whose status is false leaves the grid untouched, and any exception
            // is only printed.
            ProductResponse response = garlanoRestClient.getProductList("List", "PH", bargain);
            if (response.status)
                getProductCallback(response.data);
        }catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            // Runs after success, a false status or an exception alike, so the progress indicator
            // does not stay up.
            hideProgress();
        }
    }

    @UiThread
    void getProductCallback(List<ProductModel> itemList) {
        if (getView() == null) return;   // the screen was left before the reply came

        // A fresh adapter is built on every load, so the grid's previous contents are replaced
        // rather than appended to.
        ShoppingCenterAdapter shopping_center_adapter = new ShoppingCenterAdapter(getActivity());
        shopping_center_adapter.addAll(itemList);

        shopping_centeer_gridView.setAdapter(shopping_center_adapter);
    }

    @ItemClick(R.id.shopping_centeer_gridView)
    void onItemClick(ProductModel productModel) {
        if (null != mListener) {
            mListener.changeFragment(ProductInfoFragment_.builder()
                    .productModel(productModel)
                    .build(), false);
        }
    }

    @OptionsItem(R.id.action_shoppingcart)
    void onCart_Click() {

        if (null != mListener)
            mListener.changeFragment(ShoppingCartFragment_.builder().build(), false);
    }

}
