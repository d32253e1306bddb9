/*
 * Subclass of OrderDetailFragmnt that supplies its injected collaborators, its order id argument
 * and its views, and runs its annotated methods on the right threads. onCreate installs this
 * fragment's notifier while init_ registers the fragment, reads OrderId from the arguments and
 * obtains the adapter and REST client. onViewCreated then fires onViewChanged, which looks up each
 * view, wires the pay click and calls afterViews. getOrderDetail and getATM are pushed onto
 * BackgroundExecutor, while showProgress, hideProgress, UpdateUI and showATM are posted to the UI
 * thread, so the base class can call them from either thread.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.Adapter.CheckoutCompleteAdapter_;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.InformationModel;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailFragmnt_
    extends OrderDetailFragmnt
    implements HasViews, OnViewChangedListener
{


    /**
     * Same string as ORDERID_KEY in the base class, so arguments stored under either constant are
     * read by injectFragmentArguments_.
     */
    public final static String ORDER_ID_ARG = "com.garlano.Fragment.OrderID";
    private View contentView_;
    /**
     * Per-instance notifier; only listeners registered while it is installed in onCreate are told
     * when the view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and that notifier is put back
        // once onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if there is one; otherwise inflates checkout_complete without
        // attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.checkout_complete, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        // Clearing the view fields lets the old hierarchy be freed while the fragment itself stays
        // alive; a reply arriving later finds getView() null in UpdateUI and returns.
        super.onDestroyView();
        contentView_ = null;
        checkoutListView = null;
        orderHint = null;
        orderNumber = null;
        establishedDate = null;
        paymaentMethod = null;
        paymaentMethodPay = null;
        orderAmount = null;
        orderShipment = null;
        orderSubtotal = null;
        paidDate = null;
        shippingMethod = null;
        recipientsName = null;
        recipientsMobile = null;
        sendDate = null;
        orderPay = null;
        paidDateFrameLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before afterInject, so OrderId is set by the time the views exist and
        // the request is made.
        injectFragmentArguments_();
        // The adapter is obtained here, before any view exists; UpdateUI later gives it the order
        // and the list view.
        mAdapter = CheckoutCompleteAdapter_.getInstance_(getActivity());
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs only after super.onViewCreated, once contentView_ is set, so its
        // lookups can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through this fragment's findViewById, which searches contentView_; ids
        // absent from the layout leave null fields.
        checkoutListView = ((ListView) hasViews.findViewById(R.id.checkoutListView));
        orderHint = ((TextView) hasViews.findViewById(R.id.orderHint));
        orderNumber = ((TextView) hasViews.findViewById(R.id.orderNumber));
        establishedDate = ((TextView) hasViews.findViewById(R.id.establishedDate));
        paymaentMethod = ((TextView) hasViews.findViewById(R.id.paymaentMethod));
        paymaentMethodPay = ((TextView) hasViews.findViewById(R.id.paymaentMethodPay));
        orderAmount = ((TextView) hasViews.findViewById(R.id.orderAmount));
        orderShipment = ((TextView) hasViews.findViewById(R.id.orderShipment));
        orderSubtotal = ((TextView) hasViews.findViewById(R.id.orderSubtotal));
        paidDate = ((TextView) hasViews.findViewById(R.id.paidDate));
        shippingMethod = ((TextView) hasViews.findViewById(R.id.shippingMethod));
        recipientsName = ((TextView) hasViews.findViewById(R.id.recipientsName));
        recipientsMobile = ((TextView) hasViews.findViewById(R.id.recipientsMobile));
        sendDate = ((TextView) hasViews.findViewById(R.id.sendDate));
        orderPay = ((FrameLayout) hasViews.findViewById(R.id.orderPay));
        paidDateFrameLayout = ((FrameLayout) hasViews.findViewById(R.id.paidDateFrameLayout));
        // The click listener is attached only when the pay frame exists, and it forwards to onPay.
        if (orderPay!= null) {
            orderPay.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onPay();
                }


            });
        }
        // afterViews starts the order request only once every view field is set, so UpdateUI can
        // write to them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ORDER_ID_ARG)) {
                // Without the key, OrderId keeps its prior value, which is what getOrderDetail
                // then sends.
                OrderId = args_.getString(ORDER_ID_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Runs the base method on the UI thread; the empty string is the task id and 0 is the
        // delay.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OrderDetailFragmnt_.super.showProgress();
            }


        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OrderDetailFragmnt_.super.hideProgress();
            }


        }
        , 0);
    }

    @Override
    void UpdateUI() {
        // getOrderDetail calls UpdateUI from a background thread, and this override moves the view
        // updates onto the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OrderDetailFragmnt_.super.UpdateUI();
            }


        }
        , 0);
    }

    @Override
    void showATM(final InformationModel model) {
        // model is final so the Runnable can hold it until it runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OrderDetailFragmnt_.super.showATM(model);
            }


        }
        , 0);
    }

    @Override
    void getOrderDetail() {
        // The task has an empty id, a delay of 0 and an empty serial, and its body calls the base
        // method off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // Anything thrown past the base method's own catch, such as an Error, is
                    // handed to the default uncaught-exception handler.
                    OrderDetailFragmnt_.super.getOrderDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    void getATM() {
        // getATM runs the same way; its result reaches the screen through the showATM override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OrderDetailFragmnt_.super.getATM();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OrderDetailFragmnt>
    {


        @Override
        public OrderDetailFragmnt build() {
            // build returns the subclass, so the argument reading and view wiring above happen for
            // the new fragment.
            OrderDetailFragmnt_ fragment_ = new OrderDetailFragmnt_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns the builder itself so calls chain, as in builder().OrderId(id).build(); the id
         * must already be a string.
         */
        public FragmentBuilder_ OrderId(String OrderId) {
            // Stored under ORDER_ID_ARG, which has the same value as ORDERID_KEY.
            args.putString(ORDER_ID_ARG, OrderId);
            return this;
        }

    }

}
