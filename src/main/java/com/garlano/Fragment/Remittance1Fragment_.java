/*
 * Subclass of Remittance1Fragment that supplies its annotated behaviour at runtime. onCreate
 * injects the preferences, the REST client and the model argument. onViewCreated then finds the
 * form container, attaches the cancel and submit listeners and calls afterViews. Background
 * methods are overridden to run on BackgroundExecutor and UI callbacks to run through
 * UiThreadExecutor, each calling the parent's body. A nested builder creates instances and stores
 * the model argument.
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

public final class Remittance1Fragment_ extends Remittance1Fragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public Remittance1Fragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registerOnViewChangedListener call
        // in init_ lands on this fragment's own notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // yield null at those times.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating fragment_remittance when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_remittance, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the view references so the destroyed view hierarchy is not kept alive by this
        // fragment.
        linearLayoutForm = null;
    }

    /**
     * The injections run before afterInject, so it can already use the preferences, the model and
     * the REST client.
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
        // This triggers onViewChanged, which ends in afterViews, so buildForm and getConfig run
        // after every view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Remittance1Fragment_.FragmentBuilder_ builder() {
        return new Remittance1Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutForm = (LinearLayout) hasViews.findViewById(R.id.linearLayoutForm);
        View
            view_buttonCancel = hasViews.findViewById(R.id.buttonCancel),
            view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);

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

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // model stays null when the builder's model() was never called.
            if (args_.containsKey(MODEL_ARG)) {
                model = Parcels.unwrap(args_.getParcelable(MODEL_ARG));
            }
        }
    }

    @Override
    void showProgress() {
        // The UI-thread wrappers post the parent's body to the main thread with no delay, so the
        // background methods can call them directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Remittance1Fragment_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Remittance1Fragment_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    void getConfigCallback() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Remittance1Fragment_.super.getConfigCallback();
            }
        }, 0L);
    }

    @Override
    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Remittance1Fragment_.super.onSubmit_Success();
            }
        }, 0L);
    }

    @Override
    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Remittance1Fragment_.super.onSubmit_Fail();
            }
        }, 0L);
    }

    @Override
    void onSubmit() {
        // The parent's onSubmit and getConfig catch Exception themselves, so mostly Errors reach
        // the default uncaught-exception handler here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    Remittance1Fragment_.super.onSubmit();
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
                    Remittance1Fragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * A fragment builder for creating Remittance1Fragment fragment with arguments
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, Remittance1Fragment>
    {


        @Override
        public Remittance1Fragment build() {
            // Builds the subclass so that the wiring above takes effect, then attaches the
            // arguments gathered by the builder.
            Remittance1Fragment_ fragment_ = new Remittance1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public Remittance1Fragment_.FragmentBuilder_ model(RemittanceTypeModel model) {
            // Wrapped with Parceler under MODEL_ARG; injectFragmentArguments_ unwraps it back into
            // model.
            args.putParcelable(MODEL_ARG, Parcels.wrap(model));
            return this;
        }
    }

    /**
     * Same string as REMITTANCE_TYPE in the parent.
     */
    public static final String MODEL_ARG = "com.garlano.REMITTANCE_TYPE";
}
