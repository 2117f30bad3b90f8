/*
 * Sends the device's messaging token to the server and reports the outcome through a callback. The
 * constructor stores the token and listener. invoke() builds the request from the inherited query
 * map plus a one-entry body map, runs it on an RxJava IO thread, and delivers the result on the
 * Android main thread. A success calls onComplete() with nothing from the response, and a failure
 * passes the error messages to onError.
 */
package com.welmevo.inshad.model.web.webmethods.notification;

import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.fcm.AppFirebaseMessagingService;
import com.welmevo.library.http.Retrofit.Envelope;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterFcmTokenWebMethod extends AppWebMethod {
    /**
     * May be null; the request still runs, but its outcome is then dropped.
     */
    private MethodResultListener listener;

    private String fcmToken;

    public RegisterFcmTokenWebMethod(String fcmToken, MethodResultListener listener) {
        this.fcmToken = fcmToken;
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();

        // The query parameters come from the inherited map unchanged; only the body carries the
        // token.
        Observable<Envelope> observer = appWebService.create().registerFcmDeviceToken(getQueryString(), getBodyString());

        // subscribeOn applies to the upstream request wherever it sits in the chain, so the
        // network work runs on the IO pool while observeOn moves both callbacks below onto the
        // main thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<Envelope>() {
                    @Override
                    public void onSuccess(Envelope result) {
                        if (listener != null)
                            listener.onComplete();
                    }

                    @Override
                    public void onFailed(String... errorMessage) {
                        if (listener != null)
                            listener.onError(errorMessage);
                    }
                });
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.RegisterFcmDeviceToken.getType();
    }

    /**
     * Builds a fresh map with one entry, the token under PARAMETER_TOKEN; a null token is stored
     * as a null value, since HashMap accepts nulls.
     */
    private HashMap<String, Object> getBodyString() {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put(AppFirebaseMessagingService.PARAMETER_TOKEN, fcmToken);

        return hashMap;
    }

    /**
     * onError is inherited from ResultListener; this interface adds only a success callback, which
     * carries no data.
     */
    public interface MethodResultListener extends ResultListener {
        void onComplete();
    }
}
