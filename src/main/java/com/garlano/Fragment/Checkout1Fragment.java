/*
 * Shows the first checkout step: it lists the cart, totals it, and lets the user pick pay and
 * delivery types before moving on with a CheckoutModel. Once the views are bound, afterViews fills
 * the step view and the list, computes the totals once, then starts getConfig off the UI thread to
 * fetch the free-shipping threshold and fee and recompute through UpdateUI. total, discount,
 * shipment and orderAmount are shared fields written by UpdateUI and read by getConfig and
 * onCheckout, so what onCheckout passes on depends on whether the config reply has arrived. The
 * shop link fetches an HTML page in the background and shows it in a dialog.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyachi.stepview.HorizontalStepView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.Adapter.CheckoutAdapter;
import com.garlano.R;
import com.garlano.api.models.CheckoutModel;
import com.garlano.api.models.ConfigResponse;
import com.garlano.api.models.InformationModel;
import com.garlano.api.models.InformationResponse;
import com.garlano.api.models.LoginModel;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.ExpandableHeightListView;
import com.garlano.libs.OnIndexInteractionListener;
import com.garlano.libs.ShoppingCart;
import com.garlano.libs.ShoppingCartItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.checkout_01)
public class Checkout1Fragment extends BaseFragment {
    public static final String TAG = "Checkout1Fragment";

    @ViewById
    protected HorizontalStepView stepview;

    @ViewById
    protected ExpandableHeightListView checkoutListView;

    @Bean
    CheckoutAdapter mAdapter;

    @ViewById
    protected LinearLayout linearLayoutOtherDelivery;

    @ViewById
    protected TextView Subtotal_Money_text;

    @ViewById
    protected TextView discount_money_textView;

    @ViewById
    protected TextView shipment_money_textView;

    @ViewById
    protected TextView Total_money_text;

    @ViewById
    protected RadioGroup radioGetType;

    @ViewById
    protected RadioButton PayType_0;
    @ViewById
    protected RadioButton PayType_1;
    @ViewById
    protected RadioButton PayType_2;

    @ViewById
    protected RadioButton GetType_0;
    @ViewById
    protected RadioButton GetType_1;

    /**
     * Cart read once in setupUI and handed to the adapter, so the list rows and the totals come
     * from the same object.
     */
    ShoppingCart cartItems;

    /**
     * Sum over the cart of (Price + Discount) × Quantity, the amount before discount; reset and
     * rebuilt on each UpdateUI.
     */
    int total = 0;
    /**
     * Sum of Discount × Quantity, subtracted back out of total to give orderAmount.
     */
    int discount = 0;
    /**
     * Fee charged on this order: 0 when total reaches shipping, otherwise shipping_cost.
     */
    int shipment = 0;
    /**
     * Amount handed to the next step: total - discount + shipment.
     */
    int orderAmount = 0;
    /**
     * Free-shipping threshold from the ph_shipping config; it stays 0 until getConfig succeeds, so
     * until then total >= shipping holds for any non-negative total and shipment is 0.
     */
    int shipping = 0;
    /**
     * Fee from the ph_shipping_cost config, charged only while total is below shipping.
     */
    int shipping_cost = 0;

    /**
     * Host activity used for navigation; it stays null when the activity does not implement the
     * listener, so every navigation call checks it first.
     */
    OnIndexInteractionListener mListener;

    @Override
    protected void onSearch(String keyword) {
        // Replaces this screen with a keyword search; nothing happens when there is no listener.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment,false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // For any other host the cast throws ClassCastException, which is only logged, leaving
            // mListener null.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString()
                    + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // Order matters: setupUI loads cartItems, which UpdateUI iterates, and UpdateUI sets total
        // before getConfig reads it on a background thread.
        setupUI();
        UpdateUI();
        getConfig();
    }

    void setupUI() {
        List<String> list = new ArrayList<String>();
        list.add("1");
        list.add("2");
        list.add("3");

        // Marks the first of the three steps as the current one.
        stepview.setStepsViewIndicatorComplectingPosition(0)
                .setStepViewTexts(list)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.attention));

        cartItems = GetCart();
        mAdapter.shoppingCart = cartItems;
        checkoutListView.setExpanded(true);
        checkoutListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The other-delivery section is shown only while GetType_1 is checked; checking GetType_0
        // hides it.
        radioGetType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.GetType_0) {
                    linearLayoutOtherDelivery.setVisibility(View.GONE);
                } else if (checkedId == R.id.GetType_1) {
                    linearLayoutOtherDelivery.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void UpdateUI() {
        if (getView() == null) return;   // the screen was left before the reply came
        // Reset so that the second call, after the config reply, does not add onto the sums from
        // the first call.
        total = 0;
        discount = 0;
        orderAmount = 0;

        for (ShoppingCartItem item : cartItems) {
            // Price, Discount and Quantity are strings that must hold integers for parseInt.
            // Example: Price 90, Discount 10 and Quantity 2 give _total 180 and _discount 20.
            int _total = Integer.parseInt(item.Price) * Integer.parseInt(item.Quantity);
            int _discount =  Integer.parseInt(item.Discount) * Integer.parseInt(item.Quantity);

            // The discount is added back here, so the example item adds 200 to total and 20 to
            // discount.
            total += _total + _discount;

            discount += _discount;
        }

        // Free shipment once the subtotal reaches the threshold. In the example, 200 - 20 +
        // shipment gives 180 plus the shipment fee.
        shipment = total >= shipping ? 0 : shipping_cost;
        orderAmount = total - discount + shipment;

        // Each of the four amounts is shown as NT$ followed by the fmtMicrometer form of its
        // integer value.
        Subtotal_Money_text.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(total))));
        discount_money_textView.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(discount))));
        shipment_money_textView.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(shipment))));
        Total_money_text.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(orderAmount))));
    }

    @Click(R.id.buttonShoppingCenter)
    void onShoppingCenter() {
        if(mListener != null){
            mListener.popBackStackToTop();
            mListener.changeFragment(ShoppingCenterFragment_.builder().build(),false);
        }
    }

    @Background
    void getConfig() {
        try {
            // Config keys are a lowercased prefix plus a suffix, giving ph_shipping here and
            // ph_shipping_cost below.
            ConfigResponse response = garlanoRestClient.getConfig(String.format("%s_shipping","PH".toLowerCase()));
            // On a false status the field keeps its earlier value; a CValue that is not an integer
            // throws, and the rest of the method, including UpdateUI, is skipped.
            if(response.status){
                shipping = Integer.parseInt(response.data.CValue);
            }

            response = garlanoRestClient.getConfig(String.format("%s_shipping_cost","PH".toLowerCase()));
            if(response.status){
                shipping_cost = Integer.parseInt(response.data.CValue);
            }

            // free shipping once the subtotal reaches the threshold
            if(total >= shipping){
                shipment = 0;
            }else{
                shipment = shipping_cost;
            }

            // UpdateUI recomputes shipment and all the totals from the new values; because it is
            // called from this background thread, it is posted to the UI thread.
            UpdateUI();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.buttonCheckout)
    void onCheckout() {
        try {
            // The stored user info must parse as a LoginModel; if it does not, the exception is
            // printed and no navigation happens.
            ObjectMapper mapper = new ObjectMapper();

            String json = sharedPreferencesInterface.UserInfo().get();
            LoginModel loginModel = mapper.readValue(json, LoginModel.class);

            CheckoutModel model = new CheckoutModel();

            // Both types default to "0" when none of their radio buttons is checked.
            model.payType = "0";
            model.getType = "0";

            if(PayType_0.isChecked()){
                model.payType = "0";
            }else if(PayType_1.isChecked()){
                model.payType = "1";
            }else if(PayType_2.isChecked()){
                model.payType = "2";
            }

            if(GetType_0.isChecked()){
                model.getType = "0";
            }else if(GetType_1.isChecked()){
                model.getType = "1";
            }

            // Contact fields come from the logged-in user; the second step overwrites them with
            // the recipient's details.
            model.name = loginModel.Name;

            model.phone = loginModel.HomePhone;
            model.mobile = loginModel.PhoneNumber;

            model.address = loginModel.Address;
            model.email = loginModel.Email;

            // Both amounts are the values from the latest UpdateUI, so before the config reply
            // arrives shipment is still 0.
            model.orderAmount = String.valueOf(orderAmount);
            model.shipping = String.valueOf(shipment);

            if(mListener != null){
                // The model travels to the second step as a fragment argument.
                mListener.changeFragment(Checkout2Fragment_.builder().model(model).build(),false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.shopLink)
    void onShop() {
        // The page is fetched off the UI thread; nothing is shown when the request throws or its
        // status is false.
        getShop();
    }

    @Background
    void getShop() {
        try {
            InformationResponse response = garlanoRestClient.getInformation("SHOP","PH");
            if(response.status){
                showShop(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showShop(InformationModel model){
        if (getActivity() == null) return;   // the screen was left before the reply came
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();

        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        // The page body is loaded as HTML text with empty base and history URLs.
        webView.loadDataWithBaseURL("",model.Context,"text/html","UTF-8","");

        dialog.show();
    }
}
