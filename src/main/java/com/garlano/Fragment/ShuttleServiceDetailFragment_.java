/*
 * Supplies the runtime wiring for ShuttleServiceDetailFragment. onCreate runs init_, which creates
 * the preferences and REST client, reads the Identity argument and calls afterInject, all before
 * the parent's onCreate. onCreateView inflates fragment_shuttle_detail when the parent supplies no
 * view. onViewCreated then fires the notifier, whose onViewChanged looks up each view field and
 * calls afterViews. showProgress, hideProgress and UpdateUI are sent to the UI thread and
 * getShuttleServiceDetail to a background thread, while FragmentBuilder_ puts Identity into the
 * arguments bundle that init_ reads back.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ShuttleServiceDetailFragment_
    extends ShuttleServiceDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by FragmentBuilder_.Identity and injectFragmentArguments_, so both sides
     * must keep the same string.
     */
    public final static String IDENTITY_ARG = "Identity";
    /**
     * Owned by this instance; the listener registration in init_ lands here only because onCreate
     * swaps this notifier in first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener inside init_ attach to this fragment's
        // notifier; the previous notifier is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields and Identity are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback when the parent returns no view; attachToRoot is false because the fragment
            // manager adds the view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_shuttle_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old hierarchy be released; onViewChanged
        // fills these fields again when a new view is created.
        contentView_ = null;
        Status = null;
        ShuttleBus = null;
        Update = null;
        Name = null;
        PickAddress = null;
        Phone = null;
        shuttle_date = null;
        shuttle_time = null;
        shuttle_number = null;
        Departure = null;
        Remark = null;
        Homephoto = null;
        NearbyPhoto = null;
        AirPhoto = null;
    }

    /**
     * The order matters: afterInject runs last, so it sees the preferences, the REST client and
     * any Identity argument already assigned.
     */
    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as HasViews, so the lookups in onViewChanged go through
        // findViewById above, backed by contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShuttleServiceDetailFragment_.FragmentBuilder_ builder() {
        return new ShuttleServiceDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves the matching field null rather than
        // failing here.
        Status = ((TextView) hasViews.findViewById(R.id.Status));
        ShuttleBus = ((TextView) hasViews.findViewById(R.id.ShuttleBus));
        Update = ((TextView) hasViews.findViewById(R.id.Update));
        Name = ((TextView) hasViews.findViewById(R.id.Name));
        PickAddress = ((TextView) hasViews.findViewById(R.id.PickAddress));
        Phone = ((TextView) hasViews.findViewById(R.id.Phone));
        shuttle_date = ((TextView) hasViews.findViewById(R.id.shuttle_date));
        shuttle_time = ((TextView) hasViews.findViewById(R.id.shuttle_time));
        shuttle_number = ((TextView) hasViews.findViewById(R.id.shuttle_number));
        Departure = ((TextView) hasViews.findViewById(R.id.Departure));
        Remark = ((TextView) hasViews.findViewById(R.id.Remark));
        Homephoto = ((ImageView) hasViews.findViewById(R.id.Homephoto));
        NearbyPhoto = ((ImageView) hasViews.findViewById(R.id.NearbyPhoto));
        AirPhoto = ((ImageView) hasViews.findViewById(R.id.AirPhoto));
        // Called only after every view field is assigned, so afterViews can use any of them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle or no key, Identity keeps whatever value it already had.
        if (args_ != null) {
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Hands the parent's implementation to the UI thread with no delay, so callers on a
        // background thread can touch views through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleServiceDetailFragment_.super.showProgress();
            }
        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleServiceDetailFragment_.super.hideProgress();
            }
        }
        , 0);
    }

    @Override
    void UpdateUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShuttleServiceDetailFragment_.super.UpdateUI();
            }
        }
        , 0);
    }

    @Override
    void getShuttleServiceDetail() {
        // Runs the parent's fetch off the UI thread; the catch sends any exception to the default
        // uncaught-exception handler instead of letting the executor drop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShuttleServiceDetailFragment_.super.getShuttleServiceDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder: each setter writes into the inherited args bundle, and build attaches that
     * bundle to a new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ShuttleServiceDetailFragment_.FragmentBuilder_, ShuttleServiceDetailFragment>
    {


        @Override
        public ShuttleServiceDetailFragment build() {
            ShuttleServiceDetailFragment_ fragment_ = new ShuttleServiceDetailFragment_();
            // Arguments are set before the fragment is returned, so injectFragmentArguments_ finds
            // them when onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShuttleServiceDetailFragment_.FragmentBuilder_ Identity(String Identity) {
            // Stored under IDENTITY_ARG, the key injectFragmentArguments_ reads back.
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }

    }

}
