package com.garlano.Service;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GarlanoInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        RegistrationIntentService_.intent(this.getApplication()).registrationAction().start();
    }
}
