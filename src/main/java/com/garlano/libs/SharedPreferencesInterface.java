/*
 * Declares the app's persisted settings for AndroidAnnotations, which generates the
 * SharedPreferencesInterface_ helper from it. Each method names one key and its annotation gives
 * the value returned when nothing is stored yet. UNIQUE scope makes the backing file name the
 * interface's simple name.
 */
package com.garlano.libs;

@org.androidannotations.annotations.sharedpreferences.SharedPref(org.androidannotations.annotations.sharedpreferences.SharedPref.Scope.UNIQUE)
public interface SharedPreferencesInterface {
    @org.androidannotations.annotations.sharedpreferences.DefaultString(value = "http://shop-api.example/")
    String apiHost();
    @org.androidannotations.annotations.sharedpreferences.DefaultString(value = "")
    String apiAccessToken();
    @org.androidannotations.annotations.sharedpreferences.DefaultBoolean(value = false)
    boolean SENT_TOKEN_TO_SERVER();
    @org.androidannotations.annotations.sharedpreferences.DefaultBoolean(value = false)
    boolean IsLogin();
    @org.androidannotations.annotations.sharedpreferences.DefaultString(value = "")
    String UserInfo();
    /**
     * Defaults to "[]" so an unset cart reads as an empty JSON array, not an empty string.
     */
    @org.androidannotations.annotations.sharedpreferences.DefaultString(value = "[]")
    String shoppingCart();
}
