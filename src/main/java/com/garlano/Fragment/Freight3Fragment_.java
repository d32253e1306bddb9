/*
 * Extends Freight3Fragment with its dependencies, its argument, its view bindings and its thread
 * dispatch. onCreate calls init_, which creates the preferences wrapper and REST client, reads the
 * FreightRequest argument and calls afterInject, all before the parent's onCreate. onCreateView
 * inflates fragment_freight3 when the parent returns no view. onViewCreated then fires the
 * notifier, whose onViewChanged binds nine views, attaches the two button listeners and calls
 * afterViews. The progress, result and UpdateUI overrides post the parent body to the UI thread,
 * onSubmit runs the parent body on a background executor, and FragmentBuilder_ packs the model
 * into the argument bundle.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.FreightRequest;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class Freight3Fragment_
    extends Freight3Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key written by the builder's model setter and read by injectFragmentArguments_; if
     * the two sides used different keys, the model would never be restored.
     */
    public final static String MODEL_ARG = "model";

    /**
     * Root view returned by onCreateView; findViewById searches only inside it, and onDestroyView
     * clears it so the destroyed layout is not kept.
     */
    private View contentView_;

    /**
     * Per-instance notifier; onCreate makes it current so that the registerOnViewChangedListener
     * call in init_ attaches this fragment to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only during init_ and the parent onCreate, and the previously
        // current one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the REST client, preferences and model are already
        // set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or after onDestroyView, every lookup returns null.
        return ((contentView_== null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the layout is inflated only when it is
        // null, and attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_freight3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the parent teardown, the root and each bound view are dropped; a later
        // onViewChanged binds them again.
        contentView_ = null;
        stepView = null;
        inputBoxName = null;
        inputBoxDescription = null;
        inputRegion = null;
        inputAmount = null;
        inputSubtotal = null;
        inputPayment = null;
        inputBalance = null;
        inputDeposit = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Order matters: the listener is registered while onCreate's notifier swap is active, and
        // arguments are read before afterInject, which runs last so it sees the preferences, model
        // and REST client.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, once the parent's
        // onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Freight3Fragment_.FragmentBuilder_ builder() {
        return new Freight3Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; a view of another type fails this
        // cast.
        stepView = ((HorizontalStepView) hasViews.findViewById(R.id.stepview));
        inputBoxName = ((TextView) hasViews.findViewById(R.id.inputBoxName));
        inputBoxDescription = ((TextView) hasViews.findViewById(R.id.inputBoxDescription));
        inputRegion = ((TextView) hasViews.findViewById(R.id.inputRegion));
        inputAmount = ((TextView) hasViews.findViewById(R.id.inputAmount));
        inputSubtotal = ((TextView) hasViews.findViewById(R.id.inputSubtotal));
        inputPayment = ((TextView) hasViews.findViewById(R.id.inputPayment));
        inputBalance = ((TextView) hasViews.findViewById(R.id.inputBalance));
        inputDeposit = ((TextView) hasViews.findViewById(R.id.inputDeposit));
        View view_buttonCancel = hasViews.findViewById(R.id.buttonCancel);
        View view_buttonSubmit = hasViews.findViewById(R.id.buttonSubmit);
        // Each button is optional; if its id is absent, no listener is attached and its click
        // handler cannot be reached.
        if (view_buttonCancel!= null) {
            view_buttonCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Freight3Fragment_.this.buttonCancel_Click();
                }

            }
            );
        }
        if (view_buttonSubmit!= null) {
            view_buttonSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Freight3Fragment_.this.buttonSubmit_Click();
                }

            }
            );
        }
        // afterViews runs only once every field and listener above is bound.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no "model" key, the model field keeps its previous value;
        // Parcels.unwrap reverses the Parcels.wrap done in the builder.
        if (args_!= null) {
            if (args_.containsKey(MODEL_ARG)) {
                model = Parcels.unwrap(args_.getParcelable(MODEL_ARG));
            }
        }
    }

    @Override
    void showProgress() {
        // Posts the parent body to the UI thread with an empty id and zero delay; hideProgress,
        // onSubmit_Success, onSubmit_Fail and UpdateUI do the same, so each of them may be called
        // from the background submit.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                Freight3Fragment_.super.showProgress();
            }
        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                Freight3Fragment_.super.hideProgress();
            }
        }
        , 0);
    }

    @Override
    void onSubmit_Success() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                Freight3Fragment_.super.onSubmit_Success();
            }
        }
        , 0);
    }

    @Override
    void onSubmit_Fail() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                Freight3Fragment_.super.onSubmit_Fail();
            }
        }
        , 0);
    }

    @Override
    void UpdateUI() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                Freight3Fragment_.super.UpdateUI();
            }
        }
        , 0);
    }

    @Override
    void onSubmit() {
        // The parent's onSubmit runs off the UI thread; any Throwable is passed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    Freight3Fragment_.super.onSubmit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Freight3Fragment_.FragmentBuilder_, Freight3Fragment>
    {


        @Override
        public Freight3Fragment build() {
            // build returns the Freight3Fragment_ subclass typed as Freight3Fragment, so all the
            // wiring above applies to the fragment it returns.
            Freight3Fragment_ fragment_ = new Freight3Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public Freight3Fragment_.FragmentBuilder_ model(FreightRequest model) {
            // The FreightRequest is wrapped with Parcels so it can be stored as a Parcelable under
            // MODEL_ARG.
            args.putParcelable(Freight3Fragment_.MODEL_ARG, Parcels.wrap(model));
            return this;
        }

    }

}
