/*
 * Turns an RxJava Subscriber into two callbacks: each emitted item goes to onSuccess, an error's
 * message goes to onFailed, and completion is ignored.
 */
package com.welmevo.library.http.Retrofit;

import rx.Subscriber;

public abstract class ResponseListener<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // getMessage may be null, so onFailed can receive a single null.
        onFailed(e.getMessage());
        e.printStackTrace();
    }

    public abstract void onSuccess(T t);

    public abstract void onFailed(String... errors);
}
