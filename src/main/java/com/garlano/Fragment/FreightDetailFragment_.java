/*
 * Extends FreightDetailFragment with its preferences wrapper and REST client, reads the Identity
 * argument, binds its views and moves selected methods onto the right thread. onCreate runs init_
 * while this instance's notifier is current, so its onViewChanged gets registered. Once the view
 * exists, onViewCreated fires the notifier, which binds twenty-nine views and calls afterViews,
 * starting the detail request. getFreightDetail is sent to a background executor, showProgress,
 * hideProgress and UpdateUI are posted to the UI thread, and FragmentBuilder_ stores the Identity
 * that init_ later reads.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FreightDetailFragment_
    extends FreightDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's Identity setter and injectFragmentArguments_; a mismatch would
     * leave Identity unset.
     */
    public final static String IDENTITY_ARG = "Identity";

    /**
     * Root view kept for findViewById; it is set in onCreateView and cleared in onDestroyView.
     */
    private View contentView_;

    /**
     * Notifier owned by this instance, made current only during onCreate so that init_ registers
     * this fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously current notifier is saved here and restored once init_ and the parent
        // onCreate are done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only the fragment's own root; it returns null while no view exists.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; fragment_freight_detail is inflated only when the parent returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_freight_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the root and all twenty-nine bound views after the parent teardown, so no
        // reference to the destroyed layout remains until the next binding.
        super.onDestroyView();
        contentView_ = null;
        FreightNo = null;
        Status = null;
        FreightName = null;
        Update = null;
        Hint = null;
        Article = null;
        Size = null;
        Money = null;
        Area = null;
        Established = null;
        Payment = null;
        Totalmoney = null;
        Depositmoney = null;
        Remainingmoney = null;
        Sendname = null;
        SendPhone = null;
        SendMobile = null;
        Recipientaddress = null;
        Passportnumber = null;
        ARCnumber = null;
        ReceiverName = null;
        Receiverphone = null;
        ReceiverAreacode = null;
        AddresseeCity = null;
        Serviceaddress = null;
        Transfer = null;
        Visaphoto = null;
        Arcphoto = null;
        Housephoto = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences and REST client must exist before afterInject runs, and the Identity
        // must be read before the first request.
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then starts loading through
        // afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FreightDetailFragment_.FragmentBuilder_ builder() {
        return new FreightDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout yields null for its field, and UpdateUI later writes to
        // these fields without checking them.
        FreightNo = ((TextView) hasViews.findViewById(R.id.FreightNo));
        Status = ((TextView) hasViews.findViewById(R.id.Status));
        FreightName = ((TextView) hasViews.findViewById(R.id.FreightName));
        Update = ((TextView) hasViews.findViewById(R.id.Update));
        Hint = ((TextView) hasViews.findViewById(R.id.Hint));
        Article = ((TextView) hasViews.findViewById(R.id.Article));
        Size = ((TextView) hasViews.findViewById(R.id.Size));
        Money = ((TextView) hasViews.findViewById(R.id.Money));
        Area = ((TextView) hasViews.findViewById(R.id.Area));
        Established = ((TextView) hasViews.findViewById(R.id.Established));
        Payment = ((TextView) hasViews.findViewById(R.id.Payment));
        Totalmoney = ((TextView) hasViews.findViewById(R.id.Totalmoney));
        Depositmoney = ((TextView) hasViews.findViewById(R.id.Depositmoney));
        Remainingmoney = ((TextView) hasViews.findViewById(R.id.Remainingmoney));
        Sendname = ((TextView) hasViews.findViewById(R.id.Sendname));
        SendPhone = ((TextView) hasViews.findViewById(R.id.SendPhone));
        SendMobile = ((TextView) hasViews.findViewById(R.id.SendMobile));
        Recipientaddress = ((TextView) hasViews.findViewById(R.id.Recipientaddress));
        Passportnumber = ((TextView) hasViews.findViewById(R.id.Passportnumber));
        ARCnumber = ((TextView) hasViews.findViewById(R.id.ARCnumber));
        ReceiverName = ((TextView) hasViews.findViewById(R.id.ReceiverName));
        Receiverphone = ((TextView) hasViews.findViewById(R.id.Receiverphone));
        ReceiverAreacode = ((TextView) hasViews.findViewById(R.id.ReceiverAreacode));
        AddresseeCity = ((TextView) hasViews.findViewById(R.id.AddresseeCity));
        Serviceaddress = ((TextView) hasViews.findViewById(R.id.Serviceaddress));
        Transfer = ((ImageView) hasViews.findViewById(R.id.Transfer));
        Visaphoto = ((ImageView) hasViews.findViewById(R.id.Visaphoto));
        Arcphoto = ((ImageView) hasViews.findViewById(R.id.Arcphoto));
        Housephoto = ((ImageView) hasViews.findViewById(R.id.Housephoto));
        // Runs after every view is bound, so the detail request started here can fill all of them.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no Identity key, Identity keeps its previous value and is sent as
        // it is.
        if (args_!= null) {
            if (args_.containsKey(IDENTITY_ARG)) {
                Identity = args_.getString(IDENTITY_ARG);
            }
        }
    }

    @Override
    void showProgress() {
        // Posts the parent body to the UI thread with an empty id and no delay; hideProgress and
        // UpdateUI follow the same pattern so that the background request can call them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FreightDetailFragment_.super.showProgress();
            }
        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FreightDetailFragment_.super.hideProgress();
            }
        }
        , 0);
    }

    @Override
    void UpdateUI() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FreightDetailFragment_.super.UpdateUI();
            }
        }
        , 0);
    }

    @Override
    void getFreightDetail() {
        // Runs the parent's network call on a background executor; any Throwable goes to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    FreightDetailFragment_.super.getFreightDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FreightDetailFragment_.FragmentBuilder_, FreightDetailFragment>
    {


        @Override
        public FreightDetailFragment build() {
            // Returns the subclass, so argument injection and view binding take effect for the
            // built fragment.
            FreightDetailFragment_ fragment_ = new FreightDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FreightDetailFragment_.FragmentBuilder_ Identity(String Identity) {
            // The identity is stored as a plain string under IDENTITY_ARG.
            args.putString(FreightDetailFragment_.IDENTITY_ARG, Identity);
            return this;
        }

    }

}
