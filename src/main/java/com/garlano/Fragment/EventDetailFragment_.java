/*
 * Extends EventDetailFragment with field setup, view lookup and thread switching around the base
 * methods. onCreate fills the preferences helper, Identity and the REST client, then calls
 * afterInject. Once the view exists, onViewChanged binds the widgets, wires the receive button and
 * calls afterViews. getCouponDetail and receiveCoupon run their base bodies on a background
 * thread, while the progress and callback methods run theirs on the main thread. builder() creates
 * instances that carry Identity in their arguments.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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

public final class EventDetailFragment_ extends EventDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's Identity setter and injectFragmentArguments_.
     */
    public final static String IDENTITY_ARG = "Identity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView, so findViewById returns null at those
     * times.
     */
    private View contentView_;

    public EventDetailFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
        // init_ attach to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate so the base class already has the helper, the REST
        // client and Identity when its onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the base class returns no view. attachToRoot is false
        // because the fragment host adds the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_event_detail, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the widget references releases the old hierarchy. onViewChanged looks them up
        // again if a new view is created.
        contentView_ = null;
        buttonReceive = null;
        ImageUrl = null;
        Title = null;
        Date = null;
        webView = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, whose lookups search contentView_ through this fragment's
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EventDetailFragment_.FragmentBuilder_ builder() {
        return new EventDetailFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        buttonReceive = ((Button) hasViews.findViewById(R.id.buttonReceive));
        ImageUrl = ((ImageView) hasViews.findViewById(R.id.ImageUrl));
        Title = ((TextView) hasViews.findViewById(R.id.Title));
        Date = ((TextView) hasViews.findViewById(R.id.Date));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        if (buttonReceive!= null) {
            buttonReceive.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    buttonReceive_Click();
                }
            });
        }
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key, Identity keeps its current value.
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Posts the base method to the main thread with no delay, so background code can call it.
        // The three methods below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                EventDetailFragment_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                EventDetailFragment_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    void getCouponDetailCallback() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                EventDetailFragment_.super.getCouponDetailCallback();
            }
        }, 0L);
    }

    @Override
    void receiveCouponCallback(final boolean received) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                EventDetailFragment_.super.receiveCouponCallback(received);
            }
        }, 0L);
    }

    @Override
    void getCouponDetail() {
        // Runs the base body as a background task. Any Throwable is handed to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    EventDetailFragment_.super.getCouponDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void receiveCoupon() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    EventDetailFragment_.super.receiveCoupon();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EventDetailFragment_.FragmentBuilder_, EventDetailFragment>
    {


        public EventDetailFragment build() {
            // For example, builder().Identity("42").build() returns a new instance whose Identity
            // becomes "42" when onCreate reads the arguments.
            EventDetailFragment_ fragment_ = new EventDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public EventDetailFragment_.FragmentBuilder_ Identity(String Identity) {
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }

    }

}
