/*
 * Callback for reporting zero or more error messages from an operation.
 */
package com.welmevo.library.http.Retrofit;

public interface ResultListener {

    void onError(String... errors);

}
