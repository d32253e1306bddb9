/*
 * Subclass of AuthLoginFragment that wires up its dependencies, views, click handlers and
 * threading. onCreate injects the preferences and REST client in init_ and registers this fragment
 * with its own notifier. onViewCreated then fires onViewChanged, which looks up the views,
 * attaches click listeners and calls afterViews last. onLogin is moved onto BackgroundExecutor,
 * while showProgress, hideProgress and onLoginConfirm are posted to the UI thread, so the
 * background login can call them directly. Instances are created through builder().
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class AuthLoginFragment_
    extends AuthLoginFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView. It is null before creation and after onDestroyView,
     * and findViewById depends on it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in only around init_, so
        // registerOnViewChangedListener attaches this fragment to it. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed, so lookups at those times
        // yield null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the login layout is inflated without being attached to
        // the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and field references once the view is gone. The next onViewChanged sets
        // them again.
        contentView_ = null;
        mPhoneNumberView = null;
        mPasswordView = null;
        mCodeView = null;
        textViewCode = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listener registered in init_, now that findViewById can reach
        // the new root view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mPhoneNumberView = ((EditText) hasViews.findViewById(R.id.phoneNumber));
        mPasswordView = ((EditText) hasViews.findViewById(R.id.password));
        mCodeView = ((EditText) hasViews.findViewById(R.id.code));
        textViewCode = ((TextView) hasViews.findViewById(R.id.textViewCode));
        // Each button gets a click listener only if the layout actually contains it. Each listener
        // forwards to the matching handler in the parent class.
        View view_email_sign_in_button = hasViews.findViewById(R.id.email_sign_in_button);
        View view_buttonForgetPwd = hasViews.findViewById(R.id.buttonForgetPwd);
        View view_buttonRegister = hasViews.findViewById(R.id.buttonRegister);
        if (view_email_sign_in_button!= null) {
            view_email_sign_in_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthLoginFragment_.this.attemptLogin();
                }

            }
            );
        }
        if (view_buttonForgetPwd!= null) {
            view_buttonForgetPwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthLoginFragment_.this.onForgetPwd_Click();
                }

            }
            );
        }
        if (view_buttonRegister!= null) {
            view_buttonRegister.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthLoginFragment_.this.onRegister_Click();
                }

            }
            );
        }
        // Called last, so textViewCode is already bound when afterViews writes the check code into
        // it.
        afterViews();
    }

    @Override
    void showProgress() {
        // Posts the parent call to the UI thread with no delay, since onLogin calls this from a
        // background thread. hideProgress below works the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthLoginFragment_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthLoginFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void onLoginConfirm(final boolean result) {
        // The result is captured as a final variable for the Runnable, and the parent's confirm
        // logic then runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthLoginFragment_.super.onLoginConfirm(result);
            }

        }
        , 0);
    }

    @Override
    void onLogin(final String PhoneNumber, final String Password) {
        // Runs the parent's login as a task with an empty id, zero delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AuthLoginFragment_.super.onLogin(PhoneNumber, Password);
                } catch (Throwable e) {
                    // Anything thrown that escapes the parent's own catch blocks is handed to the
                    // default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AuthLoginFragment>
    {


        @Override
        public AuthLoginFragment build() {
            // Builds this subclass so all the wiring above applies, and attaches the builder's
            // argument bundle.
            AuthLoginFragment_ fragment_ = new AuthLoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
