/*
 * Extends IndexActivity so that its collaborators are injected, its views and click handlers are
 * bound, and chosen methods run on the main thread or a background executor. On create, a private
 * notifier is made current while init_ injects preferences, the list adapter and the REST client
 * and registers this activity as a view listener; afterInject then runs, and the old notifier is
 * restored before the layout is set. Each setContentView override fires onViewChanged, which looks
 * up views, attaches click listeners and calls afterViews last. The nested types inflate menu
 * rows, wrap the list adapter and build intents that start this activity.
 */
package com.garlano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.api.GarlanoRestClient_;
import com.garlano.api.models.InformationModel;
import com.garlano.libs.ExpandableHeightListView;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexActivity_ extends IndexActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds only this activity's view listener, so notifying it never reaches listeners that other
     * components registered elsewhere.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current during init_ and super.onCreate means the registration in
        // init_ attaches to onViewChangedNotifier_. Restoring the previous one afterwards leaves
        // the shared current notifier as it was for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields and afterInject are ready
        // before the parent's onCreate body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, which is fine because the
        // setContentView overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_index);
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferencesInterface = new SharedPreferencesInterface_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ builds a new adapter on every call, so each activity instance gets its own
        // adapter bound to this context.
        mAdapter = ListAdapter_.getInstance_(this);
        garlanoRestClient = new GarlanoRestClient_(this);
        // afterInject runs only after all three collaborators are assigned, so it can use any of
        // them.
        afterInject();
    }

    /**
     * Each setContentView variant notifies only after the content is in place, so findViewById in
     * onViewChanged sees the new hierarchy. Calling any variant again repeats the lookups, the
     * listener setup and afterViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each factory returns a builder whose target is IndexActivity_, so the started activity
     * receives this injection and binding.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout has no such id; the field then holds null,
        // and the checks below skip its listener.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        drawer = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.findViewById(R.id.nav_view));
        loginLink = ((TextView) hasViews.findViewById(R.id.loginLink));
        PrivacyLink = ((TextView) hasViews.findViewById(R.id.PrivacyLink));
        TermsLink = ((TextView) hasViews.findViewById(R.id.TermsLink));
        mContentView = hasViews.findViewById(R.id.fullscreen_content);
        lst_menu_items = ((ExpandableHeightListView) hasViews.findViewById(R.id.lst_menu_items));
        // These links need only a click handler and no field, so they are held in locals.
        View view_homeLink = hasViews.findViewById(R.id.homeLink);
        View view_contactLink = hasViews.findViewById(R.id.contactLink);
        View view_aboutLink = hasViews.findViewById(R.id.aboutLink);
        View view_paymentLink = hasViews.findViewById(R.id.paymentLink);
        if (view_homeLink != null) {
            view_homeLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    IndexActivity_.this.onHome();
                }
            });
        }
        // loginLink, TermsLink and PrivacyLink are both stored as fields and given click handlers,
        // unlike the local-only links.
        if (loginLink != null) {
            loginLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    IndexActivity_.this.onLogin();
                }
            });
        }
        if (view_contactLink != null) {
            view_contactLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    IndexActivity_.this.onContact();
                }
            });
        }
        if (view_aboutLink != null) {
            view_aboutLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    IndexActivity_.this.onAbout();
                }
            });
        }
        if (TermsLink != null) {
            TermsLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    IndexActivity_.this.onTermsLink();
                }
            });
        }
        if (PrivacyLink != null) {
            PrivacyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    IndexActivity_.this.onPrivacyLink();
                }
            });
        }
        if (view_paymentLink != null) {
            view_paymentLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    IndexActivity_.this.onPayment();
                }
            });
        }
        // afterViews comes after every field is assigned and every listener is attached, so it may
        // rely on all of them.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LOGIN_REQUEST_CODE is handled here. onLoginResult receives just the result code; the
        // returned Intent is not passed on.
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                onLoginResult(resultCode);
                break;
        }
    }

    /**
     * Each UI-thread override posts the parent's method to the main thread with no delay and
     * returns without waiting. The body runs in a later main-thread message, even when the caller
     * is already on that thread.
     */
    @Override
    void buildNotification() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.buildNotification();
            }
        }, 0);
    }

    @Override
    protected void reloadList() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.reloadList();
            }
        }, 0);
    }

    /**
     * model is final so the Runnable can capture it; the parent method receives the same reference
     * once the task runs.
     */
    @Override
    void showPRIVACY(final InformationModel model) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.showPRIVACY(model);
            }
        }, 0);
    }

    @Override
    void showSERVICE(final InformationModel model) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.showSERVICE(model);
            }
        }, 0);
    }

    @Override
    void showAbout(final InformationModel model) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.showAbout(model);
            }
        }, 0);
    }

    @Override
    void showPayment(final InformationModel model) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.showPayment(model);
            }
        }, 0);
    }

    /**
     * The fragment swap is deferred in the same way, so code that follows a call cannot assume the
     * new fragment is already attached.
     */
    @Override
    public void changeFragment(final android.support.v4.app.Fragment fragment, final boolean init) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.changeFragment(fragment, init);
            }
        }, 0);
    }

    @Override
    void checkLoginStatus() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndexActivity_.super.checkLoginStatus();
            }
        }, 0);
    }

    /**
     * Each background override runs the parent's method on a worker thread, and the caller returns
     * at once. Any Throwable is handed to the process's default uncaught-exception handler, so a
     * failure is reported as it would be for an uncaught exception on that thread instead of
     * stopping inside the executor.
     */
    @Override
    void getCategory() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    IndexActivity_.super.getCategory();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getAbout() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    IndexActivity_.super.getAbout();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getSERVICE() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    IndexActivity_.super.getSERVICE();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getPRIVACY() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    IndexActivity_.super.getPRIVACY();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getPayment() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    IndexActivity_.super.getPayment();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getUserData() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    IndexActivity_.super.getUserData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Menu row view: it inflates the item_menu layout into itself and binds textViewMenu and
     * imageViewNext.
     */
    public static final class ListViewHolder_ extends IndexActivity.ListViewHolder
            implements HasViews, OnViewChangedListener {

        /**
         * Guards inflation so the layout is added once, even if onFinishInflate is called by build
         * and again later.
         */
        private boolean alreadyInflated_ = false;

        private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

        public ListViewHolder_(Context context) {
            super(context);
            init_();
        }

        public static IndexActivity.ListViewHolder build(Context context) {
            ListViewHolder_ instance = new ListViewHolder_(context);
            // A view constructed in code does not receive onFinishInflate from inflation, so build
            // calls it to inflate and bind the row.
            instance.onFinishInflate();
            return instance;
        }

        @Override
        public void onFinishInflate() {
            if (!alreadyInflated_) {
                alreadyInflated_ = true;
                // The layout is inflated into this view, then the notifier fires so onViewChanged
                // finds the new children.
                inflate(getContext(), R.layout.item_menu, this);
                onViewChangedNotifier_.notifyViewChanged(this);
            }
            // The parent's onFinishInflate runs on every call; only the inflation and binding
            // above are limited to the first call.
            super.onFinishInflate();
        }

        private void init_() {
            // The notifier swap makes the registration land on this row's own notifier, so
            // notifying one row never binds another.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            // Only textViewMenu gets a click handler, which calls menu_Click; imageViewNext is
            // only bound.
            textViewMenu = ((TextView) hasViews.findViewById(R.id.textViewMenu));
            imageViewNext = ((ImageView) hasViews.findViewById(R.id.imageViewNext));
            if (textViewMenu != null) {
                textViewMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        ListViewHolder_.this.menu_Click();
                    }
                });
            }
        }

    }

    /**
     * Adapter wrapper that stores the context, copies it into mContext and then calls initAdapter.
     */
    public static final class ListAdapter_ extends IndexActivity.ListAdapter {

        private Context context_;

        /**
         * The constructor is private, so instances come only from getInstance_.
         */
        private ListAdapter_(Context context) {
            context_ = context;
            init_();
        }

        public static ListAdapter_ getInstance_(Context context) {
            return new ListAdapter_(context);
        }

        private void init_() {
            // mContext is assigned before initAdapter, so initAdapter can use the context.
            mContext = context_;
            initAdapter();
        }

        /**
         * rebind swaps in a new context and repeats init_, so initAdapter runs again against the
         * new context.
         */
        public void rebind(Context context) {
            context_ = context;
            init_();
        }

    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IndexActivity_.class);
        }

        /**
         * The fragment's activity serves as the launching context, while the fragment itself is
         * kept so a result can go back to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), IndexActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IndexActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A launch path is chosen in this order: support fragment, platform fragment, Activity
         * context, and finally a plain start. Example: with an application context and no
         * fragment, the last branch runs; requestCode is unused there, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
