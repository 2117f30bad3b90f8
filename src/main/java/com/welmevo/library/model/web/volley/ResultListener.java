/*
 * Callback that receives one or more error messages.
 */
package com.welmevo.library.model.web.volley;

public interface ResultListener {
    void onError(String... errorMessages);
}
