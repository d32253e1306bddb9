/*
 * Subclass that ties the annotated FreightIDFragment into the Android lifecycle. On create it sets
 * up the preferences and REST client. It then inflates the layout, and once the view exists it
 * looks up the annotated views and buttons and calls afterViews. The annotated methods are
 * overridden so that getFreight runs through BackgroundExecutor, while buildGrid, showProgress and
 * hideProgress are posted to the UI thread. Each override calls the base-class version. Instances
 * are made through builder(), which attaches the arguments bundle.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.FreightIDModel;
import com.garlano.libs.SharedPreferencesInterface_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FreightIDFragment_ extends FreightIDFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public FreightIDFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own while init_ runs, so the listener
        // registration lands on this fragment's notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks views up in the inflated root, and returns null before onCreateView or after
     * onDestroyView.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(id);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. Only when it returns null is this fragment's
        // layout inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_freight_id, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // View fields are cleared with the view so no references to a dead layout remain;
        // buildGrid checks getView() before touching the layout.
        contentView_ = null;
        linearLayoutGridContent1 = null;
        linearLayoutGridContent2 = null;
        textViewGridViewHeader1 = null;
        textViewGridViewHeader2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        // afterInject runs only after both injected fields are assigned.
        afterInject();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier calls onViewChanged below, which binds fields, sets click listeners
        // and then calls afterViews. The request therefore starts only after the views are in
        // place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static com.garlano.Fragment.FreightIDFragment_.FragmentBuilder_ builder() {
        return new com.garlano.Fragment.FreightIDFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        linearLayoutGridContent1 = (LinearLayout) hasViews.findViewById(R.id.linearLayoutGridContent1);
        linearLayoutGridContent2 = (LinearLayout) hasViews.findViewById(R.id.linearLayoutGridContent2);
        textViewGridViewHeader1 = (TextView) hasViews.findViewById(R.id.textViewGridViewHeader1);
        textViewGridViewHeader2 = (TextView) hasViews.findViewById(R.id.textViewGridViewHeader2);
        View view_buttonCancel = hasViews.findViewById(R.id.buttonCancel);
        View view_buttonConfirm = hasViews.findViewById(R.id.buttonConfirm);
        // A button missing from the layout is skipped instead of causing a null dereference.
        if (view_buttonCancel != null) {
            view_buttonCancel.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    buttonCancel_Click();
                }

            });
        }
        if (view_buttonConfirm != null) {
            view_buttonConfirm.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    buttonConfirm_Click();
                }

            });
        }
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<com.garlano.Fragment.FreightIDFragment_.FragmentBuilder_, FreightIDFragment>
    {


        public FreightIDFragment build() {
            FreightIDFragment_ fragment_ = new FreightIDFragment_();
            // args is the builder's bundle, set on a fragment made with the no-argument
            // constructor so the framework can re-create it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

	void showProgress() {
		// Posted to the main thread with no delay and an empty id.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FreightIDFragment_.super.showProgress();
			}
		}, 0L);
	}

	void hideProgress() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FreightIDFragment_.super.hideProgress();
			}
		}, 0L);
	}

	void getFreight() {
		// Anything thrown by the base method is passed to the default uncaught exception handler.
		// The base already catches Exception, so this mainly sees Errors.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					FreightIDFragment_.super.getFreight();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	/**
	 * modelList is final so the posted Runnable can capture it; the same list object reaches the
	 * base method.
	 */
	protected void buildGrid(final List<FreightIDModel> modelList) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FreightIDFragment_.super.buildGrid(modelList);
			}
		}, 0L);
	}

}
