/*
 * Checks each emitted response before it reaches onSuccess. A null response is a failure. An
 * Envelope whose ApiVersion differs from the subclass's getApiVersion leads to onUpdateNeeded. An
 * unsuccessful Envelope passes its messages to onFailed. Any other object is a success.
 */
package com.welmevo.library.http.Retrofit;

public abstract class StandardResponseListener<T> extends ResponseListener<T> {

    protected abstract int getApiVersion();

    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    @Override
    public void onNext(T t) {
        if (t != null) {
            if (t instanceof Envelope) {
                Envelope responseObject = (Envelope) t;
                // The version is checked before the success flag, so a failed response from
                // another version still asks for an update.
                if (responseObject.getApiVersion() == getApiVersion()) {
                    if (responseObject.isSuccess()) {
                        onSuccess(t);
                    } else {
                        // A null message list becomes an empty array, so onFailed gets no
                        // arguments instead of a null.
                        onFailed(responseObject.getApiMessages() == null ? new String[0]
                                : responseObject.getApiMessages().toArray(new String[responseObject.getApiMessages().size()]));
                    }

                } else {
                    onUpdateNeeded(responseObject.getApiVersion());
                }
            } else {
                onSuccess(t);
            }
        } else {
            onFailed("No existed data");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }


    public abstract void onUpdateNeeded(int apiVersion);
}
