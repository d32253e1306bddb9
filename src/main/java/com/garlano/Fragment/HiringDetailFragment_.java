/*
 * Subclass of HiringDetailFragment that supplies its argument, dependencies, views and thread
 * handling through the AndroidAnnotations runtime. Before the base onCreate, onCreate reads the
 * Identity argument and creates the preferences wrapper and REST client. onViewCreated then binds
 * every text and image view and calls afterViews, which starts the load. getHiringDetail runs on a
 * background executor, while showProgress, hideProgress and UpdateUI are posted to the UI thread,
 * so the base fetch can call all three directly. Instances are made with
 * builder().Identity(value).build().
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
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HiringDetailFragment_
    extends HiringDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The key under which the builder's Identity() stores the argument and injectFragmentArguments_
     * reads it back.
     */
    public final static String IDENTITY_ARG = "Identity";
    /**
     * onCreate makes this notifier current, so the registration in init_ attaches this fragment to
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after the base onCreate, leaving the global current
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before the view is created or after it is destroyed there is nothing to search, so null
        // is returned.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_hiring_detail layout is inflated only if the base class returns no view;
        // the fragment manager attaches it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_hiring_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references are cleared while the view is gone. Any UpdateUI still queued is
        // stopped by the base class's getView check before it reaches them.
        contentView_ = null;
        Status = null;
        Update = null;
        FormNumber = null;
        WorkersName = null;
        Workersaddress = null;
        Datebirth = null;
        Placebirth = null;
        Gender = null;
        Marital = null;
        Hiringchild = null;
        Passportnumber = null;
        Passportissue = null;
        Passportissued = null;
        Passportdeadline = null;
        BenefName = null;
        Emergencynumber = null;
        Emergency = null;
        Addressemergency = null;
        EntryDate = null;
        Arcnumber = null;
        HireDate = null;
        LeaveDate = null;
        OutBoundDate = null;
        Contactnumber = null;
        HirerName = null;
        HirerPhone = null;
        PassportPhoto = null;
        PassportVisaPhoto = null;
        ARCPhoto = null;
    }

    private void init_(Bundle savedInstanceState) {
        this.sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read here, before afterInject and long before afterViews, so
        // getHiringDetail sends the Identity given to the builder.
        injectFragmentArguments_();
        this.garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by its id; an id missing from the layout leaves that field null.
        Status = ((TextView) hasViews.findViewById(R.id.Status));
        Update = ((TextView) hasViews.findViewById(R.id.Update));
        FormNumber = ((TextView) hasViews.findViewById(R.id.FormNumber));
        WorkersName = ((TextView) hasViews.findViewById(R.id.WorkersName));
        Workersaddress = ((TextView) hasViews.findViewById(R.id.Workersaddress));
        Datebirth = ((TextView) hasViews.findViewById(R.id.Datebirth));
        Placebirth = ((TextView) hasViews.findViewById(R.id.Placebirth));
        Gender = ((TextView) hasViews.findViewById(R.id.Gender));
        Marital = ((TextView) hasViews.findViewById(R.id.Marital));
        Hiringchild = ((TextView) hasViews.findViewById(R.id.Hiringchild));
        Passportnumber = ((TextView) hasViews.findViewById(R.id.Passportnumber));
        Passportissue = ((TextView) hasViews.findViewById(R.id.Passportissue));
        Passportissued = ((TextView) hasViews.findViewById(R.id.Passportissued));
        Passportdeadline = ((TextView) hasViews.findViewById(R.id.Passportdeadline));
        BenefName = ((TextView) hasViews.findViewById(R.id.BenefName));
        Emergencynumber = ((TextView) hasViews.findViewById(R.id.Emergencynumber));
        Emergency = ((TextView) hasViews.findViewById(R.id.Emergency));
        Addressemergency = ((TextView) hasViews.findViewById(R.id.Addressemergency));
        EntryDate = ((TextView) hasViews.findViewById(R.id.EntryDate));
        Arcnumber = ((TextView) hasViews.findViewById(R.id.Arcnumber));
        HireDate = ((TextView) hasViews.findViewById(R.id.HireDate));
        LeaveDate = ((TextView) hasViews.findViewById(R.id.LeaveDate));
        OutBoundDate = ((TextView) hasViews.findViewById(R.id.OutBoundDate));
        Contactnumber = ((TextView) hasViews.findViewById(R.id.Contactnumber));
        HirerName = ((TextView) hasViews.findViewById(R.id.HirerName));
        HirerPhone = ((TextView) hasViews.findViewById(R.id.HirerPhone));
        PassportPhoto = ((ImageView) hasViews.findViewById(R.id.PassportPhoto));
        PassportVisaPhoto = ((ImageView) hasViews.findViewById(R.id.PassportVisaPhoto));
        ARCPhoto = ((ImageView) hasViews.findViewById(R.id.ARCPhoto));
        // Runs only after every field is bound, because afterViews starts the load that ends in
        // UpdateUI.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle, or no Identity key in it, Identity keeps its current value, which is
        // null on a new instance.
        if (args_ != null) {
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Posted to the main thread because the base getHiringDetail calls it from its background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HiringDetailFragment_.super.showProgress();
            }

        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HiringDetailFragment_.super.hideProgress();
            }

        }, 0L);
    }

    @Override
    void UpdateUI() {
        // UpdateUI is called from the background fetch; posting it keeps every view write on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HiringDetailFragment_.super.UpdateUI();
            }

        }, 0L);
    }

    @Override
    void getHiringDetail() {
        // The base fetch runs off the main thread. A Throwable that escapes it goes to the default
        // uncaught handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HiringDetailFragment_.super.getHiringDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HiringDetailFragment_.FragmentBuilder_, HiringDetailFragment>
    {


        @Override
        public HiringDetailFragment build() {
            // Creates this subclass so argument injection and view binding take place, then
            // attaches the bundle that Identity filled.
            HiringDetailFragment_ fragment_ = new HiringDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public HiringDetailFragment_.FragmentBuilder_ Identity(String Identity) {
            // Stores the value under IDENTITY_ARG, where injectFragmentArguments_ reads it back in
            // onCreate, and returns the builder for chaining.
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }

    }

}
