/*
 * Subclass that puts the annotations of OtherServiceDetailFragment into effect. In onCreate it
 * injects the preferences helper, the REST client and the Identity argument. When the view exists
 * it binds the eight view fields and then calls afterViews, so the detail request starts only
 * after every field is assigned. getOtherDetail is pushed to BackgroundExecutor, while
 * showProgress, hideProgress and UpdateUI are posted to the UI thread, each runnable calling the
 * parent's body. Instances come from FragmentBuilder_, which stores Identity in the argument
 * bundle under IDENTITY_ARG.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class OtherServiceDetailFragment_ extends OtherServiceDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * One key is used by both the builder's Identity setter and injectFragmentArguments_; changing
     * it on one side only would leave Identity null.
     */
    public static final String IDENTITY_ARG = "Identity";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OtherServiceDetailFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current while init_ runs makes
        // registerOnViewChangedListener attach to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Lookups go through the inflated content view, so they return null before onCreateView
        // and after onDestroyView.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the annotated layout is inflated without attaching it to
        // the container, as fragments require.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_other_service, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        // Bound views are dropped with the view tree; UpdateUI's getView check covers posts that
        // arrive after this.
        super.onDestroyView();
        contentView_ = null;
        subject = null;
        contact = null;
        number = null;
        response = null;
        photoview1 = null;
        photoview2 = null;
        photoview3 = null;
        frameLayoutResponse = null;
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
        // Fires onViewChanged on the listener registered in init_, which binds the views and
        // starts the request.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        subject = ((TextView) hasViews.findViewById(R.id.subject));
        contact = ((TextView) hasViews.findViewById(R.id.contact));
        number = ((TextView) hasViews.findViewById(R.id.number));
        response = ((TextView) hasViews.findViewById(R.id.response));
        photoview1 = ((ImageView) hasViews.findViewById(R.id.photoview1));
        photoview2 = ((ImageView) hasViews.findViewById(R.id.photoview2));
        photoview3 = ((ImageView) hasViews.findViewById(R.id.photoview3));
        frameLayoutResponse = ((FrameLayout) hasViews.findViewById(R.id.frameLayoutResponse));
        // Runs last so afterViews sees every field bound.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = (args_.getString(IDENTITY_ARG));
            }
        }
    }

    void showProgress() {
        // Posted with zero delay, so the parent's progress call runs on the main thread even when
        // getOtherDetail calls it from the background.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OtherServiceDetailFragment_.super.showProgress();
            }

        }
        , 0);
    }

    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OtherServiceDetailFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    void UpdateUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OtherServiceDetailFragment_.super.UpdateUI();
            }

        }
        , 0);
    }

    void getOtherDetail() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OtherServiceDetailFragment_.super.getOtherDetail();
                } catch (Throwable e) {
                    // Anything that escapes the parent's own catch blocks is handed to the
                    // thread's default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OtherServiceDetailFragment>
    {


        @Override
        public OtherServiceDetailFragment build() {
            OtherServiceDetailFragment_ fragment_ = new OtherServiceDetailFragment_();
            // args holds what setters such as Identity put in; the fragment reads it back in
            // injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ Identity(String Identity) {
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }

    }

}
