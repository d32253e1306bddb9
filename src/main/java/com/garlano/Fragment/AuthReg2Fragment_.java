/*
 * Subclass of AuthReg2Fragment that supplies the code-entry screen's collaborators, fragment
 * arguments, view binding and threading. onCreate installs its own notifier. init_ then creates
 * the preferences wrapper and REST client, copies registerModel and phoneNumber out of the
 * argument bundle and calls afterInject. After the view is created, onViewChanged binds
 * editTextCode and wires Resend and Submit to their click handlers. The progress and verify-result
 * methods are re-posted to the UI thread, onResend and onVerify run on a background executor, and
 * FragmentBuilder_ packs arguments under the same keys that injectFragmentArguments_ reads.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

public final class AuthReg2Fragment_
    extends AuthReg2Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Same strings as the parent's PHONENUMBER_KEY and REGISTER_KEY; the builder writes these keys
     * and injectFragmentArguments_ reads them.
     */
    public final static String PHONE_NUMBER_ARG = "com.garlano.PhoneNumber";
    public final static String REGISTER_MODEL_ARG = "com.garlano.RegisterModel";
    /**
     * Root view held between onCreateView and onDestroyView for findViewById.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the registration inside init_ targets it, then
        // restores the previous one after onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no view exists rather than throwing.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_sign_up_02, unattached, when the parent returns no
        // view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_up_02, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // editTextCode belongs to the destroyed view, so it is cleared along with the root.
        editTextCode = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied before afterInject, so afterInject already sees registerModel and
        // phoneNumber.
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the field and buttons for the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AuthReg2Fragment_.FragmentBuilder_ builder() {
        return new AuthReg2Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editTextCode = ((EditText) hasViews.findViewById(R.id.editTextCode));
        View view_buttonResend = hasViews.findViewById(R.id.buttonResend);
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // Each button is checked on its own, so a layout missing one still wires the other.
        if (view_buttonResend!= null) {
            view_buttonResend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthReg2Fragment_.this.onResend_Click();
                }

            }
            );
        }
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthReg2Fragment_.this.onSubmit_Click();
                }

            }
            );
        }
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no argument bundle both fields keep their current values, null on a fresh instance.
        if (args!= null) {
            if (args.containsKey(REGISTER_MODEL_ARG)) {
                // The bundle holds a Parcels wrapper, which is unwrapped back into a
                // RegisterModel; this matches the Parcels.wrap in the builder.
                registerModel = Parcels.unwrap(args.getParcelable(REGISTER_MODEL_ARG));
            }
            if (args.containsKey(PHONE_NUMBER_ARG)) {
                phoneNumber = args.getString(PHONE_NUMBER_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Re-posted with no delay so onResend and onVerify can call it from their executor thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg2Fragment_ .super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg2Fragment_ .super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void onVerifySuccess() {
        // Keeps the listener's fragment change on the UI thread even though onVerify calls this
        // from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg2Fragment_ .super.onVerifySuccess();
            }

        }
        , 0);
    }

    @Override
    void onVerifyFail() {
        // The failure toast is likewise shown from the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg2Fragment_ .super.onVerifyFail();
            }

        }
        , 0);
    }

    @Override
    void onResend() {
        // Returns immediately; the parent's network call runs on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AuthReg2Fragment_ .super.onResend();
                } catch (Throwable e) {
                    // A Throwable escaping the parent method goes to the thread's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void onVerify(final String Code) {
        // Code is captured as final for use on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AuthReg2Fragment_ .super.onVerify(Code);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AuthReg2Fragment_.FragmentBuilder_, AuthReg2Fragment>
    {


        @Override
        public AuthReg2Fragment build() {
            // Builds this subclass so argument injection and view wiring take effect, then
            // attaches the collected arguments.
            AuthReg2Fragment_ fragment_ = new AuthReg2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public AuthReg2Fragment_.FragmentBuilder_ registerModel(RegisterModel registerModel) {
            // Parcels.wrap turns the model into a Parcelable that the bundle can hold;
            // injectFragmentArguments_ reverses it.
            args.putParcelable(REGISTER_MODEL_ARG, Parcels.wrap(registerModel));
            return this;
        }

        public AuthReg2Fragment_.FragmentBuilder_ phoneNumber(String phoneNumber) {
            // The phone number travels as a plain string under PHONE_NUMBER_ARG.
            args.putString(PHONE_NUMBER_ARG, phoneNumber);
            return this;
        }

    }

}
