/*
 * Loads one product's details and lets the user browse its images, read shipping and shop
 * information, pre-order it, or add it to the cart. After the views are bound, getProductDetail
 * fetches the details for the passed product's id in the background and stores them in model.
 * getProductDetailCallback then fills the texts, the size and color rows and the image pager on
 * the UI thread. model is shared state: the pre-order request reads it, and the selection dialog
 * returns early while it is still null. Each background request posts its result to a UI-thread
 * method that first checks the fragment is still attached. Navigation goes through the host
 * activity as OnIndexInteractionListener.
 */
package com.garlano.Fragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Joiner;
import com.garlano.AuthActivity_;
import com.garlano.R;
import com.garlano.api.models.InformationModel;
import com.garlano.api.models.InformationResponse;
import com.garlano.api.models.LoginModel;
import com.garlano.api.models.PreordeResponse;
import com.garlano.api.models.ProductColorModel;
import com.garlano.api.models.ProductDetailModel;
import com.garlano.api.models.ProductDetailResponse;
import com.garlano.api.models.ProductModel;
import com.garlano.api.models.ProductSizeModel;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.OnIndexInteractionListener;
import com.garlano.libs.ShoppingCartItem;
import com.viewpagerindicator.CirclePageIndicator;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EFragment(R.layout.product_information)
@OptionsMenu(R.menu.menu_index)
public class ProductInfoFragment extends BaseFragment {

    public static final String TAG = "ProductInfoFragment";
    /**
     * This is the argument key for the product passed in through the builder; only its id is read
     * here, to request the full details.
     */
    public static final String PRODUCT_KEY = "com.garlano.ProductModel";
    /**
     * Passed to startForResult when the selection dialog sends a logged-out user to the login
     * screen.
     */
    public static final int LOGIN_REQUEST_CODE = 1;

    OnIndexInteractionListener mListener;

    @FragmentArg(PRODUCT_KEY)
    protected ProductModel productModel;

    @ViewById
    protected TextView ProductNumber_text;
    @ViewById
    protected TextView Commodity_text;
    @ViewById
    protected TextView Commodity_Prices_text;
    @ViewById
    protected TextView Price_reduction_text;
    @ViewById
    protected ViewPager viewPage;
    @ViewById
    protected TextView Product_Information_text;

    /**
     * Written on the background thread and read on the UI thread by the callback, the pre-order
     * request and the selection dialog; it stays null until a detail request succeeds.
     */
    protected ProductDetailModel model;
    /**
     * Images are appended to this list, cleared before each fill. The pager count is its size.
     */
    protected List<String> ProductImage = new ArrayList<String>();

    @ViewById
    protected TextView Size_text;
    @ViewById
    protected LinearLayout linearLayoutSize;
    @ViewById
    protected TextView Color_text;
    @ViewById
    protected LinearLayout linearLayoutColor;
    @ViewById
    protected CirclePageIndicator circlePageIndicator;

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
    void afterViews () {
        getProductDetail();
    }

    @Background
    void getProductDetail() {
        showProgress();
        try {
            ProductDetailResponse response = garlanoRestClient.getProductDetail("DETAIL", String.valueOf(productModel.id));
            if (response.status == true) {
                // Stored before the callback is posted, because the callback takes its data only
                // from this field.
                model = response.data;
                getProductDetailCallback();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            hideProgress();
        }
    }

    @UiThread
    void getProductDetailCallback() {
        if (getView() == null) return;   // the screen was left before the reply came
        ProductNumber_text.setText(model.product.ProductNumber);
        Commodity_text.setText(model.product.name);

        // For a discounted product, the main price shows getPrice() and the second line shows the
        // plain price field. Otherwise the main price shows price and the second line is hidden.
        if(model.product.isDiscount()) {
            Commodity_Prices_text.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(model.product.getPrice())));
            Price_reduction_text.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(model.product.price)));
            Price_reduction_text.setVisibility(View.VISIBLE);
        }
        else {
            Commodity_Prices_text.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(model.product.price)));
            Price_reduction_text.setVisibility(View.GONE);
        }

        List<String> SizeArray = new ArrayList<String>();
        for (ProductSizeModel item : model.product_size) {
            SizeArray.add(item.value);
        }

        // One empty value counts as no sizes. For example, [""] hides the row, while ["S","M"]
        // shows "S、M".
        if (SizeArray.size() > 0) {
            if (SizeArray.size() == 1 && SizeArray.get(0).length() == 0) {
                linearLayoutSize.setVisibility(View.GONE);
            } else {
                Size_text.setText(Joiner.on("、").join(SizeArray));
            }
        } else {
            linearLayoutSize.setVisibility(View.GONE);
        }

        List<String> ColorArray = new ArrayList<String>();
        for (ProductColorModel item : model.product_color) {
            ColorArray.add(item.value);
        }

        // Colors follow the same rule as sizes: no values, or a single empty value, hide the row.
        if (ColorArray.size() > 0) {
            if (ColorArray.size() == 1 && ColorArray.get(0).length() == 0) {
                linearLayoutColor.setVisibility(View.GONE);
            } else {
                Color_text.setText(Joiner.on("、").join(ColorArray));
            }
        } else {
            linearLayoutColor.setVisibility(View.GONE);
        }

        Product_Information_text.setText(model.product.information);

        // Cleared first so a repeated callback does not add the images a second time.
        ProductImage.clear();
        // Only non-null, non-empty URLs are added, in order from 1 to 5, with gaps skipped. For
        // example, setting only imgURL1 and imgURL3 gives two pages.
        if (model.product.imgURL1 != null && !model.product.imgURL1.isEmpty()) {
            ProductImage.add(model.product.imgURL1);
        }

        if (model.product.imgURL2 != null && !model.product.imgURL2.isEmpty()) {
            ProductImage.add(model.product.imgURL2);
        }

        if (model.product.imgURL3 != null && !model.product.imgURL3.isEmpty()) {
            ProductImage.add(model.product.imgURL3);
        }

        if (model.product.imgURL4 != null && !model.product.imgURL4.isEmpty()) {
            ProductImage.add(model.product.imgURL4);
        }

        if (model.product.imgURL5 != null && !model.product.imgURL5.isEmpty()) {
            ProductImage.add(model.product.imgURL5);
        }

        // A new adapter is built on each fill, using the child fragment manager because each page
        // is a fragment nested inside this one.
        FragmentPagerAdapter adapter = new ImageAdapter(getChildFragmentManager());
        viewPage.setAdapter(adapter);

        // The indicator is bound after the adapter is set, so it can read the page count.
        circlePageIndicator.setViewPager(viewPage);
    }

    class ImageAdapter extends FragmentPagerAdapter {
        public ImageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (CarouselFragment.newInstance(ProductImage.get(position)));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return String.valueOf(position);
        }

        @Override
        public int getCount() {
            // The pager's page count follows the list, so the arrow buttons and the indicator all
            // work from the same size.
            return ProductImage.size();
        }
    }

    @Click (R.id.btnLeft)
    void onLeft() {
        int current = viewPage.getCurrentItem();
        // Moving left wraps around. With 3 images on page 0, current becomes -1 and is reset to 2.
        if (--current < 0) {
            current = ProductImage.size() - 1;
        }
        viewPage.setCurrentItem(current);
    }

    @Click (R.id.btnRight)
    void onRight() {
        int current = viewPage.getCurrentItem();
        // Moving right wraps around. With 3 images on page 2, current becomes 3, which is at least
        // the size, so it resets to 0.
        if (++current >= ProductImage.size()) {
            current = 0;
        }
        viewPage.setCurrentItem(current);
    }

    @Click(R.id.shippingLink)
    void onShipping() {
        getShipping();
    }

    @Background
    void getShipping() {
        try {
            // The dialog opens only on a true status; a false status or an exception only logs,
            // and no message is shown to the user.
            InformationResponse response = garlanoRestClient.getInformation("SHIP", "PH");
            if (response.status == true) {
                showPayment(response.data);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showPayment(InformationModel model) {
        if (getActivity() == null) return;   // the screen was left before the reply came

        // The dialog is built first, so its custom web view exists to be looked up and filled
        // before show.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(R.string.ok)
                .build();

        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        // The HTML body comes from the model's Context field and is loaded with an empty base URL.
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");

        dialog.show();
    }

    @Click(R.id.shopLink)
    void onShop() {
        getShop();
    }

    @Click(R.id.preorderButton)
    void on_PreOrder() {
        // The login flag comes from shared preferences.
        boolean IsLogin = sharedPreferencesInterface.IsLogin().get();
        if (IsLogin) {
            // This toast appears as soon as the request is queued, before the server replies. The
            // success or failure toast comes later from the background call.
            setPreOrder();
            Toast.makeText(getActivity(), getString(R.string.Reservation), Toast.LENGTH_LONG).show();
        }
        else {
            if (mListener != null) {
                // Logged-out users go to NoMembersFragment, which receives the current detail
                // model, or null if the details have not loaded.
                mListener.changeFragment(NoMembersFragment_.builder().model(model).build(), false);
            }
        }
    }

    @Background
    void setPreOrder() {

        showProgress();

        try {
            ObjectMapper mapper = new ObjectMapper();

            String json = sharedPreferencesInterface.UserInfo().get();
            // The stored user JSON is read with Jackson into a LoginModel, whose name, phone and
            // email are sent with the pre-order.
            LoginModel loginModel = mapper.readValue(json, LoginModel.class);

            PreordeResponse response = garlanoRestClient.addPreorder(String.valueOf(model.product.id), loginModel.Name, loginModel.PhoneNumber, loginModel.Email);

            // A false status is shown the same way as an HTTP or other exception: the failure
            // toast.
            if (response.status) {
                onSubmit_Success();
            }
            else {
                onSubmit_Fail();
            }

        }

        catch(HttpClientErrorException e) {
            // For client and server HTTP errors, the response body is logged before the failure
            // toast is shown.
            String  response = e.getResponseBodyAsString();
            Log.e(TAG, response);

            onSubmit_Fail();
        }

        catch(HttpServerErrorException e) {
            String  response = e.getResponseBodyAsString();
            Log.e(TAG, response);

            onSubmit_Fail();
        }

        catch(Exception e) {
            e.printStackTrace();
            onSubmit_Fail();
        }

        finally {
            // Progress ends in finally, after either toast has been posted.
            hideProgress();
        }
    }

    @UiThread
    void onSubmit_Success() {
        if (getActivity() == null) return;   // the screen was left before the reply came
        Toast.makeText(getActivity(), R.string.Pre_commodities, Toast.LENGTH_LONG).show();
    }

    @UiThread
    void onSubmit_Fail() {
        if (getActivity() == null) return;   // the screen was left before the reply came
       Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    @Background
    void getShop() {
        try {
            InformationResponse response = garlanoRestClient.getInformation("SHOP", "PH");
            // As with shipping, the shop dialog opens only on a true status; failures are only
            // logged.
            if (response.status == true) {
                showShop(response.data);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showShop(InformationModel model) {
        if (getActivity() == null) return;   // the screen was left before the reply came
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();

        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        // The shop HTML from the model's Context field is loaded the same way as the shipping
        // page.
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");

        dialog.show();
    }

    @Click(R.id.add_shopping_button)
    void onAddToCart() {
        // This uses the same dialog as checkout; the flag only controls whether the cart opens
        // after the item is added.
        showSelectionDialog(false);
    }

    @Click(R.id.Go_to_Checkout_button)
    void onCheckout() {
        showSelectionDialog(true);
    }

    @OptionsItem(R.id.action_shoppingcart)
    void onCart_Click() {
        if (mListener != null) {
            mListener.changeFragment(ShoppingCartFragment_.builder().build(), false);
        }
    }

    @UiThread
    void showSelectionDialog(final boolean checkout) {

        // If reading the login flag throws, the error is logged and the code carries on as if the
        // user were logged in.
        try {
            boolean IsLogin = sharedPreferencesInterface.IsLogin().get();
            if (!IsLogin) {
                // The login screen is started for a result and this call ends without showing the
                // dialog.
                AuthActivity_.intent(this).startForResult(LOGIN_REQUEST_CODE);
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing to choose from until the product's details have come back.
        if (model == null) return;
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_selection)
                .customView(R.layout.product_specifications, true)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Reads the checked color and size buttons. A selection exists only
                        // because the first button of each group is toggled during setup; a
                        // product with no colors or no sizes leaves that value empty.
                        ShoppingCartItem item = new ShoppingCartItem(model);

                        SegmentedGroup colorSegmented = (SegmentedGroup) dialog.findViewById(R.id.colorSegmented);
                        int colorID = colorSegmented.getCheckedRadioButtonId();
                        RadioButton colorRadioButton = (RadioButton) colorSegmented.findViewById(colorID);
                        item.Color = colorRadioButton == null ? "" : colorRadioButton.getText().toString();

                        SegmentedGroup sizeSegmented = (SegmentedGroup) dialog.findViewById(R.id.sizeSegmented);
                        int sizeID = sizeSegmented.getCheckedRadioButtonId();
                        RadioButton sizeRadioButton = (RadioButton) sizeSegmented.findViewById(sizeID);
                        item.Size = sizeRadioButton == null ? "" : sizeRadioButton.getText().toString();

                        TextView shop_quantity_edit = (TextView) dialog.findViewById(R.id.shop_quantity_edit);
                        // Quantity is stored as the displayed text, which the minus and plus
                        // buttons keep as a whole number.
                        item.Quantity = shop_quantity_edit.getText().toString();

                        // The item is added before any navigation, so the checkout path opens a
                        // cart that already holds it.
                        AddToCart(item);

                        if (checkout) {
                            if (mListener != null) {
                                mListener.changeFragment(ShoppingCartFragment_.builder().build(), false);
                            }
                        }
                    }
                })
                .negativeText(R.string.cancel)
                .build();

        // Colors and sizes each have their own try block, so a failure while filling one group
        // does not stop the other. With an empty list, getChildAt(0) returns null, the toggle
        // throws, and the catch leaves that group with nothing checked.
        try {
            SegmentedGroup colorSegmented = (SegmentedGroup) dialog.findViewById(R.id.colorSegmented);

            int index = 0;
            for (ProductColorModel colorModel : model.product_color) {
                // Each button is inflated with no parent and then added. The group's background is
                // refreshed after each add so the segment edges match the new count.
                RadioButton radioButton = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.radio_button_item, null);
                radioButton.setText(colorModel.value);

                colorSegmented.addView(radioButton);
                colorSegmented.updateBackground();
                index++;
            }

            RadioButton firstColor = (RadioButton) colorSegmented.getChildAt(0);
            // Toggling the first button gives the group a default choice, so the OK handler finds
            // a checked button.
            firstColor.toggle();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SegmentedGroup sizeSegmented = (SegmentedGroup) dialog.findViewById(R.id.sizeSegmented);

            int index = 0;
            for (ProductSizeModel sizeModel : model.product_size) {
                RadioButton radioButton = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.radio_button_item, null);
                radioButton.setText(sizeModel.value);

                sizeSegmented.addView(radioButton);
                sizeSegmented.updateBackground();
                index++;
            }

            // Like the colors, the first size is pre-selected; with no sizes, the catch leaves the
            // group unselected.
            RadioButton firstSize = (RadioButton) sizeSegmented.getChildAt(0);
            firstSize.toggle();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        final TextView shop_quantity_edit = (TextView) dialog.findViewById(R.id.shop_quantity_edit);

        dialog.findViewById(R.id.shop_less_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1. From 3 the value becomes 2, and from 1 it drops to 0 and is
                // set back to 1. Text that is not a decimal integer makes parseInt throw.
                int amount = Integer.parseInt(shop_quantity_edit.getText().toString());
                amount--;

                if (amount == 0) {
                    amount = 1;
                }

                shop_quantity_edit.setText(String.valueOf(amount));
            }
        });

        dialog.findViewById(R.id.shop_plus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = Integer.parseInt(shop_quantity_edit.getText().toString());
                // Plus has no upper limit; it adds one to the current value each time.
                amount++;
                shop_quantity_edit.setText(String.valueOf(amount));
            }
        });

        dialog.show();
    }

}
