/*
 * Subclass that makes the annotations of RemittanceDetailFragment work. It creates the REST client
 * and the preferences and reads the Identity argument in onCreate, binds every view and the click
 * handler once the view exists, and moves the annotated methods onto a background executor or the
 * main thread. The order is onCreate for injection, onCreateView to inflate, onViewCreated to bind
 * views and then call afterViews, which starts the fetch, and onDestroyView to drop the view
 * references. Instances come from builder(), which stores Identity in the arguments bundle.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class RemittanceDetailFragment_ extends RemittanceDetailFragment implements HasViews, OnViewChangedListener {


    public static final String IDENTITY_ARG = "Identity";

    /**
     * Non-null only between onCreateView and onDestroyView; findViewById depends on this.
     */
    private View contentView_;

    /**
     * Holds the listener that init_ registers, so onViewCreated can bind views for this instance
     * only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in before init_, so the registration in init_ lands on
        // this instance's notifier; the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed, so onViewChanged finds
        // nothing at those times.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it creates one; otherwise the layout named in @EFragment is
        // inflated without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_remittance_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view fields are cleared, so the old layout's views are not kept once the view is
        // destroyed.
        contentView_ = null;
        Status = null;
        Update = null;
        Bank = null;
        BankMony = null;
        Established = null;
        Payment = null;
        Ordertotal = null;
        FromName = null;
        FromPhone = null;
        PassportNumber = null;
        ARC_Number = null;
        ARC_Expire = null;
        remittanceToName = null;
        Bankname = null;
        BikeCity = null;
        Bankaccount = null;
        Contactphone = null;
        PayeeAddress = null;
        Remittanceamount = null;
        Visaphoto = null;
        ArcPhoto = null;
        Homeaddress = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences and the REST client are created from getActivity(), which is valid here
        // because onCreate runs after the fragment is attached.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the notifier registered in init_, after the parent has
        // done its own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup goes through findViewById above, so an id that is missing from the layout
        // leaves its field null.
        Status = (TextView) hasViews.findViewById(R.id.Status);
        Update = (TextView) hasViews.findViewById(R.id.Update);
        Bank = (TextView) hasViews.findViewById(R.id.Bank);
        BankMony = (TextView) hasViews.findViewById(R.id.BankMony);
        Established = (TextView) hasViews.findViewById(R.id.Established);
        Payment = (TextView) hasViews.findViewById(R.id.Payment);
        Ordertotal = (TextView) hasViews.findViewById(R.id.Ordertotal);
        FromName = (TextView) hasViews.findViewById(R.id.FromName);
        FromPhone = (TextView) hasViews.findViewById(R.id.FromPhone);
        PassportNumber = (TextView) hasViews.findViewById(R.id.PassportNumber);
        ARC_Number = (TextView) hasViews.findViewById(R.id.ARC_Number);
        ARC_Expire = (TextView) hasViews.findViewById(R.id.ARC_Expire);
        remittanceToName = (TextView) hasViews.findViewById(R.id.remittanceToName);
        Bankname = (TextView) hasViews.findViewById(R.id.Bankname);
        BikeCity = (TextView) hasViews.findViewById(R.id.BikeCity);
        Bankaccount = (TextView) hasViews.findViewById(R.id.Bankaccount);
        Contactphone = (TextView) hasViews.findViewById(R.id.Contactphone);
        PayeeAddress = (TextView) hasViews.findViewById(R.id.PayeeAddress);
        Remittanceamount = (TextView) hasViews.findViewById(R.id.Remittanceamount);
        Visaphoto = (ImageView) hasViews.findViewById(R.id.Visaphoto);
        ArcPhoto = (ImageView) hasViews.findViewById(R.id.ArcPhoto);
        Homeaddress = (ImageView) hasViews.findViewById(R.id.Homeaddress);
        View view_frameLayoutTransferInfo = hasViews.findViewById(R.id.frameLayoutTransferInfo);
        // The click listener is attached only if the frame is in the layout; without it the
        // transfer-info tap does nothing.
        if (view_frameLayoutTransferInfo != null) {
            view_frameLayoutTransferInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemittanceDetailFragment_.this.onTransferInformation_Click();
                }
            });
        }
        // Called last, so UpdateUI and the rest of the screen logic only run after every view
        // field is bound.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle or no key, Identity keeps its previous value instead of being reset to
        // null.
        if (args_ != null) {
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Each UI method is posted to the main thread with zero delay, so it can be called from
        // the background tasks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceDetailFragment_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceDetailFragment_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    void showATM(final InformationModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceDetailFragment_.super.showATM(model);
            }
        }, 0L);
    }

    @Override
    void UpdateUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceDetailFragment_.super.UpdateUI();
            }
        }, 0L);
    }

    @Override
    void getRemittanceDetail() {
        // The parent's method runs on the shared background executor; each call starts a new task,
        // so repeated calls can overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RemittanceDetailFragment_.super.getRemittanceDetail();
                } catch (Throwable e) {
                    // Errors are passed to the default uncaught handler of the worker thread
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getATM() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RemittanceDetailFragment_.super.getATM();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, RemittanceDetailFragment> {

        @Override
        public RemittanceDetailFragment build() {
            // Always builds the subclass, so the injection and threading above take effect, and
            // attaches the collected arguments.
            RemittanceDetailFragment_ fragment_ = new RemittanceDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
        public FragmentBuilder_ Identity(String Identity) {
            // Stored under IDENTITY_ARG, where injectFragmentArguments_ reads it in onCreate.
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }
    }

}
