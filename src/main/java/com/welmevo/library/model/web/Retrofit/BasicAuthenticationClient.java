/*
 * OkHttp interceptor that adds an HTTP Basic Authorization header, built from the constructor's
 * username and password, to each request before passing it on.
 */
package com.welmevo.library.model.web.Retrofit;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicAuthenticationClient implements Interceptor {
    private static String AUTH = "Authorization";
    private String httpUsername;
    private String httpPassword;

    public BasicAuthenticationClient(String httpUsername, String httpPassword) {
        this.httpUsername = httpUsername;
        this.httpPassword = httpPassword;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // addHeader appends, so a request that already has Authorization gets a second one.
        Request authenticatedRequest = request.newBuilder()
                .addHeader(AUTH, getAuthorizationValue()).build();

        return chain.proceed(authenticatedRequest);
    }

    private String getAuthorizationValue() {
        String user_password = httpUsername + ":" + httpPassword;
        // NO_WRAP keeps the Base64 text on one line so the header value is not split.
        String encoding = Base64.encodeToString(user_password.getBytes(),
                Base64.NO_WRAP);
        return "Basic " + encoding;
    }
}
