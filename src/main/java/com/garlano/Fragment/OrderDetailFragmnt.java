/*
 * Shows one order's details, totals, recipient and line items, loaded by its id from the REST
 * client, and tells the user how to pay. After the views exist, afterViews starts getOrderDetail
 * on a background thread; a successful response is stored in model, and UpdateUI fills the views
 * on the UI thread before handing the order and the list view to the adapter. Tapping the pay
 * frame picks an action by payType: a toast for types 0 and 2, or for type 1 a background fetch of
 * an information page that showATM renders as HTML in a dialog. Searching replaces this screen
 * through the hosting activity's listener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Adapter.CheckoutCompleteAdapter;
import com.garlano.R;
import com.garlano.api.models.InformationModel;
import com.garlano.api.models.InformationResponse;
import com.garlano.api.models.OrderModel;
import com.garlano.api.models.OrderResponse;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.checkout_complete)
public class OrderDetailFragmnt extends BaseFragment {
    /**
     * Argument key for the order id; OrderDetailFragmnt_ reads the same string under its own
     * constant.
     */
    public static final String ORDERID_KEY = "com.garlano.Fragment.OrderID";

    public static final String TAG = "OrderDetail";
    /**
     * Set in onAttach; stays null when the activity doesn't implement OnIndexInteractionListener,
     * which is why callers check it.
     */
    OnIndexInteractionListener mListener;

    @ViewById(R.id.checkoutListView)
    protected ListView checkoutListView;

    @ViewById
    protected TextView orderHint;
    @ViewById
    protected TextView orderNumber;
    @ViewById
    protected TextView establishedDate;
    @ViewById
    protected TextView paymaentMethod;
    @ViewById
    protected TextView paymaentMethodPay;
    @ViewById
    protected TextView orderAmount;
    @ViewById
    protected TextView orderShipment;
    @ViewById
    protected TextView orderSubtotal;
    @ViewById
    protected TextView paidDate;
    @ViewById
    protected TextView shippingMethod;
    @ViewById
    protected TextView recipientsName;
    @ViewById
    protected TextView recipientsMobile;
    @ViewById
    protected TextView sendDate;

    @ViewById
    protected FrameLayout orderPay;
    @ViewById
    protected FrameLayout paidDateFrameLayout;

    /**
     * Filled from the fragment arguments in onCreate, before afterViews runs, and sent as the
     * order id by getOrderDetail.
     */
    @FragmentArg(ORDERID_KEY)
    protected String OrderId;

    /**
     * Holds the last successful order response; written on the background thread, then read by
     * UpdateUI and onPay on the UI thread.
     */
    private OrderModel model;
    /**
     * Obtained in the subclass's init_; UpdateUI later gives it the order and the list view.
     */
    @Bean
    CheckoutCompleteAdapter mAdapter;

    @Override
    protected void onSearch(String key) {
        // A search opens ShoppingCenterByKeyword_ for the key through the activity's listener;
        // nothing happens if no listener was attached.
        Fragment mFragment = ShoppingCenterByKeyword_.builder().keyword(key).build();
        if (mListener != null) {
            mListener.changeFragment(mFragment, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for hosts without the interface; the error is only logged, leaving
            // mListener null instead of crashing.
            mListener = (OnIndexInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, activity.toString() + " must implement OnIndexInteractionListener");
        }

    }

    @AfterViews
    void afterViews(){
        // The subclass dispatches getOrderDetail to a background thread, so afterViews returns at
        // once.
        getOrderDetail();
    }

    @Background
    void getOrderDetail() {
        try {
            // The action "DETAIL" plus the order id select the order; on a false status model
            // stays as it was and UpdateUI is not called.
            OrderResponse response = garlanoRestClient.getOrderDetail("DETAIL", OrderId);
            if(response.status){
                model = response.data;
                // Although called from a background thread, UpdateUI is posted to the UI thread by
                // the subclass, so the views are touched only there.
                UpdateUI();
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // hideProgress runs whether the request succeeded, returned a false status or threw.
            hideProgress();
        }
    }

    @UiThread
    void UpdateUI(){
        if (getView() == null) return;   // the screen was left before the reply came
        if(model != null) {
            orderNumber.setText(model.order.orderNo);
            establishedDate.setText(model.order.orderDate);

            //付款方式
            if (model.order.payType.equals("0")) {
                // Type 0 puts a separate confirmation text in the pay row, while types 1 and 2
                // repeat the method name there.
                paymaentMethod.setText(R.string.payment_method_0);
                paymaentMethodPay.setText(R.string.payment_method_0_confirm);
                paidDateFrameLayout.setVisibility(View.VISIBLE);
            } else if (model.order.payType.equals("1")) {
                paymaentMethod.setText(R.string.payment_method_1);
                paymaentMethodPay.setText(R.string.payment_method_1);
                paidDateFrameLayout.setVisibility(View.VISIBLE);
            } else if (model.order.payType.equals("2")) {
                paymaentMethod.setText(R.string.payment_method_2);
                paymaentMethodPay.setText(R.string.payment_method_2);
                // INVISIBLE hides the paid-date row but keeps its space in the layout, unlike
                // GONE.
                paidDateFrameLayout.setVisibility(View.INVISIBLE);
            }

            //訂單狀態
            int state = Integer.parseInt(model.order.state);
            // State 0 shows the pay prompt and the pay frame; any other state hides the frame, so
            // after UpdateUI the pay frame can be tapped only for state 0.
            if (state == 0) {
                orderHint.setText(R.string.Please_use_the_payment_method_you_choose_to_make_a_payment);
                orderPay.setVisibility(View.VISIBLE);
            } else {
                String state_hint = "";
                // A state outside 1 to 4 leaves state_hint empty, so the hint shows only the label
                // and the colon.
                switch (state) {
                    case 0:
                        state_hint = getString(R.string.order_state_0);
                        break;
                    case 1:
                        state_hint = getString(R.string.order_state_1);
                        break;
                    case 2:
                        state_hint = getString(R.string.order_state_2);
                        break;
                    case 3:
                        state_hint = getString(R.string.order_state_3);
                        break;
                    case 4:
                        state_hint = getString(R.string.order_state_4);
                        break;
                }
                // For example, state 2 gives the order_state text, a colon, then the order_state_2
                // text.
                orderHint.setText(String.format("%s:%s", getString(R.string.order_state), state_hint));
                orderPay.setVisibility(View.GONE);
                // sendDate and paidDate are written only for states other than 0; a null date is
                // shown as empty text.
                if(model.order.sendDate == null){
                    sendDate.setText("");
                }else{
                    sendDate.setText(model.order.sendDate);
                }

                if(model.order.paidDate == null){
                    paidDate.setText("");
                }else{
                    paidDate.setText(model.order.paidDate);
                }
            }
            // Amounts arrive as strings and are passed through CommonUtilities.fmtMicrometer
            // behind an NT$ prefix.
            orderAmount.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(model.order.amount)));
            orderShipment.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(model.order.shipping)));
            // The subtotal is amount plus shipping parsed as ints, turned back into a string for
            // formatting; for example amount "1200" and shipping "60" give "1260".
            orderSubtotal.setText(String.format("NT$%s", CommonUtilities.fmtMicrometer(String.valueOf(Integer.parseInt(model.order.amount) + Integer.parseInt(model.order.shipping)))));


            // A getType other than "0" or "1" leaves shippingMethod with its current text.
            if (model.order.getType.equals("0")) {
                shippingMethod.setText(R.string.shipping_method_0);
            } else if (model.order.getType.equals("1")) {
                shippingMethod.setText(R.string.shipping_method_1);
            }

            recipientsName.setText(model.order.name);
            recipientsMobile.setText(model.order.mobile);

            // The adapter receives the whole order and the list view before being attached;
            // notifyDataSetChanged then redraws the list for the new order.
            mAdapter.orderModel = model;
            mAdapter.mListView = checkoutListView;
            checkoutListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.orderPay)
    void onPay(){
        // Any other payType does nothing.
        if(model.order.payType.equals("0")){
            //0:便利商店
            Toast.makeText(getActivity(),R.string.cvs_toast,Toast.LENGTH_LONG).show();

        }else if(model.order.payType.equals("1")){
            //1:ATM
            getATM();
        }else if(model.order.payType.equals("2")){
            Toast.makeText(getActivity(),R.string.cvs_toast,Toast.LENGTH_LONG).show();
        }
    }

    @Background
    void getATM() {
        try {
            // Fetches the "INFO" page for key "PH"; a false status or an exception means no dialog
            // is shown.
            InformationResponse response = garlanoRestClient.getInformation("INFO", "PH");
            if(response.status){
                // The subclass posts showATM to the UI thread, where the dialog can be built.
                showATM(response.data);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @UiThread
    void showATM(InformationModel model){
        if (getActivity() == null) return;   // the screen was left before the reply came
        // The second customView argument wraps dialog_webview in a scroll view; the layout must
        // contain R.id.webView for the lookup below.
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();

        WebView webView = (WebView) materialDialog.findViewById(R.id.webView);
        // The page body is HTML from the response's Context field, loaded with an empty base URL
        // and an empty history URL.
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");
        materialDialog.show();
    }

}
