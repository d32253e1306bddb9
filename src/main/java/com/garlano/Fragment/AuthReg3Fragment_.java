/*
 * Extends AuthReg3Fragment to supply its injected fields, view bindings, arguments and thread
 * switching around the fragment lifecycle. onCreate runs init_, which builds the preferences and
 * REST client, registers for view events, unpacks arguments and calls afterInject. onCreateView
 * keeps the root view so findViewById can resolve against it, and onViewCreated fires the notifier
 * so onViewChanged binds the form and submit button before afterViews. showProgress, hideProgress
 * and onRegisterCompleteCallback are handed to the main thread, while onRegisterComplete runs the
 * parent's work on a background executor. FragmentBuilder_ writes the register model and phone
 * number into the arguments Bundle that injectFragmentArguments_ reads back.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.RegisterModel;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class AuthReg3Fragment_
    extends AuthReg3Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys for the arguments; FragmentBuilder_ writes them and injectFragmentArguments_
     * reads them, and both use these constants so the two sides stay matched.
     */
    public final static String REGISTER_MODEL_ARG = "com.garlano.RegisterModel";
    public final static String PHONE_NUMBER_ARG = "com.garlano.PhoneNumber";
    /**
     * Owned by this fragment: it collects the listeners registered during init_ and calls them
     * once the view exists in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before the view is created and again after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier the current one means registerOnViewChangedListener
        // inside init_ lands on it; the previous notifier is restored afterwards so registrations
        // elsewhere are not redirected here. init_ runs before super.onCreate so injected fields
        // are ready when the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority; fragment_sign_up_03 is inflated only when the parent
        // returns null, with attachToRoot false because the fragment manager attaches the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_up_03, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on; linearLayoutForm is bound again on the next onViewChanged.
        contentView_ = null;
        linearLayoutForm = null;
    }

    /**
     * Order matters: the preferences and REST client must exist before afterInject, which reads
     * the API host and token from preferences and configures the client. Arguments are unpacked
     * first so afterInject can see them.
     */
    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the bindings in onViewChanged are made once
        // the view hierarchy is complete.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AuthReg3Fragment_.FragmentBuilder_ builder() {
        return new AuthReg3Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Resolves to null if the inflated layout has no view with this id.
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // The click handler is attached only when the layout contains the button; otherwise
        // onSubmit is never triggered from here.
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthReg3Fragment_.this.onSubmit();
                }

            });
        }
        // Called last, so afterViews can rely on linearLayoutForm and the submit handler already
        // being in place.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no Bundle or a missing key, the matching field keeps its default value.
        if (args_!= null) {
            if (args_.containsKey(REGISTER_MODEL_ARG)) {
                // Parceler's wrapper is converted back to the RegisterModel that FragmentBuilder_
                // wrapped with Parcels.wrap.
                registerModel = Parcels.unwrap(args_.getParcelable(REGISTER_MODEL_ARG));
            }
            if (args_.containsKey(PHONE_NUMBER_ARG)) {
                phoneNumber = args_.getString(PHONE_NUMBER_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Hands the parent's dialog code to the main thread with zero delay, so callers on a
        // background thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg3Fragment_.super.showProgress();
            }

        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg3Fragment_.super.hideProgress();
            }

        }, 0L);
    }

    @Override
    void onRegisterCompleteCallback(final boolean succeed) {
        // AuthReg3Fragment_.super targets the parent's body, not this override, so the runnable
        // does not call back into itself.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg3Fragment_.super.onRegisterCompleteCallback(succeed);
            }

        }, 0L);
    }

    @Override
    void onRegisterComplete(final String ZipCode, final String Address, final String Address_E, final String HomePhone, final String Password, final String SpecialOffers) {
        // The parent's registration work runs off the main thread; any Throwable is passed to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    AuthReg3Fragment_.super.onRegisterComplete(ZipCode, Address, Address_E, HomePhone, Password, SpecialOffers);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent builder: each setter adds one entry to args and returns the builder, and build
     * produces this subclass so the injection and binding above take effect.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<AuthReg3Fragment_.FragmentBuilder_, AuthReg3Fragment>
    {


        @Override
        public AuthReg3Fragment build() {
            AuthReg3Fragment_ fragment_ = new AuthReg3Fragment_();
            // Arguments are set before the fragment is attached, so getArguments returns them when
            // init_ runs in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public AuthReg3Fragment_.FragmentBuilder_ registerModel(RegisterModel registerModel) {
            args.putParcelable(REGISTER_MODEL_ARG, Parcels.wrap(registerModel));
            return this;
        }

        public AuthReg3Fragment_.FragmentBuilder_ phoneNumber(String phoneNumber) {
            args.putString(PHONE_NUMBER_ARG, phoneNumber);
            return this;
        }

    }

}
