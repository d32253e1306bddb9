/*
 * Third checkout step: it lists the cart from GetCart, fills the payment method, shipping,
 * discount and total labels from the CheckoutModel argument, and submits the order. Setup runs
 * from afterViews into UpdateUI. The submit button calls sendOrder on a background thread, which
 * may first upload a delivery image, then posts the order through garlanoRestClient and ends in
 * onOrderSuccess or onOrderFail on the UI thread. The host activity is expected to implement
 * OnIndexInteractionListener for search, back and order-detail navigation, and each of those calls
 * is skipped when mListener is null.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.Adapter.CheckoutAdapter;
import com.garlano.R;
import com.garlano.api.models.CheckoutModel;
import com.garlano.api.models.OrderAddResponse;
import com.garlano.api.models.UploadResponse;
import com.garlano.libs.ExpandableHeightListView;
import com.garlano.libs.OnIndexInteractionListener;
import com.garlano.libs.ShoppingCart;
import com.garlano.libs.ShoppingCartItem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.checkout_03)
public class Checkout3Fragment extends BaseFragment {
    /**
     * Argument key for model; it matches Checkout2Fragment_.MODEL_ARG, so a CheckoutModel packed
     * for either step is stored under the same key.
     */
    public static final String ORDERINFO_KEY = "com.garlano.Fragment.OrderInfo";
    /**
     * Log tag for the onAttach and sendOrder error messages.
     */
    public static final String TAG = "Checkout2Fragment";

    @FragmentArg(ORDERINFO_KEY)
    protected CheckoutModel model;
    @ViewById(R.id.stepview)
    protected HorizontalStepView stepView;

    @ViewById(R.id.checkoutListView)
    protected ExpandableHeightListView checkoutListView;

    @Bean
    CheckoutAdapter mAdapter;

    @ViewById
    protected TextView paymentMethod;
    @ViewById
    protected TextView logisticsCost;
    @ViewById
    protected TextView discountAmount;
    @ViewById
    protected TextView totalAmount;

    ShoppingCart cartItems;
    OnIndexInteractionListener mListener;

    /**
     * Sums parsed from string fields; UpdateUI resets total, discount and orderAmount on each call
     * and reloads shipment from model.shipping.
     */
    int total = 0;
    int discount = 0;
    int shipment = 0;
    int orderAmount = 0;

    @Override
    protected void onSearch(String keyword){
        // Builds a keyword search fragment and asks the host to switch to it; nothing happens when
        // no listener is attached.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(keyword).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface only causes a log line; mListener is left
        // unset, and the navigation calls below then do nothing.
        try {
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }
    }

    @AfterViews
    void afterViews() {
        // Labels for the three checkout steps shown in the step indicator.
        List<String> list=new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");

        stepView.setStepsViewIndicatorComplectingPosition(2)
                .setStepViewTexts(list)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.uncompleted_text_color))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.attention));

        // init listview
        cartItems = GetCart();
        // The adapter holds the same ShoppingCart instance, so clearing cartItems in
        // onOrderSuccess also empties what the adapter shows.
        mAdapter.shoppingCart = cartItems;
        checkoutListView.setExpanded(true);
        checkoutListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // UpdateUI reads cartItems, so it is called only after GetCart has filled it.
        UpdateUI();
    }

    @UiThread
    void UpdateUI(){
        try {
            // Per item, total adds Price×Quantity plus Discount×Quantity. For example, Price 80,
            // Discount 20, Quantity 2 gives total 200 and discount 40, and with shipping 60
            // orderAmount = 200 − 40 + 60 = 220.
            total = 0;
            discount = 0;
            orderAmount = 0;

            shipment = Integer.parseInt(model.shipping);
            for(ShoppingCartItem item : cartItems) {
                int _total = Integer.parseInt(item.Price) * Integer.parseInt(item.Quantity);
                int _discount = Integer.parseInt(item.Discount) * Integer.parseInt(item.Quantity);
                total += _total + _discount;
                discount += _discount;
            }

            orderAmount = total - discount + shipment;


            // A payType other than "0", "1" or "2" leaves paymentMethod's text unchanged.
            if(model.payType.equals("0")){
                paymentMethod.setText(R.string.payment_method_0);
            } else if(model.payType.equals("1")) {
                paymentMethod.setText(R.string.payment_method_1);
            } else if(model.payType.equals("2")) {
                paymentMethod.setText(R.string.payment_method_2);
            }

            logisticsCost.setText(model.shipping);
            discountAmount.setText(String.valueOf(discount));
            totalAmount.setText(model.orderAmount);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Click(R.id.buttonBack)
    void onBack_Click() {
        if (mListener != null) {
            mListener.popBackStack();
        }
    }

    @Click(R.id.buttonSubmit)
    void onSubmit(){
        sendOrder();
    }

    @Background
    void sendOrder(){
        // This runs off the main thread; showProgress and hideProgress reach the UI thread through
        // the subclass's dispatch.
        showProgress();
        OrderAddResponse response;
        try {
            // Only getType "1" with a non-empty image path uploads the file: a true status
            // replaces the local path with the returned URL, and a false one clears it. Every
            // other case clears both delivery fields before the order is sent.
            if(model.getType.equals("1") && model.otherDeliveryImage != null && !model.otherDeliveryImage.isEmpty()){
                FileSystemResource fsr_address = new FileSystemResource(
                        model.otherDeliveryImage);
                UploadResponse addressResponse = garlanoRestClient.upload(fsr_address);
                if(addressResponse.status){
                    model.otherDeliveryImage = addressResponse.data.url;
                } else {
                    model.otherDeliveryImage = "";
                }

            } else {
                model.otherDelivery = "";
                model.otherDeliveryImage = "";
            }
            // The cart JSON is URL-encoded as UTF-8 and sent as productinfo.
            String productinfo = URLEncoder.encode(cartItems.ToOrderJson(), "UTF-8");
            response = garlanoRestClient.addOrder("ADD", model.payType, model.getType, model.otherDelivery, model.otherDeliveryImage, model.name,
                    model.address, model.phone, model.mobile, model.email, model.memo, model.storeId, model.orderName,
                    model.orderAmount, model.shipping, model.UserCouponId, productinfo);
            // On success the return still passes through finally, so hideProgress is queued on
            // every path; a false status falls through to onOrderFail.
            if (response.status) {
                onOrderSuccess(response.data.orderId);
                return;
            }
        } catch (HttpServerErrorException e){
            // A server error is logged with its response body and does not propagate; control
            // continues to onOrderFail.
            String msg = e.getResponseBodyAsString();
            Log.e(TAG, msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideProgress();
        }
        // every path that did not return above has failed
        onOrderFail();
    }

    @UiThread
    void onOrderSuccess(String OrderId){
        // The cart is cleared and saved even without a host; with a host, the back stack is popped
        // to the top before the order detail for the new id is opened.
        cartItems.clear();
        SaveCart(cartItems);
        if(mListener != null) {
            mListener.popBackStackToTop();
            Fragment mFragment = OrderDetailFragmnt_.builder().OrderId(OrderId).build();
            mListener.changeFragment(mFragment, false);
        }
    }
    @UiThread
    void onOrderFail(){
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), "Order Fail.", Toast.LENGTH_LONG).show();
    }
}
