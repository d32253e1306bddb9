/*
 * Subclass that wires up what NoMembersFragment declares through annotations. In onCreate it
 * injects the preferences and REST client and reads the product argument. When the view exists it
 * binds linearLayoutForm and the submit click, then calls afterViews. It routes progress and
 * result methods to the main thread and setPreorder to a background executor. The nested builder
 * creates it with its arguments.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.ProductDetailModel;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class NoMembersFragment_
    extends NoMembersFragment
    implements HasViews, OnViewChangedListener
{
    /**
     * The same string as NoMembersFragment.ProductDetail_KEY.
     */
    public final static String MODEL_ARG = "com.garlano.ProductDetailModel";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's notifier in so that registerOnViewChangedListener in init_
        // registers on it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the fields and model are set before any
        // lifecycle code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view exists.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it supplies one, and otherwise inflates the fragment's layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.no_members_preoder_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops a destroyed view from being held. onViewChanged assigns
        // them again when a new view is created.
        contentView_ = null;
        linearLayoutForm = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Order: preferences, listener registration, argument injection, REST client, then
        // afterInject.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // If the layout has no submit button, the click wiring is skipped.
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    buttonSubmit();
                }

            }
            );
        }
        // Called after linearLayoutForm is bound, so buildForm can add views to it.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // When arguments are missing or lack the key, model stays null.
        if (args_!= null) {
            if (args_.containsKey(MODEL_ARG)) {
                model = Parcels.unwrap(args_.getParcelable(MODEL_ARG));
            }
        }
    }

    @Override
    void showProgress() {
        // Posted to the main thread with no delay, because setPreorder calls this from a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NoMembersFragment_.super.showProgress();
            }
        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NoMembersFragment_.super.hideProgress();
            }
        }
        , 0);
    }

    @Override
    void onSubmit_Success() {
        // The result toasts are likewise posted to the main thread from the background request.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NoMembersFragment_.super.onSubmit_Success();
            }
        }
        , 0);
    }

    @Override
    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NoMembersFragment_.super.onSubmit_Fail();
            }
        }
        , 0);
    }

    @Override
    void setPreorder(final String name, final String PhoneNumber, final String Email) {
        // Runs the parent's setPreorder on the background executor, so the click handler returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NoMembersFragment_.super.setPreorder(name, PhoneNumber, Email);
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler instead of
                    // being silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, NoMembersFragment>
    {


        @Override
        public NoMembersFragment build() {
            // Builds the subclass, not the base class, so the injection and view wiring above
            // apply.
            NoMembersFragment_ fragment_ = new NoMembersFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ model(ProductDetailModel model) {
            // Stored under MODEL_ARG. The model is wrapped with Parceler so it can travel in the
            // arguments Bundle.
            args.putParcelable(MODEL_ARG, Parcels.wrap(model));
            return this;
        }

    }

}
