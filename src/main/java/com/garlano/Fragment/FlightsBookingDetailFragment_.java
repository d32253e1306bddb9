/*
 * Extends FlightsBookingDetailFragment with field setup, view lookup and thread switching.
 * onCreate fills the preferences helper, Identity and the REST client and calls afterInject.
 * onViewCreated then leads to onViewChanged, which looks up every text view and calls afterViews
 * to start the load. getOrderDetail becomes a background task, while showProgress, hideProgress
 * and UpdateUI are posted to the main thread, so the base class's background load can call
 * UpdateUI directly. builder() creates instances that carry the booking's Identity argument.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FlightsBookingDetailFragment_ extends FlightsBookingDetailFragment implements HasViews,
        OnViewChangedListener {

    /**
     * Key under which the builder stores Identity and injectFragmentArguments_ reads it.
     */
    public final static String IDENTITY_ARG = "Identity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept between onCreateView and onDestroyView; findViewById returns null outside
     * that span.
     */
    private View contentView_;

    public FlightsBookingDetailFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while init_ registers the listener, so the
        // registration goes to it. The previous notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before super.onCreate so the base onCreate already sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        return ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the booking layout only when the base class supplies no view. The host attaches
        // it, hence false.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_flights_detail, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Every view field is cleared with the view so the destroyed hierarchy is not kept.
        // onViewChanged fills them again for a new view.
        contentView_ = null;
        Status = null;
        Hint = null;
        Name = null;
        PassportNumber = null;
        ResidentVisaNumber = null;
        ContactPhone = null;
        DepartureAirport = null;
        DestinationAirport = null;
        Airline = null;
        FlightType = null;
        Cabin = null;
        DepartureTime = null;
        ReturnTime = null;
        TicketType = null;
        BaggageAllowance = null;
        MealAllowance = null;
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
        // Fires onViewChanged once the root view is held in contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FlightsBookingDetailFragment_.FragmentBuilder_ builder() {
        return new FlightsBookingDetailFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Lookups go through this fragment's findViewById. A layout lacking one of these ids
        // leaves that field null.
        Status = ((TextView) hasViews.findViewById(R.id.Status));
        Hint = ((TextView) hasViews.findViewById(R.id.Hint));
        Name = ((TextView) hasViews.findViewById(R.id.Name));
        PassportNumber = ((TextView) hasViews.findViewById(R.id.PassportNumber));
        ResidentVisaNumber = ((TextView) hasViews.findViewById(R.id.ResidentVisaNumber));
        ContactPhone = ((TextView) hasViews.findViewById(R.id.ContactPhone));
        DepartureAirport = ((TextView) hasViews.findViewById(R.id.DepartureAirport));
        DestinationAirport = ((TextView) hasViews.findViewById(R.id.DestinationAirport));
        Airline = ((TextView) hasViews.findViewById(R.id.Airline));
        FlightType = ((TextView) hasViews.findViewById(R.id.FlightType));
        Cabin = ((TextView) hasViews.findViewById(R.id.Cabin));
        DepartureTime = ((TextView) hasViews.findViewById(R.id.DepartureTime));
        ReturnTime = ((TextView) hasViews.findViewById(R.id.ReturnTime));
        TicketType = ((TextView) hasViews.findViewById(R.id.TicketType));
        BaggageAllowance = ((TextView) hasViews.findViewById(R.id.BaggageAllowance));
        MealAllowance = ((TextView) hasViews.findViewById(R.id.MealAllowance));
        // afterViews comes after all lookups, so the load it starts can fill the views that
        // UpdateUI writes.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, Identity keeps its current value.
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                FlightsBookingDetailFragment_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                FlightsBookingDetailFragment_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    void UpdateUI() {
        // The call made from the background load lands here and is posted to the main thread.
        // There the base UpdateUI reads the model that was already stored.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                FlightsBookingDetailFragment_.super.UpdateUI();
            }
        }, 0L);
    }

    @Override
    void getOrderDetail() {
        // The base body runs as a BackgroundExecutor task. Any Throwable is passed to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    FlightsBookingDetailFragment_.super.getOrderDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FlightsBookingDetailFragment_.FragmentBuilder_, FlightsBookingDetailFragment> {

        public FlightsBookingDetailFragment build() {
            // For example, builder().Identity("7").build() returns a new instance whose arguments
            // hold "7" under IDENTITY_ARG.
            FlightsBookingDetailFragment_ fragment_ = new FlightsBookingDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FlightsBookingDetailFragment_.FragmentBuilder_ Identity(String Identity) {
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }

    }

}
