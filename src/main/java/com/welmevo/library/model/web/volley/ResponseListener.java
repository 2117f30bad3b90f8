/*
 * Volley listener that unpacks Envelope responses into three outcomes. It first compares the
 * envelope's API version with the configured one and calls onUpdateNeeded on a mismatch. Only on a
 * match does it call onSuccess or onFailed with the envelope's messages.
 */
package com.welmevo.library.model.web.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welmevo.library.control.managers.ApplicationManager;

public abstract class ResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {
    @Override
    public void onResponse(T response) {
        if (response instanceof Envelope) {
            Envelope envelope = (Envelope) response;
            // The version is checked before isSuccess, so a mismatch calls onUpdateNeeded even for
            // a successful envelope.
            if (envelope.getApiVersion() == ApplicationManager.getWebValues().getWebServiceApiVersion()) {

                if (envelope.isSuccess())
                    onSuccess(response);
                else {
                    // The list is copied into an array for the varargs callback. An empty or
                    // missing list calls onFailed with no messages.
                    String[] messages = new String[0];
                    if (envelope.getApiMessages() != null) {
                        messages = new String[envelope.getApiMessages().size()];
                        messages = envelope.getApiMessages().toArray(messages);
                    }
                    onFailed(messages);
                }
            } else {
                // Passes the server's version, not the app's.
                this.onUpdateNeeded(envelope.getApiVersion());
            }
        } else {
            // Responses that are not an Envelope skip both checks and always count as success.
            onSuccess(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    public abstract void onSuccess(T response);

    public abstract void onFailed(String... apiMessages);

    public abstract void onUpdateNeeded(int actualApiVersion);
}
