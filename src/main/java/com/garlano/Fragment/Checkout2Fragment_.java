/*
 * Subclass of Checkout2Fragment that supplies what its annotations ask for. In onCreate it builds
 * the preferences and REST client objects, reads the CheckoutModel argument and registers itself
 * for view callbacks. Once the view exists, onViewChanged looks up each widget by id, attaches the
 * click and check listeners and calls afterViews. The static builder packs a CheckoutModel into
 * the arguments bundle under MODEL_ARG, and injectFragmentArguments_ later unwraps it from there.
 * showProgress, hideProgress and UpdateUI are sent through UiThreadExecutor so that a caller on
 * any thread gets the parent logic run on the main thread.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.CheckoutModel;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class Checkout2Fragment_
    extends Checkout2Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's model() and injectFragmentArguments_; it holds the same
     * string as Checkout3Fragment.ORDERINFO_KEY.
     */
    public final static String MODEL_ARG = "com.garlano.Fragment.OrderInfo";
    /**
     * Root view from onCreateView; findViewById searches only inside it, so lookups return null
     * before it exists and after onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier: onCreate makes it the current one so the registration in init_
     * attaches this fragment to it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be restored at the end;
        // the swap must surround init_, because its registration call goes to whichever notifier
        // is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so model and garlanoRestClient are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * onViewChanged receives this fragment as HasViews, so every widget lookup there comes through
     * this method.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; checkout_02 is inflated only when it returns null,
        // with attachToRoot false because the container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.checkout_02, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With all references nulled, findViewById returns null and no widget field points into
        // the old hierarchy until onViewChanged runs again.
        contentView_ = null;
        stepView = null;
        purchaserCity = null;
        recipientCity = null;
        paymentTotal = null;
        purchaserName = null;
        purchaserPhone = null;
        purchaserMobile = null;
        purchaserAddress = null;
        recipientName = null;
        recipientPhone = null;
        recipientMobile = null;
        recipientAddress = null;
        memo = null;
        frameLayoutPlaceHolder = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Injection order is preferences, listener registration, fragment arguments, REST client,
        // and afterInject last, so it is called after all of these are set.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the base fragment finishes its own setup; then the notifier calls
        // onViewChanged with this fragment.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Checkout2Fragment_.FragmentBuilder_ builder() {
        return new Checkout2Fragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the layout leaves its field null rather than throwing.
        stepView = ((HorizontalStepView) hasViews.findViewById(R.id.stepview));
        purchaserCity = ((Spinner) hasViews.findViewById(R.id.purchaserCity));
        recipientCity = ((Spinner) hasViews.findViewById(R.id.recipientCity));
        paymentTotal = ((TextView) hasViews.findViewById(R.id.paymentTotal));
        purchaserName = ((EditText) hasViews.findViewById(R.id.purchaserName));
        purchaserPhone = ((EditText) hasViews.findViewById(R.id.purchaserPhone));
        purchaserMobile = ((EditText) hasViews.findViewById(R.id.purchaserMobile));
        purchaserAddress = ((EditText) hasViews.findViewById(R.id.purchaserAddress));
        recipientName = ((EditText) hasViews.findViewById(R.id.recipientName));
        recipientPhone = ((EditText) hasViews.findViewById(R.id.recipientPhone));
        recipientMobile = ((EditText) hasViews.findViewById(R.id.recipientMobile));
        recipientAddress = ((EditText) hasViews.findViewById(R.id.recipientAddress));
        memo = ((EditText) hasViews.findViewById(R.id.memo));
        frameLayoutPlaceHolder = ((FrameLayout) hasViews.findViewById(R.id.frameLayoutPlaceHolder));
        View view_buttonBack = hasViews.findViewById(R.id.buttonBack);
        View view_buttonNext = hasViews.findViewById(R.id.buttonNext);
        CompoundButton view_recipientSame = (CompoundButton) hasViews.findViewById(R.id.recipientSame);
        // Each listener is attached only when its widget exists, so a layout without that id just
        // loses the handler.
        if (view_buttonBack!= null) {
            view_buttonBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Checkout2Fragment_.this.onBack_Click();
                }

            });
        }
        if (view_buttonNext!= null) {
            view_buttonNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Checkout2Fragment_.this.onNext_Click();
                }

            });
        }
        if (view_recipientSame!= null) {
            view_recipientSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Forwards both the button and its new checked state to recipientSame_Change.
                    Checkout2Fragment_.this.recipientSame_Change(buttonView, isChecked);
                }

            });
        }
        // afterViews runs last so it can use every field assigned above.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // MODEL_ARG is the key FragmentBuilder_.model writes. Without the argument, model keeps
            // whatever value it already had.
            if (args_.containsKey(MODEL_ARG)) {
                model = Parcels.unwrap(args_.getParcelable(MODEL_ARG));
            }
        }
    }

    @Override
    void showProgress() {
        // runTask with zero delay queues the parent's showProgress on the main thread, so it can
        // be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout2Fragment_.super.showProgress();
            }

        }, 0);
    }

    @Override
    void hideProgress() {
        // Same main-thread dispatch as showProgress, for the parent's hideProgress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout2Fragment_.super.hideProgress();
            }

        }, 0);
    }

    @Override
    void UpdateUI() {
        // UpdateUI is dispatched the same way, so the parent's view updates always run on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Checkout2Fragment_.super.UpdateUI();
            }

        }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<Checkout2Fragment_.FragmentBuilder_, Checkout2Fragment>
    {


        @Override
        public Checkout2Fragment build() {
            // setArguments hands over the bundle filled by model(); the new fragment reads it back
            // in injectFragmentArguments_ during onCreate.
            Checkout2Fragment_ fragment_ = new Checkout2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public Checkout2Fragment_.FragmentBuilder_ model(CheckoutModel model) {
            // Parcels.wrap turns the CheckoutModel into a Parcelable so it fits in the Bundle;
            // Parcels.unwrap on the reading side reverses this.
            args.putParcelable(MODEL_ARG, Parcels.wrap(model));
            return this;
        }

    }

}
