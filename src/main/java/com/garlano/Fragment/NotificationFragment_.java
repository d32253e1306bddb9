/*
 * Subclass of NotificationFragment that injects its collaborators, its model argument and its
 * views, and routes the progress calls onto the UI thread. onCreate runs init_ while this
 * fragment's own notifier is installed, so the registration in init_ lands on that notifier.
 * onViewCreated later fires the notifier, which calls onViewChanged to look up the views, attach
 * the button click handler and run afterViews. The builder stores a NotificationModel wrapped with
 * Parceler under MODEL_ARG, and injectFragmentArguments_ unwraps it into model during onCreate.
 * onDestroyView drops each cached view reference so none outlives the view hierarchy.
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
import com.garlano.api.models.NotificationModel;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class NotificationFragment_
    extends NotificationFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's model() and injectFragmentArguments_; both must use it
     * for the model to arrive.
     */
    public final static String MODEL_ARG = "model";
    /**
     * Root view returned by onCreateView; findViewById searches only within it and returns null
     * while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier stays installed only while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields and model are already set when
        // the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if it supplies one; otherwise inflates
        // fragment_notification without attaching it, since the fragment manager adds the returned
        // view to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_notification, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        buttonLink = null;
        ImageUrl = null;
        Title = null;
        Date = null;
        webView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Collaborators are built from getActivity(), which is available because init_ runs inside
        // onCreate, after attachment.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listener registered in init_, which is this fragment's onViewChanged, only
        // after the base class has handled the new view and contentView_ is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on contentView_; an id missing from the layout
        // leaves its field null.
        buttonLink = ((Button) hasViews.findViewById(R.id.buttonLink));
        ImageUrl = ((ImageView) hasViews.findViewById(R.id.ImageUrl));
        Title = ((TextView) hasViews.findViewById(R.id.Title));
        Date = ((TextView) hasViews.findViewById(R.id.Date));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        // The click handler is attached only when the layout contains buttonLink, and it forwards
        // to buttonLink_Click.
        if (buttonLink!= null) {
            buttonLink.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    buttonLink_Click();
                }


            });
        }
        // afterViews runs after all five view fields are assigned, so it can use them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(MODEL_ARG)) {
                // Parcels.unwrap reverses the Parcels.wrap done in the builder's model(); without
                // the key, model keeps its prior value.
                model = Parcels.unwrap(args_.getParcelable(MODEL_ARG));
            }
        }
    }

    @Override
    void showProgress() {
        // Runs the base showProgress on the UI thread with no delay, so callers on background
        // threads can use it; the empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                NotificationFragment_.super.showProgress();
            }


        }
        , 0);
    }

    @Override
    void hideProgress() {
        // Same routing as showProgress, for the base hideProgress.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                NotificationFragment_.super.hideProgress();
            }


        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, NotificationFragment>
    {


        @Override
        public NotificationFragment build() {
            // build returns the NotificationFragment_ subclass, so the injection and view wiring
            // above take place for the new fragment.
            NotificationFragment_ fragment_ = new NotificationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ model(NotificationModel model) {
            // Parcels.wrap makes the model storable in the Bundle; injectFragmentArguments_
            // unwraps it under the same key.
            args.putParcelable(MODEL_ARG, Parcels.wrap(model));
            return this;
        }

    }

}
