/*
 * Wires RegistrationIntentService's fields and routes intents to registrationAction.
 * intent(context).registrationAction().start() starts this class with the action
 * "registrationAction". onCreate fills the preferences and REST client fields, and onHandleIntent
 * runs registrationAction when that action arrives.
 */
package com.garlano.Service;

import android.content.Context;
import android.content.Intent;

import com.garlano.api.GarlanoRestClient_;
import com.garlano.libs.SharedPreferencesInterface_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class RegistrationIntentService_ extends RegistrationIntentService {

    public final static String ACTION_REGISTRATION_ACTION = "registrationAction";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        sharedPreferencesInterface = new SharedPreferencesInterface_(this);
        garlanoRestClient = new GarlanoRestClient_(this);
    }

    @Override
    public void onCreate() {
        // The fields are set before super.onCreate, so they exist before any intent is handled.
        init_();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String action = intent.getAction();
        // Intents with any other action, or with none, are ignored.
        if (ACTION_REGISTRATION_ACTION.equals(action)) {
            super.registrationAction();
        }
    }

    @SuppressWarnings("unused")
    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, RegistrationIntentService_.class);
        }

        public IntentBuilder_ registrationAction() {
            action(ACTION_REGISTRATION_ACTION);
            return this;
        }

    }

}
