/*
 * Subclass that supplies the wiring FlightsBookingFragment's AndroidAnnotations annotations call
 * for. In onCreate it injects the preferences wrapper and REST client; once the view is created it
 * binds the container layouts and the submit click, then calls afterViews. It reroutes the
 * annotated methods to threads: onSubmit runs on a background executor, while progress and result
 * methods are posted to the UI thread. Instances are made through builder().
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

public final class FlightsBookingFragment_
    extends FlightsBookingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this fragment's view listeners; it is the current notifier only while onCreate
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier makes the registration inside init_ land on it; the
        // previous notifier is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, since there is no root view to
     * search then.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the base class returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_flights, container, false);
        }
        return contentView_;
    }

    /**
     * Drops the root and container references so the old view tree is not held after destruction;
     * a new view gets fresh containers through onViewChanged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        linearLayoutForm = null;
        linearLayoutCameraContent = null;
        linearLayoutTicketContent = null;
        linearLayoutTicket2Content = null;
        linearLayoutOtherContent = null;
    }

    /**
     * Creates the preferences wrapper and the REST client that onSubmit uses, then runs the base
     * class afterInject.
     */
    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so binding and afterViews happen once for each created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Binds the containers and the submit click before calling afterViews, which needs the
     * containers to add its widgets.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        linearLayoutCameraContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutCameraContent));
        linearLayoutTicketContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutTicketContent));
        linearLayoutTicket2Content = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutTicket2Content));
        linearLayoutOtherContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutOtherContent));
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        if (view_buttonSubmit != null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FlightsBookingFragment_.this.buttonSubmit_Click();
                }

            });
        }
        afterViews();
    }

    @Override
    void showProgress() {
        // Posting with zero delay lets the base method be called safely from the background
        // submit.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlightsBookingFragment_.super.showProgress();
            }

        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlightsBookingFragment_.super.hideProgress();
            }

        }, 0L);
    }

    @Override
    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlightsBookingFragment_.super.onSubmit_Success();
            }

        }, 0L);
    }

    @Override
    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlightsBookingFragment_.super.onSubmit_Fail();
            }

        }, 0L);
    }

    /**
     * Runs the base onSubmit on a background executor; any throwable is handed to the default
     * uncaught handler rather than being swallowed.
     */
    @Override
    void onSubmit() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FlightsBookingFragment_.super.onSubmit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Returned by builder(); build creates this subclass and attaches the arguments collected by
     * the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FlightsBookingFragment>
    {


        @Override
        public FlightsBookingFragment build() {
            FlightsBookingFragment_ fragment_ = new FlightsBookingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
