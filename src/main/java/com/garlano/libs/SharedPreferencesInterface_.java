/*
 * Typed access to the "SharedPreferencesInterface" preferences file, matching the keys and
 * defaults declared in SharedPreferencesInterface. Reads go through the per-key field methods,
 * each returning a field object bound to one key and its default. Writes go through edit(), whose
 * editor chains per-key setters onto one SharedPreferences editor until apply() commits them. Key
 * strings and defaults here must stay identical to the interface's, or reads and writes will
 * disagree.
 */
package com.garlano.libs;

public final class SharedPreferencesInterface_
        extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper {

    public SharedPreferencesInterface_(android.content.Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; the file name must match UNIQUE
        // scope's naming so existing stored values are found.
        super(context.getSharedPreferences("SharedPreferencesInterface", android.content.Context.MODE_PRIVATE));
    }

    /**
     * A fresh editor per call; nothing is written until apply() is called on the returned editor.
     */
    public SharedPreferencesInterfaceEditor_ edit() {
        return new SharedPreferencesInterfaceEditor_(getSharedPreferences());
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField apiHost() {
        // Default repeats the interface's annotation; changing one without the other makes them
        // diverge.
        return stringField("apiHost", "http://shop-api.example/");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField apiAccessToken() {
        return stringField("apiAccessToken", "");
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField SENT_TOKEN_TO_SERVER() {
        return booleanField("SENT_TOKEN_TO_SERVER", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField IsLogin() {
        return booleanField("IsLogin", false);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField UserInfo() {
        return stringField("UserInfo", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField shoppingCart() {
        // "[]" is the empty-cart value, the same string ShoppingCart.ToOrderJson falls back to.
        return stringField("shoppingCart", "[]");
    }

    /**
     * Each method returns a field editor whose put(...) hands back this editor, so several keys
     * can be set in one chain before apply().
     */
    public static final class SharedPreferencesInterfaceEditor_
            extends org.androidannotations.api.sharedpreferences.EditorHelper<SharedPreferencesInterfaceEditor_> {

        SharedPreferencesInterfaceEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<SharedPreferencesInterfaceEditor_> apiHost() {
            // Editor fields take only the key; defaults matter only on reads.
            return stringField("apiHost");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<SharedPreferencesInterfaceEditor_> apiAccessToken() {
            return stringField("apiAccessToken");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<SharedPreferencesInterfaceEditor_> SENT_TOKEN_TO_SERVER() {
            return booleanField("SENT_TOKEN_TO_SERVER");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<SharedPreferencesInterfaceEditor_> IsLogin() {
            return booleanField("IsLogin");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<SharedPreferencesInterfaceEditor_> UserInfo() {
            return stringField("UserInfo");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<SharedPreferencesInterfaceEditor_> shoppingCart() {
            return stringField("shoppingCart");
        }
    }
}
