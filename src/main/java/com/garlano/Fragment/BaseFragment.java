/*
 * Base for screens that call the REST API, show a blocking progress dialog, keep a shopping cart
 * in shared preferences and search from the options menu. afterInject points the injected REST
 * client at the host stored in preferences and gives it an authentication header built from the
 * stored token. The cart helpers move a ShoppingCart to and from Jackson JSON in the shoppingCart
 * preference, and AddToCart reads, modifies and writes it back through GetCart and SaveCart. The
 * search menu item's listener passes submitted text to each subclass's onSearch; permission and
 * image-path helpers support picking pictures.
 */
package com.garlano.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient;
import com.garlano.libs.SharedPreferencesInterface_;
import com.garlano.libs.ShoppingCart;
import com.garlano.libs.ShoppingCartItem;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.http.HttpAuthentication;

@EFragment
public abstract class BaseFragment extends Fragment {

    /**
     * Injected preferences and REST client; both must be present before afterInject runs, since it
     * reads the first to configure the second.
     */
    @Pref
    protected SharedPreferencesInterface_ sharedPreferencesInterface;
    @RestService
    protected GarlanoRestClient garlanoRestClient;

    /**
     * At most one dialog is tracked; showProgress dismisses any earlier one before creating
     * another.
     */
    protected MaterialDialog progressDialog;
    /**
     * Request code given to requestPermissions, so the activity's permission result callback can
     * recognise this request.
     */
    public static final int REQUEST_PERMISSION = 9;
    /**
     * Keyword that onCreateOptionsMenu puts back into the search view when the menu is rebuilt.
     */
    protected String currentKeyword;

    @AfterInject
    void afterInject() {
        garlanoRestClient.setRootUrl(sharedPreferencesInterface.apiHost().get());
        garlanoRestClient.setAuthentication(new HttpAuthentication() {
            @Override
            public String getHeaderValue() {
                // Read each time the header value is asked for, so a token stored after injection
                // is still used.
                return sharedPreferencesInterface.apiAccessToken().get();
            }
        });
    }

    @UiThread
    void showProgress() {
        if (getActivity() == null) return;   // the screen was left before this ran
        // Dismissing the earlier dialog first stops repeated calls from stacking dialogs.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.progress_content)
                .progress(true, 0)
                .build();
        progressDialog.show();
    }

    @UiThread
    void hideProgress() {
        // Does nothing when no dialog is showing, so repeated calls have no effect.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void SaveCart(ShoppingCart cartList) {
        try {
            ObjectMapper om = new ObjectMapper();
            String shoppingCart = om.writeValueAsString(cartList);
            // apply() writes the preference asynchronously; if serialisation fails, the stored
            // cart is left unchanged.
            sharedPreferencesInterface.edit().shoppingCart().put(shoppingCart).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ShoppingCart GetCart() {
        ShoppingCart cartList = new ShoppingCart();
        try {
            // An absent preference reads as "[]", an empty JSON array, which gives an empty cart;
            // on a parse failure the fresh cart created above is returned.
            String shoppingCart = sharedPreferencesInterface.shoppingCart().getOr("[]");
            ObjectMapper om = new ObjectMapper();
            cartList = om.readValue(shoppingCart, ShoppingCart.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartList;
    }

    protected void AddToCart(ShoppingCartItem cartItem) {
        try {
            // Read-modify-write: if the stored JSON cannot be parsed, GetCart returns an empty
            // cart, so saving it leaves only the new item.
            ShoppingCart cartList = GetCart();
            cartList.add(cartItem);
            SaveCart(cartList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves the SearchView's default handling in place for both typing
            // and submission.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            onSearch(s);
            return false;
        }
    };

    protected abstract void onSearch(String s);

    protected boolean requestPermission() {
        boolean valid = true;
        // Below Android M, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermissionResult = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            // Only read access is checked, but read and camera are requested together; false means
            // the prompt was shown and the caller must wait for the REQUEST_PERMISSION result.
            if (readPermissionResult != PackageManager.PERMISSION_GRANTED) {
                valid = false;
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_PERMISSION
                );
            }
        }
        return valid;
    }

    protected String getPicturePath(Intent data) {
        // data must be non-null, and its Uri is the content the MediaStore query resolves.
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        // Reads the DATA column of the first row, which holds the file path of the selected image.
        // With no cursor, no row or no such column, the path is null.
        if (cursor == null) return null;
        String picturePath = null;
        try {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) picturePath = cursor.getString(columnIndex);
        } finally {
            // The finally block closes the cursor even if reading the column throws.
            cursor.close();
        }
        return picturePath;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            // If the menu has no action_search item or its action view is not a SearchView, the
            // exception is ignored and the menu appears without search handling.
            MenuItem item = menu.findItem(R.id.action_search);
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setOnQueryTextListener(queryListener);
            // Re-expands the search field and restores the previous keyword; passing false fills
            // it without submitting again.
            if (currentKeyword != null && !currentKeyword.isEmpty()) {
                item.expandActionView();
                searchView.setQuery(currentKeyword, false);
            }
        } catch (Exception ex) {
        }
    }
}
