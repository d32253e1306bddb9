/*
 * Decides at launch whether the device must first register for push messages or can verify an
 * existing session. With no stored access token, it checks Google Play services and starts the
 * registration service; the "registrationComplete" broadcast then reads SENT_TOKEN_TO_SERVER to
 * either open the index screen or show a failure toast. With a token, a background call sets the
 * REST client's host and auth header from preferences, fetches the user status and stores the user
 * data. It then opens the index screen, or if the call throws, it clears preferences and restarts
 * the process.
 */
package com.garlano;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garlano.Service.RegistrationIntentService_;
import com.garlano.api.GarlanoRestClient;
import com.garlano.api.models.LoginResponse;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.http.HttpAuthentication;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "MainActivity";
    @Pref
    SharedPreferencesInterface_ sharedPreferencesInterface;
    @RestService
    GarlanoRestClient garlanoRestClient;

    @Receiver(actions = "registrationComplete")
    protected void RegisterationComplete() {
        // getOr(false) treats a missing flag as not sent, which leads to the failure toast.
        boolean SentToken = sharedPreferencesInterface.SENT_TOKEN_TO_SERVER().getOr(false);
        if (SentToken) {
            onRedirectToIndexActivity();
        } else {
            onRegistrationFail();
        }
    }

    @AfterViews
    void afterViews() {
        String apiAccessToken = sharedPreferencesInterface.apiAccessToken().get();
        // An empty stored token means no session exists yet, so registration must run before any
        // authenticated call.
        if (apiAccessToken.isEmpty()) {
            if (checkPlayServices()) {
                RegistrationIntentService_
                        .intent(getApplication())
                        .registrationAction()
                        .start();
            }
        } else {
            checkLoginStatus();
        }
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Any non-success result returns false. Resolvable errors show a dialog and keep the
        // activity open; other errors finish it.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @UiThread
    public void onRegistrationFail() {
        Toast.makeText(this, R.string.registration_fail, Toast.LENGTH_LONG).show();
    }

    @UiThread
    public void onRedirectToIndexActivity() {
        IndexActivity_.intent(this).start();
        finish();
    }

    @Background
    void checkLoginStatus() {
        boolean LogedIn = false;
        try {
            String rootUrl = sharedPreferencesInterface.apiHost().get();
            garlanoRestClient.setRootUrl(rootUrl);
            // The header value is read from preferences on each request, so a token saved later
            // applies without resetting the client.
            garlanoRestClient.setAuthentication(new HttpAuthentication() {
                @Override
                public String getHeaderValue() {
                    return sharedPreferencesInterface.apiAccessToken().get();
                }
            });
            LoginResponse loginResponse = garlanoRestClient.userStatus();
            if (loginResponse.status) {
                ObjectMapper mapper = new ObjectMapper();
                String userData = mapper.writeValueAsString(loginResponse.data);
                sharedPreferencesInterface.edit().IsLogin().put(true).UserInfo().put(userData).apply();
            }
            // This is reached whenever userStatus returns without throwing, even when status is
            // false; in that case no user data is saved, but the redirect still happens.
            LogedIn = true;
        } catch (HttpClientErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e("Index", response);
        } catch (HttpServerErrorException e) {
            String response = e.getResponseBodyAsString();
            Log.e("Index", response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both outcomes are UI-thread methods, so the redirect or the restart is posted to the
            // main thread from this worker.
            if (LogedIn) {
                onRedirectToIndexActivity();
            } else {
                RestartApp();
            }
        }
    }

    @UiThread
    void RestartApp() {
        // Clearing every preference removes the token, so the restarted app goes through
        // registration again before the process exits.
        sharedPreferencesInterface.clear();
        Intent mIntent = new Intent(this, MainActivity_.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        finish();
        Runtime.getRuntime().exit(0);
    }

}
