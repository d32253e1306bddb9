/*
 * Subclass that does the annotation wiring for MemberCenterFragment. onCreate injects the
 * preferences helper and REST client and registers this object with its own view notifier.
 * onCreateView keeps the inflated root, and onViewCreated fires the notifier. That calls
 * onViewChanged, which looks up each view by id, attaches the click listeners and finally runs
 * afterViews. onDestroyView drops every view reference, showProgress and hideProgress are
 * re-posted to the UI thread, and FragmentBuilder_ creates instances of this subclass with builder
 * arguments.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberCenterFragment_
    extends MemberCenterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it collects this fragment's listener during onCreate and is fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the current view hierarchy; null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the thread-wide current notifier so that the registration inside
        // init_ lands on this instance's notifier. The previous one is restored afterward so later
        // registrations elsewhere are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so injected fields are set before any base onCreate
        // logic runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the saved root, so they return null whenever no view hierarchy
        // exists.
        return (((contentView_) == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins; otherwise the layout is inflated without
        // attaching, because the fragment manager adds the root to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_member_center, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a fragment kept on the back stack release its old views;
        // onViewChanged rebinds them when a new view is created.
        contentView_ = null;
        textViewMemberName = null;
        textViewOrderSum = null;
        textViewOrderCount = null;
        button_myaccout = null;
        button_change_password = null;
        button_shopping_history = null;
        frameLayoutMemberInfo = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Uses getActivity, which is available here because onAttach runs before onCreate in the
        // fragment lifecycle.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        // Called only after both injected fields are set, so the hook can use them.
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this as HasViews makes every lookup in onViewChanged search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; constructing MemberCenterFragment directly would skip
     * all of this wiring.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null here; click listeners below are attached only to views that
        // were found.
        textViewMemberName = ((TextView) hasViews.findViewById(R.id.textViewMemberName));
        textViewOrderSum = ((TextView) hasViews.findViewById(R.id.textViewOrderSum));
        textViewOrderCount = ((TextView) hasViews.findViewById(R.id.textViewOrderCount));
        button_myaccout = ((Button) hasViews.findViewById(R.id.button_myaccout));
        button_change_password = ((Button) hasViews.findViewById(R.id.button_change_password));
        button_shopping_history = ((Button) hasViews.findViewById(R.id.button_shopping_history));
        frameLayoutMemberInfo = ((FrameLayout) hasViews.findViewById(R.id.frameLayoutMemberInfo));
        // The link views are not kept as fields; they only receive listeners.
        View view_bookingServiceLink = hasViews.findViewById(R.id.bookingServiceLink);
        View view_hiringLink = hasViews.findViewById(R.id.hiringLink);
        View view_freightLink = hasViews.findViewById(R.id.freightLink);
        View view_remittanceLink = hasViews.findViewById(R.id.remittanceLink);
        View view_contactLink = hasViews.findViewById(R.id.contactLink);
        View view_couponLink = hasViews.findViewById(R.id.couponLink);
        // Each listener forwards to the matching handler in MemberCenterFragment, which does the
        // navigation.
        if (button_myaccout!= null) {
            button_myaccout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.onAccount_Click();
                }

            });
        }
        if (button_shopping_history!= null) {
            button_shopping_history.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.onOrder_Click();
                }

            });
        }
        if (button_change_password!= null) {
            button_change_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.onChangePassword_Click();
                }

            });
        }
        if (view_bookingServiceLink!= null) {
            view_bookingServiceLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.bookingServiceLink_Click();
                }

            });
        }
        if (view_hiringLink!= null) {
            view_hiringLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.hiringLink_Click();
                }

            });
        }
        if (view_freightLink!= null) {
            view_freightLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.freightLink_Click();
                }

            });
        }
        if (view_remittanceLink!= null) {
            view_remittanceLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.remittanceLink_Click();
                }

            });
        }
        if (view_contactLink!= null) {
            view_contactLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.contactLink_Click();
                }

            });
        }
        if (view_couponLink!= null) {
            view_couponLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberCenterFragment_.this.couponLink_Click();
                }

            });
        }
        // Runs last so initStyle sees every field already assigned.
        afterViews();
    }

    @Override
    void showProgress() {
        // Posts to the UI thread with an empty id and zero delay, so callers on any thread can
        // show the progress indicator safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Qualified super call, so the parent implementation runs instead of recursing
                // into this override.
                MemberCenterFragment_.super.showProgress();
            }

        }, 0L);
    }

    @Override
    void hideProgress() {
        // Same UI-thread posting as showProgress, for hiding the indicator.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MemberCenterFragment_.super.hideProgress();
            }

        }, 0L);
    }

    /**
     * A fragment builder for creating fragments
     * 
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MemberCenterFragment>
    {


        @Override
        public MemberCenterFragment build() {
            // Creates the subclass rather than the base fragment, so the returned instance gets
            // view binding and injection.
            MemberCenterFragment_ fragment_ = new MemberCenterFragment_();
            // args holds whatever the builder collected and travels with the fragment as its
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
