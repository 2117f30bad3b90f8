/*
 * Defines a parcelable loader whose subclasses implement both invoke overloads and hand results or
 * error messages to the ResultListener stored here.
 */
package com.welmevo.library.model.datasource;

import android.os.Parcelable;

public abstract class DataSource<T> implements Parcelable {
    /**
     * Null until setResultListener is called.
     */
    protected ResultListener<T> listener;

    public abstract void invoke();
    public abstract void invoke(int index,int count);

    public void setResultListener(ResultListener<T> resultListener) {
        this.listener = resultListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public interface ResultListener<T> {
        void onComplete(T result);
        void onError(String... messages);
    }
}
