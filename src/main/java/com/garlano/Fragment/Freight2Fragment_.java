/*
 * Subclass that carries out Freight2Fragment's annotations: it injects the model argument, binds
 * views and click handlers, and routes the @UiThread methods through UiThreadExecutor. onCreate
 * injects the arguments and registers for view callbacks. onCreateView inflates fragment_freight2
 * when the base class returns no view. onViewCreated then fires onViewChanged, which looks up the
 * views, attaches the cancel and submit listeners and finally calls afterViews. FragmentBuilder_
 * is how an instance gets its model, because the argument bundle is where injectFragmentArguments_
 * looks for it.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.FreightRequest;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class Freight2Fragment_
    extends Freight2Fragment
    implements HasViews, OnViewChangedListener
{

    public static final String MODEL_ARG = "model";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registerOnViewChangedListener call
        // there attaches this fragment to its own notifier; the previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks each button for null.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_freight2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The destroyed view's references are dropped here and looked up again on the next
        // onViewChanged.
        contentView_ = null;
        stepView = null;
        linearLayoutForm = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before afterInject, so model is already set when afterInject
        // runs.
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here rebinds the views and reruns afterViews each time a view is
        // created, not only the first time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        stepView = ((HorizontalStepView) hasViews.findViewById(R.id.stepview));
        linearLayoutForm = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutForm));
        View view_buttonCancel = hasViews.findViewById(R.id.buttonCancel);
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        if (view_buttonCancel!= null) {
            view_buttonCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    buttonCancel_Click();
                }

            }
            );
        }
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    buttonSubmit_Click();
                }

            }
            );
        }
        // afterViews runs last because it uses stepView and linearLayoutForm, which are assigned
        // just above.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(MODEL_ARG)) {
                // Unwraps the Parcels wrapper stored by FragmentBuilder_.model; when the key is
                // absent, model keeps its current value, which is null on a fresh instance.
                model = Parcels.unwrap(args_.getParcelable(MODEL_ARG));
            }
        }
    }

    @Override
    void showProgress() {
        // Each @UiThread override hands the base method to UiThreadExecutor with an empty id and
        // zero delay, so the body is queued to run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Freight2Fragment_.super.showProgress();
            }

        }
        , 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Freight2Fragment_.super.hideProgress();
            }

        }
        , 0L);
    }

    @Override
    void buildForm() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Freight2Fragment_.super.buildForm();
            }

        }
        , 0L);
    }

    @Override
    void fillValue() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Freight2Fragment_.super.fillValue();
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, Freight2Fragment>
    {


        @Override
        public Freight2Fragment build() {
            Freight2Fragment_ fragment_ = new Freight2Fragment_();
            // args is filled by model(), so model must be called before build for the fragment to
            // receive a request.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ model(FreightRequest model) {
            // The request is wrapped with Parcels so that it fits in the Bundle, under the same
            // key that injectFragmentArguments_ reads.
            args.putParcelable(MODEL_ARG, Parcels.wrap(model));
            return this;
        }

    }

}
