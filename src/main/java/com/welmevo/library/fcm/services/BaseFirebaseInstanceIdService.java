package com.welmevo.library.fcm.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Firebase Instance ID Service
 */
public abstract class BaseFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Runs whenever a new token is issued. The base registerTokenAtAppServer does nothing, so
        // subclasses override it to send the token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        registerTokenAtAppServer(refreshedToken);
    }

    /**
     * Send the Token ID to the server
     */
    protected void registerTokenAtAppServer(String refreshedToken) {
        //Register device at server here
    }
}
