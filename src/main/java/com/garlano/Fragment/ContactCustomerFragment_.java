/*
 * Concrete subclass of ContactCustomerFragment, created through builder(), that supplies the view
 * binding, dependency setup and threading the parent relies on. onCreate creates the preferences
 * and REST client, onCreateView inflates fragment_contact, and onViewCreated binds the two
 * containers, wires the submit button and then calls afterViews. showProgress, hideProgress and
 * both result callbacks are reposted to the UI thread, while onSubmit is moved to a background
 * executor, so the parent can call them from either thread.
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

public final class ContactCustomerFragment_
    extends ContactCustomerFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed only while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups at those times
        // yield null.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the layout is inflated here. attachToRoot is false, so
        // the view is not added to the container at this point.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_contact, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared once the view is destroyed. onViewChanged fills them
        // again when a new view is created.
        contentView_ = null;
        linearLayoutForm = null;
        linearLayoutCameraContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        // These dependencies are set before super.onCreate and before any view exists, so onSubmit
        // can rely on garlanoRestClient.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged is triggered only here, after the view hierarchy exists, so the
        // findViewById calls can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContactCustomerFragment_.FragmentBuilder_ builder() {
        return new ContactCustomerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        linearLayoutCameraContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutCameraContent));
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // Without this null check, a layout lacking buttonSubmit would fail; with it, such a
        // layout simply gets no submit handler.
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ContactCustomerFragment_.this.buttonSubmit_Click();
                }

            });
        }
        // afterViews runs last because buildForm and buildCameraAction add views to the containers
        // bound just above.
        afterViews();
    }

    @Override
    void showProgress() {
        // The parent's progress handling always runs through the UI-thread executor, even when
        // called from the background onSubmit.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ContactCustomerFragment_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ContactCustomerFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ContactCustomerFragment_.super.onSubmit_Success();
            }

        }
        , 0);
    }

    @Override
    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ContactCustomerFragment_.super.onSubmit_Fail();
            }

        }
        , 0);
    }

    @Override
    void onSubmit() {
        // The parent's onSubmit is queued on the background executor, and any Throwable it lets
        // escape is passed to the thread's default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    com.garlano.Fragment.ContactCustomerFragment_.super.onSubmit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ContactCustomerFragment> {


        @Override
        public ContactCustomerFragment build() {
            // build() always returns this subclass, so the threading and binding overrides apply,
            // with the builder's args bundle attached as the arguments.
            ContactCustomerFragment_ fragment_ = new ContactCustomerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
