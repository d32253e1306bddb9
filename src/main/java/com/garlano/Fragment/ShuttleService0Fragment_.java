/*
 * Generated subclass that wires the annotated ShuttleService0Fragment into the fragment lifecycle.
 * onCreate creates the preferences and REST client and registers for view notifications. When the
 * view exists, onViewCreated triggers onViewChanged, which looks up the layouts, hooks up the
 * submit button and only then calls afterViews. The overridden methods move showProgress,
 * hideProgress and onSubmit_Success onto the UI thread and onSubmit onto a background executor.
 * Instances are created through builder(), which attaches the arguments.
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

public final class ShuttleService0Fragment_
    extends ShuttleService0Fragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so registerOnViewChangedListener adds
        // this fragment to its own notifier; the previous one is then put back for any outer
        // injection.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks only inside this fragment's content view, and returns null before onCreateView has run
     * or after onDestroyView.
     */
    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_shuttle itself when the parent class supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shuttle, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so the destroyed view hierarchy is not held; they are filled
        // again by the next onViewChanged.
        contentView_ = null;
        linearLayoutShuttleContent = null;
        linearLayoutForm = null;
        linearLayoutCameraContent = null;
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
        // Fires onViewChanged once the view exists, which is what binds the views and starts
        // afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutShuttleContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutShuttleContent));
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        linearLayoutCameraContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutCameraContent));
        // The submit click is wired only when the layout contains buttonSubmit.
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    buttonSubmit_Click();
                }
            });
        }
        // Called last, after the three layouts are assigned, because the form builders add their
        // widgets to them.
        afterViews();
    }

    @Override
    void showProgress() {
        // A delay of 0 posts the call to the UI thread, so the background onSubmit can show and
        // hide progress safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleService0Fragment_.super.showProgress();
            }
        }, 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleService0Fragment_.super.hideProgress();
            }
        }, 0);
    }

    @Override
    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleService0Fragment_.super.onSubmit_Success();
            }
        }, 0);
    }

    @Override
    void onSubmit() {
        // Runs the parent's onSubmit on the background executor. Any Throwable it lets escape is
        // passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShuttleService0Fragment_.super.onSubmit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShuttleService0Fragment>
    {


        @Override
        public ShuttleService0Fragment build() {
            // Always builds the generated subclass so that the lifecycle wiring above is in place.
            ShuttleService0Fragment_ fragment_ = new ShuttleService0Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
