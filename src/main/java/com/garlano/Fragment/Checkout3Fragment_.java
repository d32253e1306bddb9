/*
 * Subclass of Checkout3Fragment that supplies what its annotations ask for. onCreate sets up the
 * preferences, the CheckoutAdapter instance, the REST client and the CheckoutModel argument stored
 * under ORDERINFO_KEY. onViewChanged then finds the step view, the list and the four labels, hooks
 * up the back and submit buttons, and calls afterViews. showProgress, hideProgress, UpdateUI,
 * onOrderSuccess and onOrderFail are each queued on the main thread with UiThreadExecutor.
 * sendOrder goes to BackgroundExecutor, so a submit click returns at once and the network calls
 * run off the UI thread.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.Adapter.CheckoutAdapter_;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.CheckoutModel;
import com.garlano.libs.ExpandableHeightListView;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class Checkout3Fragment_
    extends Checkout3Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Same string as ORDERINFO_KEY; the builder and injectFragmentArguments_ use ORDERINFO_KEY, so
     * both names address the same bundle entry.
     */
    public final static String MODEL_ARG = "com.garlano.Fragment.OrderInfo";
    private View contentView_;
    /**
     * Per-instance notifier that onCreate makes current while init_ registers this fragment, and
     * that onViewCreated fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the swap covers only this
        // fragment's registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // checkout_03 is inflated only when the parent returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.checkout_03, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the label fields are null; UpdateUI catches any Exception, so a call
        // still queued only prints the failure.
        contentView_ = null;
        stepView = null;
        checkoutListView = null;
        paymentMethod = null;
        logisticsCost = null;
        discountAmount = null;
        totalAmount = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getInstance_ supplies the adapter; afterViews later sets its shoppingCart before
        // attaching it to the list.
        mAdapter = CheckoutAdapter_.getInstance_(getActivity());
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        // afterInject is called last so it runs after the preferences, arguments, adapter and
        // client are all set.
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier calls onViewChanged with this fragment, whose findViewById searches
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Checkout3Fragment_.FragmentBuilder_ builder() {
        return new Checkout3Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        stepView = ((HorizontalStepView) hasViews.findViewById(R.id.stepview));
        checkoutListView = ((ExpandableHeightListView) hasViews.findViewById(R.id.checkoutListView));
        paymentMethod = ((TextView) hasViews.findViewById(R.id.paymentMethod));
        logisticsCost = ((TextView) hasViews.findViewById(R.id.logisticsCost));
        discountAmount = ((TextView) hasViews.findViewById(R.id.discountAmount));
        totalAmount = ((TextView) hasViews.findViewById(R.id.totalAmount));
        View view_buttonBack = hasViews.findViewById(R.id.buttonBack);
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // Each button gets its handler only if the layout contains it; a missing id just leaves
        // that action unbound.
        if (view_buttonBack!= null) {
            view_buttonBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Checkout3Fragment_.this.onBack_Click();
                }

            });
        }
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Checkout3Fragment_.this.onSubmit();
                }

            });
        }
        // afterViews dereferences stepView and checkoutListView directly, so the layout must
        // contain both ids.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // If the key is absent, model keeps its previous value; a null model then fails inside
            // the try blocks of UpdateUI and sendOrder and is caught there.
            if (args_.containsKey(ORDERINFO_KEY)) {
                model = Parcels.unwrap(args_.getParcelable(ORDERINFO_KEY));
            }
        }
    }

    @Override
    void showProgress() {
        // Zero-delay runTask queues the parent's showProgress on the main thread, since sendOrder
        // calls it from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout3Fragment_.super.showProgress();
            }

        }, 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout3Fragment_.super.hideProgress();
            }

        }, 0);
    }

    @Override
    void UpdateUI() {
        // UpdateUI touches views, so it is always run on the main thread even when it is called
        // from afterViews.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout3Fragment_.super.UpdateUI();
            }

        }, 0);
    }

    @Override
    void onOrderSuccess(final String OrderId) {
        // OrderId is final so the Runnable can capture it for the queued call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout3Fragment_.super.onOrderSuccess(OrderId);
            }

        }, 0);
    }

    @Override
    void onOrderFail() {
        // The parent's getActivity check runs when this task executes, not when it is queued.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout3Fragment_.super.onOrderFail();
            }

        }, 0);
    }

    @Override
    void sendOrder() {
        // Runs the parent's sendOrder on a BackgroundExecutor thread, so the submit click handler
        // returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    Checkout3Fragment_.super.sendOrder();
                } catch (Throwable e) {
                    // A Throwable escaping sendOrder goes to the default uncaught-exception
                    // handler with the current thread rather than staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Checkout3Fragment_.FragmentBuilder_, Checkout3Fragment>
    {


        @Override
        public Checkout3Fragment build() {
            // Each build creates a new fragment and hands it the bundle that model() filled.
            Checkout3Fragment_ fragment_ = new Checkout3Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public Checkout3Fragment_.FragmentBuilder_ model(CheckoutModel model) {
            // The model is wrapped with Parcels so it can be stored as a Parcelable under
            // ORDERINFO_KEY.
            args.putParcelable(ORDERINFO_KEY, Parcels.wrap(model));
            return this;
        }

    }

}
