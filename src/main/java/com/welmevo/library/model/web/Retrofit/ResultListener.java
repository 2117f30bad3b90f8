/*
 * Callback that receives zero or more error messages through onError.
 */
package com.welmevo.library.model.web.Retrofit;

public interface ResultListener {
    void onError(String... messages);
}
