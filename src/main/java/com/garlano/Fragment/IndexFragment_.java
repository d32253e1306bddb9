/*
 * Concrete subclass of IndexFragment that carries out its annotations. It injects preferences and
 * the REST client, binds views and click handlers, inflates the options menu, and moves marked
 * methods onto the right threads. The lifecycle sets the order: onCreate runs init_ with this
 * fragment's notifier in place, and onViewCreated fires onViewChanged, which binds views and
 * listeners before calling afterViews. Background methods are queued on BackgroundExecutor and UI
 * methods are posted through UiThreadExecutor, so a background task can call showProgress or a
 * callback directly. Instances come from FragmentBuilder_, which attaches any collected arguments
 * before returning the fragment.
 */
package com.garlano.Fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garlano.R;
import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.RemittanceTypeModel;
import com.garlano.libs.SharedPreferencesInterface_;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexFragment_
    extends IndexFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of this fragment. It is null before onCreateView and after onDestroyView, which
     * findViewById relies on.
     */
    private View contentView_;
    /**
     * Collects the listeners registered during init_, so they can be told once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that registerOnViewChangedListener in init_ lands
        // on this fragment's notifier. The previous notifier is restored afterward so other
        // components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null rather than failing when there is no view yet or it was destroyed, and
        // onViewChanged's null checks depend on that.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent supplies no view, fragment_index is inflated without attaching it, since
        // the fragment manager adds it to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_index, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references stops the fragment from holding the destroyed hierarchy.
        // They are rebound on the next onViewChanged.
        contentView_ = null;
        viewPager = null;
        circlePageIndicator = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        garlanoRestClient = new GarlanoRestClient_(getActivity());
        // Runs only after the preferences and REST client fields are assigned, so afterInject can
        // use them.
        afterInject();
        // Without this flag the options-menu callbacks below would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on every listener registered in init_, including this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through hasViews, which is this fragment, so they search contentView_ via
        // findViewById above.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        circlePageIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.circlePageIndicator));
        View view_button1 = hasViews.findViewById(R.id.button1);
        View view_button2 = hasViews.findViewById(R.id.button2);
        View view_button3 = hasViews.findViewById(R.id.button3);
        View view_button4 = hasViews.findViewById(R.id.button4);
        View view_button5 = hasViews.findViewById(R.id.button5);
        View view_button6 = hasViews.findViewById(R.id.button6);
        View view_button7 = hasViews.findViewById(R.id.button7);
        View view_button8 = hasViews.findViewById(R.id.button8);
        View view_button9 = hasViews.findViewById(R.id.button9);
        // Each listener is set only if the button exists in the layout; a missing id is skipped
        // without error.
        if (view_button1 != null) {
            view_button1 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton1_Click();
                }

            }
            );
        }
        if (view_button2 != null) {
            view_button2 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // button2 maps to onButton2_Click.
                    IndexFragment_.this.onButton2_Click();
                }

            }
            );
        }
        if (view_button3 != null) {
            view_button3 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton3_Click();
                }

            }
            );
        }
        if (view_button4 != null) {
            view_button4 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton4_Click();
                }

            }
            );
        }
        if (view_button5 != null) {
            view_button5 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton5_Click();
                }

            }
            );
        }
        if (view_button6 != null) {
            view_button6 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton6_Click();
                }

            }
            );
        }
        if (view_button7 != null) {
            view_button7 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton7_Click();
                }

            }
            );
        }
        if (view_button8 != null) {
            view_button8 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton8_Click();
                }

            }
            );
        }
        if (view_button9 != null) {
            view_button9 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onButton9_Click();
                }

            }
            );
        }
        // afterViews is called last, so viewPager and circlePageIndicator are already bound when
        // getBanner is queued.
        afterViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is inflated before delegating, so the parent sees the shopping cart
        // item already present.
        inflater.inflate(R.menu.menu_index, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_;
        // Only the shopping cart item is handled here and reported as consumed; any other item
        // falls through to the parent.
        if (item.getItemId() == R.id.action_shoppingcart) {
            onCart_Click();
            result_ = true;
        } else {
            result_ = super.onOptionsItemSelected(item);
        }
        return result_;
    }

    @Override
    void showProgress() {
        // Posting with zero delay lets getBanner and getRemittance call showProgress from a
        // background thread while the parent's method runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IndexFragment_.super.showProgress();
            }
        }
        , 0L);
    }

    @Override
    void hideProgress() {
        // Uses the same posting, so the call from a background finally block still reaches the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IndexFragment_.super.hideProgress();
            }
        }
        , 0L);
    }

    @Override
    void getRemittanceCallback(final List<RemittanceTypeModel> models, final String rate) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IndexFragment_.super.getRemittanceCallback(models, rate);
            }
        }
        , 0L);
    }

    @Override
    void getBannerCallback() {
        // Posts the adapter setup so that the ViewPager and indicator are touched only on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                IndexFragment_.super.getBannerCallback();
            }
        }
        , 0L);
    }

    @Override
    void getRemittance() {
        // Queues the parent's network work on BackgroundExecutor with no delay, so the click
        // handler returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

                                       @Override
                                       public void execute() {
                                           try {
                                               IndexFragment_.super.getRemittance();
                                           } catch (Throwable e) {
                                               // Anything the parent lets escape is passed to the
                                               // default uncaught-exception handler instead of
                                               // being lost inside the executor.
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   }
        );
    }

    @Override
    void getBanner() {
        // Same queuing as getRemittance; this one is started from afterViews.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

                                       @Override
                                       public void execute() {
                                           try {
                                               IndexFragment_.super.getBanner();
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   }
        );
    }

    /**
     * Builds IndexFragment_ instances, and IndexFragment.newInstance goes through here.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, IndexFragment>
    {


        @Override
        public IndexFragment build() {
            IndexFragment_ fragment_ = new IndexFragment_();
            // Builder arguments are attached before the fragment is returned, so they stay with it
            // when the fragment manager recreates it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
