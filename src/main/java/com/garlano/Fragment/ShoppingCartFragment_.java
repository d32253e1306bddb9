/*
 * Subclass of ShoppingCartFragment that carries out the wiring its annotations ask for. It creates
 * the preferences, adapter and REST client, finds the views, attaches the two button click
 * listeners, and routes UpdateUI(), showProgress(), hideProgress() and getConfig() to the right
 * thread. Setup runs in onCreate() through init_(). Once the view exists, onViewCreated() triggers
 * onViewChanged(), which binds the view fields and only then calls afterViews(). onDestroyView()
 * drops the view references, and instances are made through builder().
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.Adapter.ShoppingCartAdapter_;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingCartFragment_
    extends ShoppingCartFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewCreated() fires it to bind this fragment's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while init_() registers the listener, and the
        // previous one is then restored, so the registration lands only on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView() or after onDestroyView(), which is why
        // onViewChanged() checks the button views for null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplied no view, the layout is inflated without attaching it to the
        // container, and the fragment manager adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.shopping_cart_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps destroyed views from being held; code that may run later checks
        // getView() first.
        contentView_ = null;
        shpping_cart_list = null;
        Subtotal_Money_text = null;
        discount_money_textView = null;
        shipment_money_textView = null;
        Total_money_text = null;
        quantity_text = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAdapter = ShoppingCartAdapter_.getInstance_(getActivity());
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        // All injected fields are assigned before afterInject() runs.
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged() below with this fragment as the source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point other screens use to create the cart fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shpping_cart_list = ((ListView) hasViews.findViewById(R.id.shpping_cart_list));
        Subtotal_Money_text = ((TextView) hasViews.findViewById(R.id.Subtotal_Money_text));
        discount_money_textView = ((TextView) hasViews.findViewById(R.id.discount_money_textView));
        shipment_money_textView = ((TextView) hasViews.findViewById(R.id.shipment_money_textView));
        Total_money_text = ((TextView) hasViews.findViewById(R.id.Total_money_text));
        quantity_text = ((TextView) hasViews.findViewById(R.id.quantity_text));
        View view_buttonShoppingCenter = hasViews.findViewById(R.id.buttonShoppingCenter);
        View view_buttonCheckout = hasViews.findViewById(R.id.buttonCheckout);
        if (view_buttonShoppingCenter!= null) {
            view_buttonShoppingCenter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShoppingCartFragment_.this.onShoppingCenter();
                }

            }
            );
        }
        if (view_buttonCheckout!= null) {
            view_buttonCheckout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShoppingCartFragment_.this.onCheckout();
                }

            }
            );
        }
        // afterViews() runs last, after every view field and click listener is set.
        afterViews();
    }

    @Override
    void showProgress() {
        // Queued onto the main thread with no delay, so a caller on a worker thread can show
        // progress without touching views there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingCartFragment_.super.showProgress();
            }
        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingCartFragment_.super.hideProgress();
            }
        }
        , 0);
    }

    @Override
    void UpdateUI() {
        // On the main thread the superclass method runs at once, so the total is set before
        // getConfig() reads it. Lets getConfig() call UpdateUI() from its worker thread while the
        // views are still touched only on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ShoppingCartFragment_.super.UpdateUI();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShoppingCartFragment_.super.UpdateUI();
            }
        }
        , 0);
    }

    @Override
    void getConfig() {
        // Runs the superclass body on BackgroundExecutor; any Throwable goes to the default
        // uncaught-exception handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShoppingCartFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShoppingCartFragment>
    {


        @Override
        public ShoppingCartFragment build() {
            // Builds the subclass, so the wiring above applies, and sets the builder's arguments
            // on it.
            ShoppingCartFragment_ fragment_ = new ShoppingCartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
