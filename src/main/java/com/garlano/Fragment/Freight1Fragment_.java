/*
 * Subclass of Freight1Fragment that carries out the wiring its annotations ask for. It reads the
 * FreightRequest argument, creates the preferences and REST client, binds every view field and
 * click handler, and runs the progress and UpdateUI calls on the UI thread. onCreate registers the
 * fragment on its own view notifier and runs init_. Once the view exists, onViewCreated fires that
 * notifier, which calls onViewChanged to look up the views and then afterViews. Instances come
 * from the builder with their model argument, and onDestroyView drops all view references.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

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

public final class Freight1Fragment_
    extends Freight1Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's model setter and injectFragmentArguments_.
     */
    public final static String MODEL_ARG = "model";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that registerOnViewChangedListener inside
        // init_ attaches this fragment to its own notifier; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or after onDestroyView clears contentView_, lookups return null,
        // which the null checks on the buttons in onViewChanged tolerate.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_freight1 when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_freight1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields keeps them from pointing at a destroyed view until the next
        // onViewChanged reassigns them.
        contentView_ = null;
        stepView = null;
        inputBoxName = null;
        inputBoxDescription = null;
        inputRegion = null;
        inputAmount = null;
        inputSubtotal = null;
        inputBoxDeposit = null;
        inputBalance = null;
        inputDeposit = null;
        PayType_0 = null;
        PayType_1 = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are unwrapped before afterInject runs, so model is already set by then.
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that findViewById can resolve against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Freight1Fragment_.FragmentBuilder_ builder() {
        return new Freight1Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        stepView = ((HorizontalStepView) hasViews.findViewById(R.id.stepview));
        inputBoxName = ((TextView) hasViews.findViewById(R.id.inputBoxName));
        inputBoxDescription = ((TextView) hasViews.findViewById(R.id.inputBoxDescription));
        inputRegion = ((TextView) hasViews.findViewById(R.id.inputRegion));
        inputAmount = ((TextView) hasViews.findViewById(R.id.inputAmount));
        inputSubtotal = ((TextView) hasViews.findViewById(R.id.inputSubtotal));
        inputBoxDeposit = ((TextView) hasViews.findViewById(R.id.inputBoxDeposit));
        inputBalance = ((TextView) hasViews.findViewById(R.id.inputBalance));
        inputDeposit = ((TextView) hasViews.findViewById(R.id.inputDeposit));
        PayType_0 = ((RadioButton) hasViews.findViewById(R.id.PayType_0));
        PayType_1 = ((RadioButton) hasViews.findViewById(R.id.PayType_1));
        View view_buttonCancel = hasViews.findViewById(R.id.buttonCancel);
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        if (view_buttonCancel != null) {
            view_buttonCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Freight1Fragment_.this.buttonCancel_Click();
                }

            });
        }
        if (view_buttonSubmit != null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Freight1Fragment_.this.buttonSubmit_Click();
                }

            });
        }
        // afterViews runs last, after every field is assigned, because it reads stepView and,
        // through UpdateUI, the input views.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(MODEL_ARG)) {
                // If the key is absent, model keeps its current value.
                model = Parcels.unwrap(args_.getParcelable(MODEL_ARG));
            }
        }
    }

    @Override
    void showProgress() {
        // Hands the base implementation to UiThreadExecutor with no delay, so background callers
        // still touch views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Freight1Fragment_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Freight1Fragment_.super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    void UpdateUI() {
        // UpdateUI is handed to the main thread the same way, so afterViews can call it through
        // this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Freight1Fragment_.super.UpdateUI();
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Freight1Fragment_.FragmentBuilder_, Freight1Fragment>
    {


        @Override
        public Freight1Fragment build() {
            // build always returns a Freight1Fragment_, so the wiring above is in place even
            // though the declared return type is Freight1Fragment.
            Freight1Fragment_ fragment_ = new Freight1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public Freight1Fragment_.FragmentBuilder_ model(FreightRequest model) {
            // The model is wrapped with Parcels so it can travel in the argument Bundle;
            // injectFragmentArguments_ unwraps it in onCreate.
            args.putParcelable(Freight1Fragment_.MODEL_ARG, Parcels.wrap(model));
            return this;
        }

    }

}
