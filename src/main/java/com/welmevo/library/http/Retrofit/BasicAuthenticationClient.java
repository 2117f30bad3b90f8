/*
 * Adds an HTTP Basic Authorization header to each request passing through this OkHttp interceptor,
 * built from the username and password given to the constructor.
 */
package com.welmevo.library.http.Retrofit;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicAuthenticationClient implements Interceptor {

    private String httpUsername, httpPassword;
    private static String AUTH = "Authorization";

    public BasicAuthenticationClient(String httpUsername, String httpPassword) {
        this.httpUsername = httpUsername;
        this.httpPassword = httpPassword;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a request that already has an Authorization
        // header leaves with two.
        Request newRequest = chain.request().newBuilder().addHeader(AUTH, getAuthorizationValue()).build();
        return chain.proceed(newRequest);
    }

    private String getAuthorizationValue() {
        String userAndPassword = httpUsername + ":" + httpPassword;
        // NO_WRAP keeps the Base64 text on one line, which a header value needs.
        return "Basic " + Base64.encodeToString(userAndPassword.getBytes(), Base64.NO_WRAP);
    }
}
