/*
 * Shows the stored shopping cart in a list, lets the user raise, lower or delete each line, and
 * keeps the subtotal, discount, shipping and grand total in step. afterViews() sends a logged-out
 * user to AuthActivity_ for a result. Otherwise it loads the cart, hands the same ShoppingCart
 * object to ShoppingCartAdapter, draws the totals and starts getConfig(). The adapter calls back
 * through ShoppingCartInteractionListener; each change is saved with SaveCart, the list is
 * refreshed and UpdateUI() recomputes the totals. getConfig() fetches the free-shipping threshold
 * and the shipping cost on a worker thread, then redraws the totals.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Adapter.ShoppingCartAdapter;
import com.garlano.AuthActivity_;
import com.garlano.R;
import com.garlano.api.models.ConfigResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;
import com.garlano.libs.ShoppingCart;
import com.garlano.libs.ShoppingCartItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopping_cart_list)
public class ShoppingCartFragment extends BaseFragment
        implements ShoppingCartAdapter.ShoppingCartInteractionListener {
    public static final String TAG = "ShoppingCartFragment";
    public static final int LOGIN_REQUEST_CODE = 1;
    OnIndexInteractionListener mListener;
    ShoppingCart cartItems;

    /**
     * Last values computed by UpdateUI(); shipment is either 0 or shipping_cost.
     */
    int total = 0, discount = 0, shipment = 0;
    /**
     * Free-shipping threshold and shipping fee from the server config. Both stay 0 until
     * getConfig() succeeds, so until then every total counts as reaching the threshold and
     * shipment shows 0.
     */
    int shipping, shipping_cost;

    @ViewById(R.id.shpping_cart_list)
    protected ListView shpping_cart_list;
    @ViewById
    protected TextView Subtotal_Money_text, discount_money_textView,
            shipment_money_textView, Total_money_text, quantity_text;

    @Bean
    ShoppingCartAdapter mAdapter;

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
        // When logged out, only the login screen is started; the cart, adapter and totals are set
        // up only on the logged-in branch.
        if (!sharedPreferencesInterface.IsLogin().get()) {
            AuthActivity_.intent(this).startForResult(LOGIN_REQUEST_CODE);
        } else {
            cartItems = GetCart();
            // The adapter holds the same ShoppingCart reference as cartItems, so changes made by
            // the callbacks below appear after notifyDataSetChanged().
            mAdapter.mListener = this;
            mAdapter.shoppingCart = cartItems;
            shpping_cart_list.setAdapter(mAdapter);
            UpdateUI();
            getConfig();
        }
    }

    @Override
    public void onShoppingCartPlus(int position) {
        ShoppingCartItem item = cartItems.get(position);
        // Quantity is kept as a string, so it is parsed, changed and written back. The cart is
        // saved before the list and totals are redrawn.
        int Quantity = Integer.parseInt(item.Quantity);
        Quantity++;
        item.Quantity = String.valueOf(Quantity);
        SaveCart(cartItems);
        mAdapter.notifyDataSetChanged();
        UpdateUI();
    }

    @Override
    public void onShoppingCartLess(int position) {
        ShoppingCartItem item = cartItems.get(position);
        int Quantity = Integer.parseInt(item.Quantity);
        Quantity--;
        // Quantity never drops below 1: from 1 it goes to 0 and is reset to 1, so removing a line
        // needs the delete action.
        if (Quantity == 0) {
            Quantity = 1;
        }
        item.Quantity = String.valueOf(Quantity);
        SaveCart(cartItems);
        mAdapter.notifyDataSetChanged();
        UpdateUI();
    }

    @Override
    public void onShoppingCartDelete(final int position) {
        // Deletion waits for confirmation; only the positive button removes the item at the
        // captured position, saves and redraws.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_alert)
                .content(R.string.dialog_cartdelete)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        cartItems.remove(position);
                        SaveCart(cartItems);
                        mAdapter.notifyDataSetChanged();
                        UpdateUI();
                    }
                })
                .build();
        dialog.show();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        total = 0;
        discount = 0;
        // Example: Price 100, Discount 20, Quantity 2 gives _total 200 and _discount 40, which
        // adds 240 to total and 40 to discount.
        for (ShoppingCartItem item : cartItems) {
            int _total = Integer.parseInt(item.Price) * Integer.parseInt(item.Quantity);
            int _discount = Integer.parseInt(item.Discount) * Integer.parseInt(item.Quantity);
            total += _total + _discount;
            discount += _discount;
        }
        // Free shipment once the pre-discount subtotal reaches the threshold.
        shipment = total >= shipping ? 0 : shipping_cost;
        quantity_text.setText(String.valueOf(cartItems.size()));
        Subtotal_Money_text.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(total))));
        discount_money_textView.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(discount))));
        shipment_money_textView.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(shipment))));
        // With threshold 1000 and cost 60, the example above shows subtotal 240, discount 40,
        // shipment 60 and total 240 - 40 + 60 = 260.
        Total_money_text.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(total - discount + shipment))));
    }

    @Background
    void getConfig() {
        try {
            // The key is built as "ph_shipping", and the next request uses "ph_shipping_cost". A
            // false status leaves the previous value in place.
            ConfigResponse response = garlanoRestClient.getConfig(String.format("%s_shipping", "PH".toLowerCase()));
            if (response.status) {
                shipping = Integer.parseInt(response.data.CValue);
            }
            response = garlanoRestClient.getConfig(String.format("%s_shipping_cost", "PH".toLowerCase()));
            if (response.status) {
                shipping_cost = Integer.parseInt(response.data.CValue);
            }
            if (total >= shipping) {
                shipment = 0;
            } else {
                shipment = shipping_cost;
            }

            // Called from the worker thread; the override in ShoppingCartFragment_ moves the view
            // work to the main thread.
            UpdateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.buttonShoppingCenter)
    void onShoppingCenter() {
        if (mListener != null) {
            mListener.popBackStackToTop();
            mListener.changeFragment(ShoppingCenterFragment_.builder().build(), false);
        }
    }

    @Click(R.id.buttonCheckout)
    void onCheckout() {
        if (mListener != null) {
            mListener.changeFragment(Checkout1Fragment_.builder().build(), false);
        }
    }
}
