/*
 * RxJava subscriber that routes each emitted item to onSuccess, onFailed or onUpdateNeeded. An
 * Envelope is checked first for a matching API version and then for its success flag; any other
 * non-null item succeeds directly.
 */
package com.welmevo.library.model.web.Retrofit;

import com.welmevo.library.control.managers.ApplicationManager;

import rx.Subscriber;

public abstract class ResponseListener<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Stream errors also go to onFailed, carrying the throwable's message, which may be null.
        onFailed(e.getMessage());
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
        if (t != null) {
            if (t instanceof Envelope) {
                Envelope envelope = (Envelope) t;
                //check if the API version is the same.
                if (envelope.getApiVersion() == ApplicationManager.getWebValues().getWebServiceApiVersion()) {
                    if (envelope.isSuccess()) {
                        onSuccess(t);
                    } else {
                        // Each entry of the Messages list becomes a separate argument; a missing
                        // list gives none.
                        onFailed(envelope.getApiMessages() == null ? new String[0]
                                : envelope.getApiMessages().toArray(new String[envelope.getApiMessages().size()]));
                    }
                } else {
                    // A version mismatch takes priority over the success flag, e.g. server version
                    // 3 against app version 2 calls onUpdateNeeded(3) even when IsSuccess is true.
                    onUpdateNeeded(envelope.getApiVersion());
                }
            } else {
                onSuccess(t);
            }
        } else {
            // A null item yields a single fixed message.
            onFailed("No existed data");
        }
    }

    public abstract void onSuccess(T result);

    public abstract void onFailed(String... messages);

    public abstract void onUpdateNeeded(int apiVersion);
}
