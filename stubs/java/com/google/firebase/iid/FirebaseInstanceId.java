/*
 * Stand-in for Firebase's instance id (not to be had here): makes this install's token on first
 * use and keeps it.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}
