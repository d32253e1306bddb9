/*
 * Subclass of AuthReg1Fragment that supplies the first sign-up screen's collaborators, view
 * lookup, click wiring and thread dispatch. During onCreate it installs its own view-change
 * notifier, so that init_ registers this fragment, builds the preferences wrapper and REST client,
 * and calls afterInject. Once the view exists, onViewCreated fires onViewChanged, which binds the
 * form layout, wires the Next button and then calls afterViews. The two progress methods and both
 * register callbacks are re-posted to the UI thread, while onRegister runs the parent's version on
 * a background executor.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.RegisterResponse;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthReg1Fragment_
    extends AuthReg1Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView until onDestroyView; findViewById and onViewChanged search
     * its children.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; init_ registers this fragment on it while it is the
     * installed notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so that
        // registerOnViewChangedListener inside init_ lands on onViewChangedNotifier_; restoring
        // the previous one afterwards leaves other registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the client and preferences are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only inside the content view, so a lookup before onCreateView or after
        // onDestroyView returns null instead of throwing.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, fragment_sign_up_01 is inflated without attaching it,
        // because the fragment manager adds the returned view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_up_01, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the bound layout lets the old view tree be freed while the
        // fragment instance itself stays alive.
        contentView_ = null;
        linearLayoutForm = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Uses getActivity(), so this must run after attachment, which onCreate provides.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every listener registered during onCreate, which here is this
        // fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AuthReg1Fragment_.FragmentBuilder_ builder() {
        return new AuthReg1Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no linearLayoutForm.
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        View view_buttonNext = hasViews.findViewById(R.id.buttonNext);
        // A layout without buttonNext just skips the click wiring.
        if (view_buttonNext!= null) {
            view_buttonNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthReg1Fragment_.this.onNext_Click();
                }

            }
            );
        }
        // Runs last so afterViews can rely on linearLayoutForm and the Next listener being in
        // place.
        afterViews();
    }

    @Override
    void showProgress() {
        // Posts the parent's implementation to the UI thread with no delay, so background code
        // such as onRegister may call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg1Fragment_ .super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg1Fragment_ .super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void onRegisterSuccessCallback(final RegisterResponse model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg1Fragment_ .super.onRegisterSuccessCallback(model);
            }

        }
        , 0);
    }

    @Override
    void onRegisterFailCallback() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthReg1Fragment_ .super.onRegisterFailCallback();
            }

        }
        , 0);
    }

    @Override
    void onRegister(final String Name, final String Birthday, final String Email, final String PhoneNumber) {
        // Returns at once; the parent's onRegister runs later on an executor thread with the
        // captured arguments.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AuthReg1Fragment_ .super.onRegister(Name, Birthday, Email, PhoneNumber);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler for the
                    // current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AuthReg1Fragment_.FragmentBuilder_, AuthReg1Fragment>
    {


        @Override
        public AuthReg1Fragment build() {
            // Creates this subclass so the wiring above is active, and attaches whatever arguments
            // the builder collected.
            AuthReg1Fragment_ fragment_ = new AuthReg1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
