/*
 * Subclass of FreightPHFragment that supplies its dependencies, views, click handlers and thread
 * handling through the AndroidAnnotations runtime. In onCreate it creates the preferences wrapper
 * and REST client and registers for view notifications. After onViewCreated, onViewChanged binds
 * the grid layout and both buttons, then calls afterViews. showProgress, hideProgress and
 * buildGrid are posted to the UI thread, while getFreight runs on a background executor, so the
 * fetch can hand its results straight to buildGrid. New instances come from builder(), which
 * attaches the argument bundle.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.FreightPHModel;
import com.garlano.libs.SharedPreferencesInterface_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FreightPHFragment_
    extends FreightPHFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * onCreate installs this notifier as the current one, so the listener registration inside
     * init_ lands on this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back afterwards, so the global current notifier is left as
        // it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no content view, before onCreateView or after onDestroyView, lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_freight_ph layout is inflated only when the base class supplies no view. It
        // is not attached to the container, because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_freight_ph, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references means no detached views are held; onViewChanged binds them
        // again when the next view is created.
        contentView_ = null;
        linearLayoutGridContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Both dependencies are set before afterInject, so afterInject can already use them.
        this.sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.garlanoRestClient = new GarlanoRestClient_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        linearLayoutGridContent = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutGridContent));
        View view_buttonCancel = hasViews.findViewById(R.id.buttonCancel);
        View view_buttonConfirm = hasViews.findViewById(R.id.buttonConfirm);
        // A listener is attached only if the layout contains the button, so a layout without it
        // does not fail here.
        if (view_buttonCancel!= null) {
            view_buttonCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FreightPHFragment_.this.buttonCancel_Click();
                }

            }
            );
        }
        if (view_buttonConfirm!= null) {
            view_buttonConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FreightPHFragment_.this.buttonConfirm_Click();
                }

            }
            );
        }
        // Runs last, after every view field and click listener is in place.
        afterViews();
    }

    @Override
    void showProgress() {
        // Posts the base behaviour to the main thread, so background code such as getFreight can
        // call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FreightPHFragment_.super.showProgress();
            }

        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FreightPHFragment_.super.hideProgress();
            }

        }, 0L);
    }

    @Override
    protected void buildGrid(final List<FreightPHModel> modelList) {
        // The grid is built on the UI thread; modelList is final so the runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FreightPHFragment_.super.buildGrid(modelList);
            }

        }, 0L);
    }

    @Override
    void getFreight() {
        // Any Throwable from the base fetch is passed to the default uncaught handler rather than
        // vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FreightPHFragment_.super.getFreight();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FreightPHFragment_.FragmentBuilder_, FreightPHFragment>
    {


        @Override
        public FreightPHFragment build() {
            // Builds this subclass so the wiring above is active, then attaches the arguments the
            // builder collected.
            FreightPHFragment_ fragment_ = new FreightPHFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
