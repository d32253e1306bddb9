/*
 * Extends ShuttleService1Fragment to do the wiring its annotations ask for. onCreate injects the
 * preferences and REST client and registers for view callbacks, onCreateView inflates
 * fragment_shuttle, and onViewCreated triggers onViewChanged, which looks up the containers, hooks
 * up the submit button and then calls afterViews. showProgress, hideProgress and onSubmit_Success
 * are overridden to post to the UI thread, and onSubmit is overridden to run on a background
 * executor. onDestroyView drops the view references so that a later view can be bound afresh.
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

public final class ShuttleService1Fragment_
    extends ShuttleService1Fragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in around init_ so that registerOnViewChangedListener
        // lands on this fragment's own notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups only succeed while
        // the view exists.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the parent returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shuttle, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that destroyed views are not held on to; onViewChanged looks them up again
        // for the next view.
        contentView_ = null;
        linearLayoutShuttleContent = null;
        linearLayoutForm = null;
        linearLayoutCameraContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        // afterInject is inherited and runs only once both injected members are set.
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShuttleService1Fragment_.FragmentBuilder_ builder() {
        return new ShuttleService1Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutShuttleContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutShuttleContent));
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        linearLayoutCameraContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutCameraContent));
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShuttleService1Fragment_.this.buttonSubmit_Click();
                }

            }
            );
        }
        // Called last because afterViews adds its widgets into the containers assigned above.
        afterViews();
    }

    @Override
    void showProgress() {
        // Posts the parent's method to the main thread with no delay, so callers on any thread may
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleService1Fragment_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleService1Fragment_.super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleService1Fragment_.super.onSubmit_Success();
            }

        }
        , 0);
    }

    @Override
    void onSubmit() {
        // The parent's onSubmit runs on a BackgroundExecutor thread. Since it catches Exception
        // itself, only other throwables reach the default uncaught handler here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShuttleService1Fragment_.super.onSubmit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShuttleService1Fragment_.FragmentBuilder_, ShuttleService1Fragment>
    {


        @Override
        public ShuttleService1Fragment build() {
            // Arguments collected by the builder are attached before the fragment is returned.
            ShuttleService1Fragment_ fragment_ = new ShuttleService1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
