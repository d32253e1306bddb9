/*
 * Hosts the sign-in flow by swapping fragments into the fullscreen_content container, starting
 * with the login fragment, which gets no back-stack entry, while later screens are pushed through
 * changeFragment. The activity listens to back-stack changes, so the toolbar up arrow shows only
 * while a screen can be popped. When Back leaves the first screen, the activity finishes with the
 * failure result code that IndexActivity reads.
 */
package com.garlano;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garlano.Fragment.AuthLoginFragment_;
import com.garlano.libs.OnIndexInteractionListener;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_auth)
public class AuthActivity extends AppCompatActivity implements OnIndexInteractionListener,
        FragmentManager.OnBackStackChangedListener {
    public static final String INDEX_TAG = "com.garlano.INDEX";

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    protected FragmentManager mFragmentManager;

    @AfterInject
    void afterInject() {

    }

    @AfterViews
    void afterViews() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(this);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.title_activity_login);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping fires onBackStackChanged, which hides the arrow again once the stack is
                // empty.
                mFragmentManager.popBackStack();
            }
        });

        // init is true, so the login screen has no back-stack entry and Back on it finishes the
        // activity instead of emptying the container.
        changeFragment(AuthLoginFragment_.builder().build(), true);
        shouldDisplayHomeUp();
    }

    public void shouldDisplayHomeUp() {
        // The login fragment is not counted, so on the first screen this is 0 and the arrow is
        // hidden; after one pushed screen it is 1 and the arrow shows.
        boolean canback = getSupportFragmentManager().getBackStackEntryCount() > 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(canback);
        getSupportActionBar().setHomeButtonEnabled(canback);
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();
    }

    @Override
    public void onBackPressed() {
        // This runs before super handles Back, which finishes the activity on the first screen. If
        // the stack is then empty, IndexActivity's onLoginResult gets a failed login.
        boolean moreThanOneEntry = getSupportFragmentManager().getBackStackEntryCount() > 1;
        if (!moreThanOneEntry) {
            setResult(IndexActivity.LOGIN_RESULT_CODE_FAIL);
        }
        super.onBackPressed();
    }

    @Override
    public void popBackStack() {
        mFragmentManager.popBackStack();
    }

    @Override
    public void popBackStackToTop()
    {
        // popBackStack only queues the pops, so the count and entries read in this loop stay as
        // they were; popping entry 0 inclusive removes every pushed screen and returns to the
        // login fragment.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for(int i = 0; i < count; ++i)
        {
            int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
            mFragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @UiThread
    @Override
    public void changeFragment(Fragment fragment, boolean init) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // With init the fragment is tagged and kept off the back stack; otherwise it is pushed so
        // Back or the up arrow returns to the previous screen.
        if (init) {
            ft.replace(R.id.fullscreen_content, fragment, INDEX_TAG);
        } else {
            ft.replace(R.id.fullscreen_content, fragment);
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
