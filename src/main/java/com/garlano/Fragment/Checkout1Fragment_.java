/*
 * Wires Checkout1Fragment to the framework: it creates the injected helpers, inflates checkout_01,
 * binds the views and click handlers, and moves the annotated methods onto the UI thread or a
 * background thread. Creation runs onCreate, which injects through init_, then onCreateView, then
 * onViewCreated, which fires the notifier so onViewChanged binds the views and finally calls
 * afterViews. onDestroyView drops the content view and every bound view, so code that runs later
 * finds null views. Instances are made through builder(), which returns this subclass typed as
 * Checkout1Fragment.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.Adapter.CheckoutAdapter_;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.InformationModel;
import com.garlano.libs.ExpandableHeightListView;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Checkout1Fragment_
    extends Checkout1Fragment
    implements HasViews, OnViewChangedListener
{


    /**
     * Root view from onCreateView; it is null before that and after onDestroyView, and in those
     * windows findViewById returns null.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; init_ registers the fragment on it and onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ runs, so
        // registerOnViewChangedListener attaches to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if it makes one; otherwise it inflates checkout_01 without
        // attaching it, leaving the attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.checkout_01, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references means callbacks that arrive after this see null views, which
        // UpdateUI guards against through getView.
        contentView_ = null;
        stepview = null;
        checkoutListView = null;
        linearLayoutOtherDelivery = null;
        Subtotal_Money_text = null;
        discount_money_textView = null;
        shipment_money_textView = null;
        Total_money_text = null;
        radioGetType = null;
        PayType_0 = null;
        PayType_1 = null;
        PayType_2 = null;
        GetType_0 = null;
        GetType_1 = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences wrapper, adapter and rest client are set before super.onCreate, so they
        // exist before any view code or background task uses them.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAdapter = CheckoutAdapter_.getInstance_(getActivity());
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier once the view exists is what runs onViewChanged on this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up in the content view; an id missing from the layout leaves its
        // field null.
        stepview = ((HorizontalStepView) hasViews.findViewById(R.id.stepview));
        checkoutListView = ((ExpandableHeightListView) hasViews.findViewById(R.id.checkoutListView));
        linearLayoutOtherDelivery = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutOtherDelivery));
        Subtotal_Money_text = ((TextView) hasViews.findViewById(R.id.Subtotal_Money_text));
        discount_money_textView = ((TextView) hasViews.findViewById(R.id.discount_money_textView));
        shipment_money_textView = ((TextView) hasViews.findViewById(R.id.shipment_money_textView));
        Total_money_text = ((TextView) hasViews.findViewById(R.id.Total_money_text));
        radioGetType = ((RadioGroup) hasViews.findViewById(R.id.radioGetType));
        PayType_0 = ((RadioButton) hasViews.findViewById(R.id.PayType_0));
        PayType_1 = ((RadioButton) hasViews.findViewById(R.id.PayType_1));
        PayType_2 = ((RadioButton) hasViews.findViewById(R.id.PayType_2));
        GetType_0 = ((RadioButton) hasViews.findViewById(R.id.GetType_0));
        GetType_1 = ((RadioButton) hasViews.findViewById(R.id.GetType_1));
        View view_buttonShoppingCenter = hasViews.findViewById(R.id.buttonShoppingCenter);
        View view_buttonCheckout = hasViews.findViewById(R.id.buttonCheckout);
        View view_shopLink = hasViews.findViewById(R.id.shopLink);
        // Click handlers are attached only to buttons present in the layout, and each one forwards
        // to its annotated method.
        if (view_buttonShoppingCenter!= null) {
            view_buttonShoppingCenter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Checkout1Fragment_.this.onShoppingCenter();
                }

            }
            );
        }
        if (view_buttonCheckout!= null) {
            view_buttonCheckout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Checkout1Fragment_.this.onCheckout();
                }

            }
            );
        }
        if (view_shopLink!= null) {
            view_shopLink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Checkout1Fragment_.this.onShop();
                }

            }
            );
        }
        // Runs last, after every field and handler is bound, because afterViews uses them.
        afterViews();
    }

    @Override
    void showProgress() {
        // Always queued on the UI thread with no delay, even when already on it, so the call runs
        // after the current task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout1Fragment_.super.showProgress();
            }

        }, 0L);
    }

    @Override
    void hideProgress() {
        // Same queuing as showProgress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout1Fragment_.super.hideProgress();
            }

        }, 0L);
    }

    @Override
    void UpdateUI() {
        // On the UI thread the superclass method runs at once, so the total is set before
        // getConfig reads it. Other callers (the background getConfig) post it to the UI thread
        // with no delay, to touch views.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Checkout1Fragment_.super.UpdateUI();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout1Fragment_.super.UpdateUI();
            }

        }, 0L);
    }

    @Override
    void showShop(final InformationModel model) {
        // The dialog must be built on the UI thread, while getShop calls this from its background
        // task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout1Fragment_.super.showShop(model);
            }

        }, 0L);
    }

    @Override
    void getConfig() {
        // Runs the network calls on the background executor; anything that escapes the method,
        // such as an Error, is handed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Checkout1Fragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void getShop() {
        // Same dispatch as getConfig, used for the shop page request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    Checkout1Fragment_.super.getShop();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, Checkout1Fragment>
    {


        @Override
        public Checkout1Fragment build() {
            // Returns a new instance carrying the arguments collected by the base builder.
            Checkout1Fragment_ fragment_ = new Checkout1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
