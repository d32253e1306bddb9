/*
 * Subclass of HiringFragment that supplies its dependencies, form layout, submit button and thread
 * handling through the AndroidAnnotations runtime. onCreate creates the preferences wrapper and
 * REST client and registers for view notifications. After onViewCreated, onViewChanged binds
 * linearLayoutForm, hooks the submit button to buttonSubmit_Click and calls afterViews. onSubmit
 * runs on a background executor, while progress and the success and failure callbacks are posted
 * to the UI thread, so the background submission can report its outcome directly.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HiringFragment_
    extends HiringFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current during onCreate, so init_'s registration attaches this fragment to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after the base onCreate, keeping the global current
        // notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Without a content view there is nothing to search, so null is returned.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_hiring layout is inflated only when the base class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_hiring, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The form reference is cleared with the view and bound again by onViewChanged on the next
        // view creation.
        linearLayoutForm = null;
    }

    private void init_(Bundle savedInstanceState) {
        this.sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.garlanoRestClient = new GarlanoRestClient_(getActivity());
        // Runs after both dependencies are set, so afterInject can use them.
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // A click listener is attached only if the layout holds the submit button.
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HiringFragment_.this.buttonSubmit_Click();
                }

            }
            );
        }
        // Runs once the form layout and submit listener are ready.
        afterViews();
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HiringFragment_.super.showProgress();
            }

        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HiringFragment_.super.hideProgress();
            }

        }, 0L);
    }

    @Override
    void onSubmit_Success() {
        // Outcome callbacks are posted to the main thread because onSubmit reports them from its
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HiringFragment_.super.onSubmit_Success();
            }

        }, 0L);
    }

    @Override
    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HiringFragment_.super.onSubmit_Fail();
            }

        }, 0L);
    }

    @Override
    void onSubmit() {
        // The base submission runs off the main thread. Any Throwable goes to the default uncaught
        // handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HiringFragment_.super.onSubmit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HiringFragment_.FragmentBuilder_, HiringFragment>
    {


        @Override
        public HiringFragment build() {
            // Creates this subclass so the wiring above applies, then attaches the builder's
            // arguments.
            HiringFragment_ fragment_ = new HiringFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
