/*
 * Sets up the shared ApplicationManager when the token service is created, and sends each
 * refreshed FCM token that the base class hands over to the app server through
 * RegisterFcmTokenWebMethod.
 */
package com.welmevo.inshad.control.fcm;

import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.model.web.webmethods.notification.RegisterFcmTokenWebMethod;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.fcm.services.BaseFirebaseInstanceIdService;

public class AppFirebaseInstanceIdService extends BaseFirebaseInstanceIdService {

    @Override
    public void onCreate() {
        // Runs before super.onCreate() so ApplicationManager is ready before the base class starts
        // its own work.
        ApplicationManager.init(getApplication(), getApplicationContext(), new AppValues(this));
        super.onCreate();
    }

    @Override
    protected void registerTokenAtAppServer(String refreshedToken) {
        RegisterFcmTokenWebMethod webMethod = new RegisterFcmTokenWebMethod(refreshedToken, null);
        webMethod.invoke();
    }
}
