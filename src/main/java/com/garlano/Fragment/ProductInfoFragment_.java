/*
 * Adds the wiring that ProductInfoFragment relies on: during onCreate it injects shared
 * preferences, the ProductModel from the fragment arguments and a REST client, then calls
 * afterInject and enables the options menu. Once the view exists, onViewChanged binds the layout's
 * views and click handlers and then calls afterViews. The overridden helper methods run the
 * parent's versions either on the main thread through UiThreadExecutor or off it through
 * BackgroundExecutor. FragmentBuilder_ creates instances and stores the product model in the
 * arguments Bundle, where init_ later reads it.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.InformationModel;
import com.garlano.api.models.ProductModel;
import com.garlano.libs.SharedPreferencesInterface_;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ProductInfoFragment_
    extends ProductInfoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key written by FragmentBuilder_.productModel and read by injectFragmentArguments_;
     * both sides must use the same string.
     */
    public final static String PRODUCT_MODEL_ARG = "com.garlano.ProductModel";
    /**
     * Per-instance notifier; init_ registers this fragment with it, and onViewCreated fires it
     * once the layout is available.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView, so findViewById only finds views while the
     * view hierarchy exists.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one, so registerOnViewChangedListener
        // inside init_ attaches to it; the previous notifier is put back afterwards. init_ runs
        // before super.onCreate so injected fields such as productModel are already set when the
        // parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Backs the HasViews lookups in onViewChanged; returns null before onCreateView or after
     * onDestroyView instead of throwing.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; only when it returns null is product_information
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.product_information, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view so the instance holds no views from a destroyed hierarchy;
        // onViewChanged binds them again the next time a view is created.
        contentView_ = null;
        viewPage = null;
        circlePageIndicator = null;
        ProductNumber_text = null;
        Commodity_text = null;
        Commodity_Prices_text = null;
        Price_reduction_text = null;
        linearLayoutColor = null;
        linearLayoutSize = null;
        Color_text = null;
        Size_text = null;
        Product_Information_text = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Order matters: the preferences, the arguments and the REST client are all set before
        // afterInject, so afterInject can use productModel and garlanoRestClient.
        this.sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        this.garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below would not be
        // called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, and contentView_ is already set by then, so the
        // findViewById calls made during onViewChanged resolve against the new layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use is builder().productModel(model).build().
     */
    public static ProductInfoFragment_.FragmentBuilder_ builder() {
        return new ProductInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and the cast does not fail on
        // null.
        viewPage = ((ViewPager) hasViews.findViewById(R.id.viewPage));
        circlePageIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.circlePageIndicator));
        ProductNumber_text = ((TextView) hasViews.findViewById(R.id.ProductNumber_text));
        Commodity_text = ((TextView) hasViews.findViewById(R.id.Commodity_text));
        Commodity_Prices_text = ((TextView) hasViews.findViewById(R.id.Commodity_Prices_text));
        Price_reduction_text = ((TextView) hasViews.findViewById(R.id.Price_reduction_text));
        linearLayoutColor = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutColor));
        linearLayoutSize = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutSize));
        Color_text = ((TextView) hasViews.findViewById(R.id.Color_text));
        Size_text = ((TextView) hasViews.findViewById(R.id.Size_text));
        Product_Information_text = ((TextView) hasViews.findViewById(R.id.Product_Information_text));
        // The clickable views are only needed to attach listeners, so they stay local; each
        // listener is set only when its view exists in the layout.
        View view_btnLeft = hasViews.findViewById(R.id.btnLeft);
        View view_btnRight = hasViews.findViewById(R.id.btnRight);
        View view_shippingLink = hasViews.findViewById(R.id.shippingLink);
        View view_shopLink = hasViews.findViewById(R.id.shopLink);
        View view_add_shopping_button = hasViews.findViewById(R.id.add_shopping_button);
        View view_Go_to_Checkout_button = hasViews.findViewById(R.id.Go_to_Checkout_button);
        View view_preorderButton = hasViews.findViewById(R.id.preorderButton);
        if (view_btnLeft!= null) {
            view_btnLeft.setOnClickListener(new View.OnClickListener() {


                // Each handler simply forwards the click to the parent method with the matching
                // name, with no arguments.
                public void onClick(View view) {
                    ProductInfoFragment_.this.onLeft();
                }

            }
            );
        }
        if (view_btnRight!= null) {
            view_btnRight.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProductInfoFragment_.this.onRight();
                }

            }
            );
        }
        if (view_shippingLink!= null) {
            view_shippingLink.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProductInfoFragment_.this.onShipping();
                }

            }
            );
        }
        if (view_shopLink!= null) {
            view_shopLink.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProductInfoFragment_.this.onShop();
                }

            }
            );
        }
        if (view_add_shopping_button!= null) {
            view_add_shopping_button.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProductInfoFragment_.this.onAddToCart();
                }

            }
            );
        }
        if (view_Go_to_Checkout_button!= null) {
            view_Go_to_Checkout_button.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProductInfoFragment_.this.onCheckout();
                }

            }
            );
        }
        if (view_preorderButton!= null) {
            view_preorderButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ProductInfoFragment_.this.on_PreOrder();
                }

            }
            );
        }
        // Called last, so afterViews sees every view field and click listener in place.
        afterViews();
    }

    private void injectFragmentArguments_() {
        // A fragment created without arguments, or without the key, keeps whatever productModel
        // the parent already holds.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(PRODUCT_MODEL_ARG)) {
                // Unwraps the Parcelable produced by Parcels.wrap in FragmentBuilder_.productModel
                // back into a ProductModel.
                this.productModel = Parcels.unwrap(args_.getParcelable(PRODUCT_MODEL_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_index is inflated before the parent's callback, so the parent sees its items in the
        // menu.
        inflater.inflate(R.menu.menu_index, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn_;
        // Only the shopping cart item is handled here and reported as consumed; every other item
        // goes to the parent, whose result is returned.
        if (item.getItemId() == R.id.action_shoppingcart) {
            onCart_Click();
            toReturn_ = true;
        } else {
            toReturn_ = super.onOptionsItemSelected(item);
        }
        return toReturn_;
    }

    void showProgress() {
        // The parent's showProgress is handed to UiThreadExecutor with zero delay so it runs on
        // the main thread, which lets background tasks call it safely; the UI wrappers below
        // follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.showProgress();
            }

        }
        , 0);
    }

    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    void getProductDetailCallback() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.getProductDetailCallback();
            }

        }
        , 0);
    }

    /**
     * The parameter is final so the Runnable can capture it; it reaches the parent method
     * unchanged when the task runs.
     */
    void showPayment(final InformationModel informationModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.showPayment(informationModel);
            }

        }
        , 0);
    }

    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.onSubmit_Success();
            }

        }
        , 0);
    }

    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.onSubmit_Fail();
            }

        }
        , 0);
    }

    void showShop(final InformationModel informationModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.showShop(informationModel);
            }

        }
        , 0);
    }

    /**
     * The flag is captured the same way and passed unchanged to the parent dialog method.
     */
    void showSelectionDialog(final boolean isCheckout) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProductInfoFragment_.super.showSelectionDialog(isCheckout);
            }

        }
        , 0);
    }

    void getProductDetail() {
        // The parent's getProductDetail runs on a BackgroundExecutor thread with zero delay, so
        // this method returns right away to its caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ProductInfoFragment_.super.getProductDetail();
                } catch (Throwable e) {
                    // A Throwable from the parent is passed to the process's default uncaught
                    // exception handler, so it is handled like any other uncaught crash instead of
                    // ending quietly inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    void getShipping() {
        // Same pattern: the parent's getShipping runs in the background, and failures go to the
        // default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ProductInfoFragment_.super.getShipping();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    void setPreOrder() {
        // The parent's setPreOrder also runs off the caller's thread; any result or UI update has
        // to come back through the UI-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ProductInfoFragment_.super.setPreOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    void getShop() {
        // Background wrapper for the parent's getShop, with the same failure routing as the other
        // tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ProductInfoFragment_.super.getShop();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects fragment arguments in the args Bundle inherited from FragmentBuilder and produces a
     * ProductInfoFragment_ on build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ProductInfoFragment_.FragmentBuilder_, ProductInfoFragment>
    {


        /**
         * Each call creates a new fragment instance and sets the builder's Bundle as its
         * arguments, so the values are read back in onCreate.
         */
        public ProductInfoFragment build() {
            ProductInfoFragment_ fragment_ = new ProductInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Wraps the model with Parcels.wrap so it can go into the Bundle, and returns the builder
         * so calls can be chained.
         */
        public ProductInfoFragment_.FragmentBuilder_ productModel(ProductModel productModel) {
            // Stored under PRODUCT_MODEL_ARG, the key injectFragmentArguments_ reads back.
            args.putParcelable(PRODUCT_MODEL_ARG, Parcels.wrap(productModel));
            return this;
        }

    }

}
