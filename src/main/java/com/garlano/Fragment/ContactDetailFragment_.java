/*
 * Concrete subclass of ContactDetailFragment, created through builder(), that carries the Identity
 * argument and supplies view binding, dependency setup and threading. onCreate builds the
 * preferences and REST client and copies Identity from the arguments. onViewCreated binds the
 * eight views and calls afterViews. getContactDetail is moved to a background executor, while
 * showProgress, hideProgress and UpdateUI are reposted to the UI thread, so the parent's network
 * method can call them from the background.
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

public final class ContactDetailFragment_
    extends ContactDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This bundle key must match both what FragmentBuilder_.Identity writes and what
     * injectFragmentArguments_ reads.
     */
    public final static String IDENTITY_ARG = "Identity";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ registers this fragment as its listener,
        // then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_contact_detail when the parent returns no view, without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_contact_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All eight view fields are cleared, which is why UpdateUI checks getView before touching
        // them when a reply arrives after the view is gone.
        contentView_ = null;
        subject = null;
        contact = null;
        number = null;
        SellerReply = null;
        photoview1 = null;
        photoview2 = null;
        photoview3 = null;
        sellerlayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read during onCreate, before afterViews starts the request, so Identity is
        // already set when getContactDetail runs.
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only once the view exists, and afterViews (and with it the fetch) starts
        // at the end of onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContactDetailFragment_.FragmentBuilder_ builder() {
        return new ContactDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        subject = ((TextView) hasViews.findViewById(R.id.subject));
        contact = ((TextView) hasViews.findViewById(R.id.contact));
        number = ((TextView) hasViews.findViewById(R.id.number));
        SellerReply = ((TextView) hasViews.findViewById(R.id.SellerReply));
        photoview1 = ((ImageView) hasViews.findViewById(R.id.photoview1));
        photoview2 = ((ImageView) hasViews.findViewById(R.id.photoview2));
        photoview3 = ((ImageView) hasViews.findViewById(R.id.photoview3));
        sellerlayout = ((FrameLayout) hasViews.findViewById(R.id.sellerlayout));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing key leaves Identity unchanged, which is null for a fresh instance.
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ContactDetailFragment_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ContactDetailFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void UpdateUI() {
        // UpdateUI touches views, so it is reposted to the main thread even though
        // getContactDetail calls it from the background.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ContactDetailFragment_.super.UpdateUI();
            }

        }
        , 0);
    }

    @Override
    void getContactDetail() {
        // The fetch is queued on the background executor so the network call does not block the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    com.garlano.Fragment.ContactDetailFragment_.super.getContactDetail();
                } catch (Throwable e) {
                    // Any Throwable escaping the fetch is passed to the thread's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ContactDetailFragment> {


        @Override
        public ContactDetailFragment build() {
            ContactDetailFragment_ fragment_ = new ContactDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * For example, builder().Identity("7").build() stores "7" under the Identity key in the
         * arguments bundle, and injectFragmentArguments_ copies it into the field during onCreate.
         */
        public FragmentBuilder_ Identity(String Identity) {
            args.putString(IDENTITY_ARG, Identity);
            return this;
        }

    }

}
