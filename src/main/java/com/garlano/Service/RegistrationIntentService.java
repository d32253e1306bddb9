/*
 * Registers the device for push messages and records the outcome in shared preferences. A start
 * intent with the registration action reaches registrationAction through
 * RegistrationIntentService_, which fills the preferences and REST client fields first.
 * registrationAction fetches an Instance ID token for the configured sender, posts it to the API
 * through sendRegistrationToServer, subscribes it to each topic in TOPICS and stores
 * SENT_TOKEN_TO_SERVER. It then broadcasts "registrationComplete" whether or not a step failed.
 */
package com.garlano.Service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.garlano.R;
import com.garlano.api.GarlanoRestClient;
import com.garlano.api.models.DeviceResponse;
import com.garlano.libs.SharedPreferencesInterface_;

import java.io.IOException;

import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.http.HttpAuthentication;
import org.springframework.web.client.HttpServerErrorException;

@EIntentService
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Each entry is subscribed as "/topics/" plus its name, so "global" becomes "/topics/global".
     */
    private static final String[] TOPICS = {"global"};

    @Pref
    SharedPreferencesInterface_ sharedPreferencesInterface;
    @RestService
    GarlanoRestClient garlanoRestClient;

    public RegistrationIntentService() {
        super(TAG);
    }

    @ServiceAction
    void registrationAction() {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            Log.i(TAG, "GCM Registration Token received");

            // send registration token to server
            boolean sentToken = sendRegistrationToServer(token);

            // subscribe topic
            subscribeTopics(token);

            // remember whether the server has the token
            sharedPreferencesInterface.edit()
                    .SENT_TOKEN_TO_SERVER().put(sentToken)
                    .apply();
        } catch (Exception e) {
            // Any failure lands here and records false, including a topic subscription that throws
            // after the server has already accepted the token.
            Log.d(TAG, "Failed to complete token refresh", e);

            sharedPreferencesInterface.edit()
                    .SENT_TOKEN_TO_SERVER().put(false)
                    .apply();
        }

        // broadcast to ui
        Intent registrationComplete = new Intent("registrationComplete");
        sendBroadcast(registrationComplete);
    }

    /**
     * Left empty; RegistrationIntentService_ overrides it and calls registrationAction when the
     * registration action arrives.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Returns true only when the API replies with status true, and the reply's access token is
     * then stored in apiAccessToken. A server error logs the response body, any other exception
     * prints its stack trace, and both return false.
     */
    private boolean sendRegistrationToServer(String token) {
        boolean result = false;

        // The root URL is read from preferences on each call, so a changed apiHost applies to the
        // next registration.
        garlanoRestClient.setRootUrl(sharedPreferencesInterface.apiHost().get());

        // The authentication header value is read from a string resource each time a request asks
        // for it.
        garlanoRestClient.setAuthentication(new HttpAuthentication() {
            @Override
            public String getHeaderValue() {
                return getString(R.string.private_key);
            }
        });

        try {
            DeviceResponse response = garlanoRestClient.DeviceRegister(token);
            if (response != null && response.status) {// success
                sharedPreferencesInterface.edit()
                        .apiAccessToken().put(response.data.AccessToken)
                        .apply();

                result = true;
            }
        } catch (HttpServerErrorException e) {
            String errorMessage = e.getResponseBodyAsString();
            Log.e(TAG, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);

        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
