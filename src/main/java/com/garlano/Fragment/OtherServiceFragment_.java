/*
 * Subclass that puts the annotations of OtherServiceFragment into effect. onCreate injects the
 * preferences helper and REST client through init_. Once the view exists, onViewChanged binds the
 * two layouts and the submit click, then calls afterViews to build the form and pickers. onSubmit
 * moves to BackgroundExecutor, and showProgress, hideProgress, onSubmit_Success and onSubmit_Fail
 * are posted to the UI thread, so the parent's background body can call them directly. The builder
 * only creates an instance and passes its bundle on; no argument is read back.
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

public final class OtherServiceFragment_ extends OtherServiceFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OtherServiceFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this fragment's notifier is current so its listener registration
        // lands there; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_contact, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Only the two bound layouts are cleared; the form widgets and photo slots are replaced
        // when the next view runs afterViews.
        linearLayoutForm = null;
        linearLayoutCameraContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        linearLayoutCameraContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutCameraContent));
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // Without a buttonSubmit view in the layout, submission is simply never wired.
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OtherServiceFragment_.this.buttonSubmit_Click();
                }

            }
            );
        }
        // afterViews needs both layouts, so it runs only after they are bound.
        afterViews();
    }

    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OtherServiceFragment_.super.showProgress();
            }

        }
        , 0);
    }

    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OtherServiceFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    void onSubmit_Success() {
        // Posted to the UI thread because the parent's onSubmit calls this from its background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OtherServiceFragment_.super.onSubmit_Success();
            }

        }
        , 0);
    }

    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                OtherServiceFragment_.super.onSubmit_Fail();
            }

        }
        , 0);
    }

    void onSubmit() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    OtherServiceFragment_.super.onSubmit();
                } catch (Throwable e) {
                    // Anything that escapes the parent's catch blocks is handed to the thread's
                    // default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OtherServiceFragment>
    {


        @Override
        public OtherServiceFragment build() {
            OtherServiceFragment_ fragment_ = new OtherServiceFragment_();
            // The builder's bundle becomes the fragment's arguments, although this fragment reads
            // none.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
