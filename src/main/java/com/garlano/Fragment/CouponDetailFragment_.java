/*
 * Concrete CouponDetailFragment that callers build and show. It does the annotation wiring: it
 * creates the preferences and REST client, copies the Identity argument, binds the views once the
 * layout exists, and sends each annotated method to its thread. onCreate runs init_, which
 * registers this fragment for view notifications. onViewCreated then fires onViewChanged, which
 * binds the TextViews and calls afterViews to start the fetch. getOrderDetail runs on a background
 * executor, while showProgress, hideProgress and UpdateUI are posted back to the UI thread.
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

public final class CouponDetailFragment_
    extends CouponDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder, which writes it, and injectFragmentArguments_, which reads
     * it.
     */
    public final static String IDENTITY_ARG = "Identity";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in around init_ so that the registration inside init_
        // attaches this fragment to its own notifier. The earlier notifier is then restored for
        // whatever registers afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups in that window
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply a view. Only if it returns null is couponuser_detail inflated,
        // and attachToRoot is false because the fragment manager adds the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.couponuser_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and every bound field so the destroyed hierarchy is not kept alive.
        // onViewChanged reassigns them when a new view is created.
        contentView_ = null;
        Status = null;
        Hint = null;
        UseOrderNo = null;
        Name = null;
        Condition_c_2 = null;
        StartDate = null;
        EndDate = null;
        Condition_a = null;
    }

    /**
     * Order matters: the preferences, the Identity argument and the REST client are all set before
     * afterInject runs.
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
        // Notifies after super.onViewCreated, when contentView_ is already set, so findViewById in
        // onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        Status = ((TextView) hasViews.findViewById(R.id.Status));
        Hint = ((TextView) hasViews.findViewById(R.id.Hint));
        UseOrderNo = ((TextView) hasViews.findViewById(R.id.UseOrderNo));
        Name = ((TextView) hasViews.findViewById(R.id.Name));
        Condition_c_2 = ((TextView) hasViews.findViewById(R.id.Condition_c_2));
        StartDate = ((TextView) hasViews.findViewById(R.id.StartDate));
        EndDate = ((TextView) hasViews.findViewById(R.id.EndDate));
        Condition_a = ((TextView) hasViews.findViewById(R.id.Condition_a));
        // afterViews, and with it the network fetch, starts only after all eight view fields are
        // bound.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing key or missing Bundle leaves Identity untouched, which is null on a fresh
            // fragment.
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Posted to the UI thread with zero delay, so the background fetch can call it safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CouponDetailFragment_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CouponDetailFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void UpdateUI() {
        // Posting here lets getOrderDetail call UpdateUI from its worker thread while the view
        // writes still happen on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CouponDetailFragment_.super.UpdateUI();
            }

        }
        , 0);
    }

    @Override
    void getOrderDetail() {
        // Each call queues a new background task that runs the base getOrderDetail off the UI
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CouponDetailFragment_.super.getOrderDetail();
                } catch (Throwable e) {
                    // The base method already catches Exception, so only other Throwables such as
                    // Errors get here. They go to the default uncaught handler, as an uncaught
                    // crash on this thread would.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CouponDetailFragment>
    {


        @Override
        public CouponDetailFragment build() {
            CouponDetailFragment_ fragment_ = new CouponDetailFragment_();
            // Arguments are attached before the fragment is returned, so injectFragmentArguments_
            // finds them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ Identity(String Identity) {
            // Stored under IDENTITY_ARG and read back in injectFragmentArguments_. The builder
            // returns itself so the calls can be chained before build.
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }

    }

}
