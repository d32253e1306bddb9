/*
 * Hooks RemittanceFragment into the fragment lifecycle. onCreate injects the preferences, the
 * model argument and the REST client, and onViewCreated then finds the views, binds the two
 * buttons and calls afterViews. Methods marked for the UI thread are posted through
 * UiThreadExecutor, and the two network methods run through BackgroundExecutor, each then calling
 * the superclass body. FragmentBuilder_ creates instances with the model parceled into their
 * arguments.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.RemittanceTypeModel;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class RemittanceFragment_
        extends RemittanceFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the same key string as REMITTANCE_TYPE, so either one names the model argument.
     */
    public static final String MODEL_ARG = "com.garlano.REMITTANCE_TYPE";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * This instance's notifier is made current while init_ registers the fragment as a listener,
     * and the previous notifier is restored afterwards, so the registration lands on this
     * fragment's own notifier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.
                replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks inside the inflated view. Returns null before onCreateView and after onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates fragment_remittance only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_remittance, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references, so lookups return null once the view is gone.
        super.onDestroyView();
        contentView_ = null;
        linearLayoutForm = null;
    }

    /**
     * Runs before super.onCreate, so the preferences, model and client are ready before any view
     * code uses them.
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
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds linearLayoutForm and the button clicks, skipping any button the layout lacks.
     * afterViews is called last so that the form container exists when buildForm adds to it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_buttonCancel = hasViews.findViewById(R.id.buttonCancel);
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        linearLayoutForm = (LinearLayout) hasViews.findViewById(R.id.linearLayoutForm);
        if (view_buttonCancel != null) {
            view_buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonCancel_Click();
                }
            });
        }
        if (view_buttonSubmit != null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonSubmit_Click();
                }
            });
        }
        afterViews();
    }

    /**
     * model stays null when there are no arguments or no entry under REMITTANCE_TYPE.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(REMITTANCE_TYPE)) {
                model = Parcels.unwrap(args_.getParcelable(REMITTANCE_TYPE));
            }
        }
    }

    /**
     * Posts the superclass body to the main thread with no delay, so these methods can be called
     * from onSubmit's background thread.
     */
    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceFragment_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceFragment_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    void getConfigCallback() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceFragment_.super.getConfigCallback();
            }
        }, 0L);
    }

    @Override
    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceFragment_.super.onSubmit_Success();
            }
        }, 0L);
    }

    @Override
    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemittanceFragment_.super.onSubmit_Fail();
            }
        }, 0L);
    }

    @Override
    void onSubmit() {
        // Runs the superclass body on a background executor. Anything thrown is passed to the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RemittanceFragment_.super.onSubmit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getConfig() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RemittanceFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build sets the collected arguments on a new instance. model wraps the value with Parcels
     * under REMITTANCE_TYPE, where injectFragmentArguments_ unwraps it.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RemittanceFragment> {

        @Override
        public RemittanceFragment build() {
            RemittanceFragment_ fragment_ = new RemittanceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ model(RemittanceTypeModel model) {
            args.putParcelable(REMITTANCE_TYPE, Parcels.wrap(model));
            return this;
        }
    }
}
