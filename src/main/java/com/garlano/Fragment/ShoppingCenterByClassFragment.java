/*
 * Lists the products of one product class in a grid. The level and id fragment arguments are sent
 * with "PH" to getProductListByClass on a worker thread. On the main thread, a successful reply's
 * product list is put into a new ShoppingCenterAdapter. Tapping a product opens
 * ProductInfoFragment_ with that ProductModel, the cart menu item opens the cart, and a search
 * opens the keyword screen, all through the host's OnIndexInteractionListener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.GridView;

import com.garlano.Adapter.ShoppingCenterAdapter;
import com.garlano.R;
import com.garlano.api.models.ProductClassResponse;
import com.garlano.api.models.ProductModel;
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
public class ShoppingCenterByClassFragment extends BaseFragment {
    public static final String TAG = "ShoppingCenterFragment";
    /**
     * Null when the host activity doesn't implement the interface, and navigation is then skipped.
     */
    OnIndexInteractionListener mListener;

    /**
     * Both arguments are set through the fragment builder and read in getProduct().
     */
    @FragmentArg
    protected String level;
    @FragmentArg
    protected String id;

    @ViewById(R.id.shopping_centeer_gridView)
    protected GridView shopping_centeer_gridView;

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
        getProduct();
    }

    @Background
    void getProduct() {
        // hideProgress() in finally closes the indicator whether the call succeeds, returns a
        // false status or throws. On a false status or an exception the grid is left as it was.
        showProgress();

        try {
            ProductClassResponse response =
                    garlanoRestClient.getProductListByClass(level, id, "PH");
            if (response.status) {
                getProductCallback(response.data.product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
    }

    @UiThread
    void getProductCallback(List<ProductModel> itemList) {
        if (getView() == null) return;   // the screen was left before the reply came
        // A fresh adapter is built for each reply, so the grid shows only this result.
        ShoppingCenterAdapter shopping_center_adapter = new ShoppingCenterAdapter(getActivity());
        shopping_center_adapter.addAll(itemList);
        shopping_centeer_gridView.setAdapter(shopping_center_adapter);
    }

    @ItemClick(R.id.shopping_centeer_gridView)
    void onItemClick(ProductModel productModel) {
        if (mListener != null) {
            mListener.changeFragment(ProductInfoFragment_.builder().productModel(productModel).build(), false);
        }
    }

    @OptionsItem(R.id.action_shoppingcart)
    void onCart_Click() {
        if (mListener != null) {
            mListener.changeFragment(ShoppingCartFragment_.builder().build(), false);
        }
    }
}
