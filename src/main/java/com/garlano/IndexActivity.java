/*
 * Runs the main screen: a navigation drawer whose category menu is fetched from the REST client as
 * a tree, a content area where fragments are swapped, and drawer links that show server-supplied
 * HTML pages in dialogs or start AuthActivity. Network calls run in @Background methods and pass
 * results to @UiThread methods, which touch the views and the adapter. Login state lives in shared
 * preferences: getUserData refreshes it from the server at start, logout clears it, and
 * checkLoginStatus renders it into the login link. The drawer menu is navigated by a path of
 * indexes into the category tree, shared by nextLevelList, prevLevelList and getProductByCategory.
 */
package com.garlano;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.Fragment.ContactCustomerFragment_;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.NotificationFragment_;
import com.garlano.Fragment.ShoppingCenterByClassFragment_;
import com.garlano.api.GarlanoRestClient;
import com.garlano.api.models.InformationModel;
import com.garlano.api.models.InformationResponse;
import com.garlano.api.models.LoginModel;
import com.garlano.api.models.LoginResponse;
import com.garlano.api.models.NotificationModel;
import com.garlano.api.models.ProductClassModel;
import com.garlano.api.models.ProductClassResponse;
import com.garlano.libs.ExpandableHeightListView;
import com.garlano.libs.OnIndexInteractionListener;
import com.garlano.libs.SharedPreferencesInterface_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.http.HttpAuthentication;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EActivity(R.layout.activity_index)
public class IndexActivity extends AppCompatActivity implements OnIndexInteractionListener {
    public static final String INDEX_TAG = "com.garlano.INDEX";
    public static final int LOGIN_REQUEST_CODE = 1;
    /**
     * Returned by AuthActivity; LOGIN_RESULT_CODE_FAIL is what it sets when Back leaves its first
     * screen.
     */
    public static final int LOGIN_RESULT_CODE_SUCCESS = 1;
    public static final int LOGIN_RESULT_CODE_FAIL = 2;
    @ViewById(R.id.PrivacyLink)
    protected TextView PrivacyLink;
    @ViewById(R.id.TermsLink)
    protected TextView TermsLink;
    @Pref
    SharedPreferencesInterface_ sharedPreferencesInterface;
    @ViewById(R.id.drawer_layout)
    protected DrawerLayout drawer;
    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;
    @ViewById(R.id.nav_view)
    protected NavigationView navigationView;
    @ViewById(R.id.loginLink)
    protected TextView loginLink;
    @ViewById(R.id.fullscreen_content)
    protected View mContentView;
    protected FragmentManager mFragmentManager;
    @ViewById(R.id.lst_menu_items)
    protected ExpandableHeightListView lst_menu_items;
    @RestService
    GarlanoRestClient garlanoRestClient;
    @Bean
    protected ListAdapter mAdapter;
    /**
     * Root of the category tree built by getCategory; replaced with a new list on each load.
     */
    ArrayList<CategoryMenu> dataList;
    /**
     * Path of indexes from the root list to the submenu now shown in the drawer; its size is the
     * adapter's currentLevel.
     */
    ArrayList<Integer> indexRecord;

    @AfterInject
    void afterInject() {
        garlanoRestClient.setRootUrl(sharedPreferencesInterface.apiHost().get());
        // The header value is read from preferences each time it is requested, so a token stored
        // later is used without rebuilding the client.
        garlanoRestClient.setAuthentication(new HttpAuthentication() {
            @Override
            public String getHeaderValue() {
                return sharedPreferencesInterface.apiAccessToken().get();
            }
        });

    }

    @AfterViews
    void afterViews() {
        mFragmentManager = getSupportFragmentManager();
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.title_activity_index);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                checkLoginStatus();
            }
        };

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The server check runs in the background; checkLoginStatus below first shows the stored
        // state, and getUserData refreshes the link again when it finishes.
        getUserData();

        checkLoginStatus();
        changeFragment(IndexFragment.newInstance(), true);
        // buildList creates indexRecord and attaches the adapter before getCategory fills the
        // menu, so a tap on a loaded row finds the path list ready.
        buildList();

        getCategory();
        buildNotification();
    }

    @UiThread
    void buildNotification() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only launches with the action "Notification" open a notification; the fragment is pushed
        // above the index fragment, so Back returns to it.
        if (action != null && action.equals("Notification")) {
            Bundle data = intent.getExtras();
            NotificationModel model = new NotificationModel();
            model.Title = data.getString("Title");
            model.Context = data.getString("Context");
            model.Link = data.getString("Link");
            model.ImageUrl = data.getString("ImageUrl");
            model.SendDate = data.getString("SendDate");
            changeFragment(NotificationFragment_.builder().model(model).build(), false);
        }
    }

    @Background
    void getCategory() {
        // A fresh list is used for each load. The finally block has reloadList hand it to the
        // adapter even when loading failed, so the menu then shows whatever was fetched, possibly
        // nothing.
        dataList = new ArrayList<>();
        try {
            refGetCategory(dataList, "0", "0");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reloadList();
        }
    }

    /**
     * Builds the tree depth first with one request per node that has children. Each child call
     * uses this call's level plus one and the item's id as parent: the root call ("0", "0")
     * fetches children with level "1" and parentId set to the item id. An item whose own level is
     * "3" gets a null menu and no request. A failure in one branch is caught here, so its siblings
     * still load and that branch keeps whatever was added before the error.
     */
    void refGetCategory(ArrayList<CategoryMenu> menu, String level, String parentId) {
        try {
            ProductClassResponse response = garlanoRestClient.getProductListByClass(level, parentId, "PH");
            if (response.status) {
                for (ProductClassModel productClass : response.data.product_class) {
                    CategoryMenu subItem = new CategoryMenu();
                    subItem.id = String.valueOf(productClass.id);
                    subItem.title = productClass.name;
                    subItem.level = productClass.level;
                    subItem.parentId = productClass.parentId;
                    if (!productClass.level.equals("3")) {
                        int nextLevel = Integer.parseInt(level) + 1;
                        ArrayList<CategoryMenu> SubMenu = new ArrayList<>();
                        refGetCategory(SubMenu, String.valueOf(nextLevel), String.valueOf(productClass.id));
                        subItem.menu = SubMenu;
                    } else {
                        subItem.menu = null;
                    }
                    menu.add(subItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    protected void reloadList() {
        mAdapter.dataList = dataList;
        mAdapter.notifyDataSetChanged();
    }

    private void buildList() {
        indexRecord = new ArrayList<>();
        lst_menu_items.setExpanded(true);
        lst_menu_items.setAdapter(mAdapter);
    }

    /**
     * Descends one level: the tapped index is appended and the path walked from the root. With
     * indexRecord [2, 0] the list shown is dataList.get(2).menu.get(0).menu, and currentLevel 2
     * makes the adapter add a back row.
     */
    public void nextLevelList(int index) {
        indexRecord.add(new Integer(index));
        ArrayList<CategoryMenu> menu = new ArrayList<>();
        menu.addAll(dataList);
        for (Integer i : indexRecord) {
            menu = menu.get(i).menu;
        }
        mAdapter.dataList = menu;
        mAdapter.currentLevel = indexRecord.size();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The path is walked without changing it, so the drawer keeps its current level. The chosen
     * category's screen replaces everything on the back stack, which leaves the index fragment
     * beneath it.
     */
    public void getProductByCategory(int index) {
        ArrayList<CategoryMenu> menu = new ArrayList<>();
        menu.addAll(dataList);
        for (Integer i : indexRecord) {
            menu = menu.get(i).menu;
        }

        CategoryMenu Current = menu.get(index);
        popBackStackToTop();
        changeFragment(ShoppingCenterByClassFragment_.builder().id(Current.id).level(Current.level).build(), false);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Called only from the back row, which exists only when currentLevel is above 0, so
     * indexRecord is never empty here. Dropping the last index and walking the rest gives the
     * parent list; an empty path gives a copy of the root list and currentLevel 0 removes the back
     * row.
     */
    public void prevLevelList() {
        indexRecord.remove(indexRecord.size() - 1);
        ArrayList<CategoryMenu> menu = new ArrayList<>();
        menu.addAll(dataList);
        for (Integer i : indexRecord) {
            menu = menu.get(i).menu;
        }
        mAdapter.dataList = menu;
        mAdapter.currentLevel = indexRecord.size();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes Back first; only with it closed does Back pop fragments or finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void popBackStackToTop() {
        // Same queued pops as in AuthActivity: every pushed fragment is removed and the untracked
        // index fragment stays.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
            mFragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Click(R.id.homeLink)
    void onHome() {
        popBackStackToTop();
        drawer.closeDrawer(GravityCompat.START);
    }

    @Click(R.id.loginLink)
    void onLogin() {
        drawer.closeDrawer(GravityCompat.START);
        boolean IsLogin = sharedPreferencesInterface.IsLogin().get();
        // Logged in, the link offers sign-out behind a confirmation; otherwise it opens
        // AuthActivity and the answer arrives in onLoginResult.
        if (IsLogin) {
            checkLoginStatus();
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_alert)
                    .content(R.string.dialog_logout)
                    .positiveText(android.R.string.yes)
                    .negativeText(android.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Clearing both keys means checkLoginStatus falls back to the login
                            // title.
                            sharedPreferencesInterface
                                    .edit()
                                    .IsLogin()
                                    .put(false)
                                    .UserInfo()
                                    .remove()
                                    .apply();
                            checkLoginStatus();
                        }
                    }).show();
        } else {
            AuthActivity_.intent(this).startForResult(LOGIN_REQUEST_CODE);
        }
    }

    @Click(R.id.contactLink)
    void onContact() {
        drawer.closeDrawer(GravityCompat.START);
        changeFragment(ContactCustomerFragment_.builder().build(), false);
    }

    @Click(R.id.aboutLink)
    void onAbout() {
        drawer.closeDrawer(GravityCompat.START);
        getAbout();
    }

    @Click(R.id.TermsLink)
    void onTermsLink() {
        drawer.closeDrawer(GravityCompat.START);
        getSERVICE();
    }

    @Click(R.id.PrivacyLink)
    void onPrivacyLink() {
        drawer.closeDrawer(GravityCompat.START);
        getPRIVACY();
    }


    @Background
    void getAbout() {
        try {
            // Page keys "ABOUT", "SERVICE", "PRIVACY" and "PAY" pick the page; on a false status
            // or any exception no dialog opens and only the stack trace is printed.
            InformationResponse response = garlanoRestClient.getInformation("ABOUT", "PH");
            if (response.status) {
                showAbout(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void getSERVICE() {
        try {
            InformationResponse response = garlanoRestClient.getInformation("SERVICE", "PH");
            if (response.status) {
                showSERVICE(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void getPRIVACY() {
        try {
            InformationResponse response = garlanoRestClient.getInformation("PRIVACY", "PH");
            if (response.status) {
                showPRIVACY(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showPRIVACY(InformationModel model) {
        // The dialog is built before findViewById so the custom WebView exists; the page's Context
        // field is loaded as HTML and the dialog shown after.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");
        dialog.show();
    }

    @UiThread
    void showSERVICE(InformationModel model) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");
        dialog.show();
    }

    @UiThread
    void showAbout(InformationModel model) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");
        dialog.show();
    }


    @Click(R.id.paymentLink)
    void onPayment() {
        drawer.closeDrawer(GravityCompat.START);
        getPayment();
    }

    @Background
    void getPayment() {
        try {
            InformationResponse response = garlanoRestClient.getInformation("PAY", "PH");
            if (response.status) {
                showPayment(response.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showPayment(InformationModel model) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(model.PageTitle)
                .customView(R.layout.dialog_webview, true)
                .positiveText(android.R.string.ok)
                .build();
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        webView.loadDataWithBaseURL("", model.Context, "text/html", "UTF-8", "");
        dialog.show();
    }


    @OnActivityResult(LOGIN_REQUEST_CODE)
    void onLoginResult(int resultCode) {
        // Only success refreshes the link; the fail code from AuthActivity leaves it as it was.
        if (resultCode == LOGIN_RESULT_CODE_SUCCESS) {
            checkLoginStatus();
        }
    }

    @Override
    public void popBackStack() {
        mFragmentManager.popBackStack();
    }

    @UiThread
    @Override
    public void changeFragment(Fragment fragment, boolean init) {
        // Any exception from building or committing the transaction is printed and that fragment
        // change is dropped.
        try {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (init) {
                ft.replace(R.id.fullscreen_content, fragment, INDEX_TAG);
            } else {
                ft.replace(R.id.fullscreen_content, fragment);
                ft.addToBackStack(null);
            }
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void checkLoginStatus() {
        try {
            boolean IsLogin = sharedPreferencesInterface.IsLogin().get();
            // The link shows the stored user's Name with a sign-out hint; if UserInfo cannot be
            // parsed the exception is printed and the link keeps its previous text.
            if (IsLogin) {
                ObjectMapper mapper = new ObjectMapper();
                String json = sharedPreferencesInterface.UserInfo().get();
                LoginModel model = mapper.readValue(json, LoginModel.class);
                loginLink.setText(String.format("%s (Sign out)", model.Name));
            } else {
                loginLink.setText(R.string.toolbar_login_title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void getUserData() {
        // result stays false unless the server confirms the user, so a false status, an HTTP error
        // or any other exception clears the stored login in the finally block.
        boolean result = false;
        try {
            LoginResponse response = garlanoRestClient.userStatus();
            if (response.status) {
                ObjectMapper mapper = new ObjectMapper();
                String json = mapper.writeValueAsString(response.data);
                // The response data is stored as JSON so checkLoginStatus can read it back into a
                // LoginModel.
                sharedPreferencesInterface.edit().IsLogin().put(true).UserInfo().put(json).apply();
                result = true;
            }
        } catch (HttpClientErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e("Index", response);
        } catch (HttpServerErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e("Index", response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!result) {
                sharedPreferencesInterface.edit().IsLogin().put(false).UserInfo().remove().apply();
            }
            checkLoginStatus();
        }
    }

    /**
     * One node of the category tree; menu is null for items whose level is "3" and otherwise holds
     * the children fetched, possibly none.
     */
    private class CategoryMenu {
        String id;
        String title;
        String level;
        String parentId;
        ArrayList<CategoryMenu> menu;
    }

    @EBean
    public static class ListAdapter extends BaseAdapter {
        @RootContext
        public Context mContext;
        public ArrayList<CategoryMenu> dataList;
        public int currentLevel;
        public int prevIndex;

        @AfterInject
        void initAdapter() {
            // Starting with an empty list lets getCount and getView run before the first load
            // arrives.
            dataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // Above level 0 an extra row for going back sits at position 0, so three items at
            // level 1 give a count of 4 and position 2 maps to dataList.get(1).
            return currentLevel == 0 ? dataList.size() : dataList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return currentLevel == 0 ? dataList.get(position) : position == 0 ? null : dataList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder holder;
            if (convertView == null) {
                // New rows are built with the adapter's root context, which menu_Click casts to
                // IndexActivity.
                holder = IndexActivity_.ListViewHolder_.build(mContext);
            } else {
                holder = (ListViewHolder) convertView;
            }
            if (currentLevel == 0) {
                holder.bind(dataList.get(position).title, position, dataList.get(position).menu != null && dataList.get(position).menu.size() > 0, currentLevel);
            } else {
                if (position == 0) {
                    // The back row is bound with index -1, the value bind and menu_Click take as
                    // going back.
                    holder.bind(null, position - 1, false, currentLevel); //Go Back
                } else {
                    // An arrow and a descent need a non-null, non-empty submenu, so a node whose
                    // children failed to load acts like a leaf and opens its products.
                    holder.bind(dataList.get(position - 1).title, position - 1, (dataList.get(position - 1).menu != null && dataList.get(position - 1).menu.size() > 0), currentLevel);
                }
            }
            return holder;
        }
    }

    @EViewGroup(R.layout.item_menu)
    public static class ListViewHolder extends FrameLayout {

        @ViewById
        TextView textViewMenu;
        @ViewById
        ImageView imageViewNext;
        public Context mContext;
        boolean hasMenu;
        int currentIndex;

        public ListViewHolder(Context context) {
            super(context);
            mContext = context;
        }

        public void bind(String title, int index, boolean hasMenu, int level) {
            // A negative index marks the back row and shows the back label instead of a title.
            if (index < 0) {
                textViewMenu.setText(R.string.menu_back);
            } else {
                textViewMenu.setText(title);
            }
            if(level == 0) {
                textViewMenu.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
                textViewMenu.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                imageViewNext.setImageResource(R.drawable.ic_arrow_red);
            } else if(level == 1) {
                textViewMenu.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
                textViewMenu.setTextColor(ContextCompat.getColor(mContext, R.color.colorPurple));
                imageViewNext.setImageResource(R.drawable.ic_arrow_purple);
            } else if(level == 2) {
                textViewMenu.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
                textViewMenu.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                imageViewNext.setImageResource(R.drawable.ic_arrow_green);
            } else if(level == 3) {
                textViewMenu.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
                textViewMenu.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                imageViewNext.setImageResource(R.drawable.ic_arrow_blue);
            }
            // The arrow appears only when the row has a submenu to open.
            imageViewNext.setVisibility(hasMenu ? View.VISIBLE : View.GONE);
            currentIndex = index;
            this.hasMenu = hasMenu;
        }

        @Click(R.id.textViewMenu)
        void menu_Click() {
            // Three outcomes: the back row climbs one level, a row with children descends, and a
            // leaf opens its category's products.
            if (currentIndex < 0) {
                ((IndexActivity) mContext).prevLevelList();
            } else if (hasMenu) {
                ((IndexActivity) mContext).nextLevelList(currentIndex);
            } else {
                ((IndexActivity) mContext).getProductByCategory(currentIndex);
            }
        }
    }

}
