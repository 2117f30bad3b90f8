/*
 * Fetches a single producer by numeric id and hands the parsed Producer to a callback. The id from
 * the constructor goes into the query parameters through the getQueryString() override, which
 * invoke() calls when it builds the request. The call is subscribed on an RxJava IO thread and
 * observed on the Android main thread, so the listener runs there. A null listener means the
 * response is ignored.
 */
package com.welmevo.inshad.model.web.webmethods.producer;

import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.envelopes.ProducerEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.ProducerManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetProducerWebMethod extends AppWebMethod {
    private MethodResultListener listener;

    /**
     * Sent as the producer id query parameter each time invoke() builds the request.
     */
    private int producerID;

    public GetProducerWebMethod(int producerID, MethodResultListener listener) {
        this.producerID = producerID;
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();

        // The request carries only query parameters and no body.
        Observable<ProducerEnvelope> observer = appWebService.create().getProducer(getQueryString());

        // subscribeOn puts the network call on the IO pool even though it is written after
        // observeOn, which moves onSuccess and onFailed to the main thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<ProducerEnvelope>() {
                    @Override
                    public void onSuccess(ProducerEnvelope result) {
                        if (listener != null)
                            listener.onComplete(result.getProducer());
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
        return WebMethodType.GetProducer.getType();
    }

    /**
     * The id is turned into a decimal string, so 7 becomes "7", and is added on top of the base
     * class's parameters.
     */
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> hashMap = super.getQueryString();
        hashMap.put(ProducerManager.PARAMETER_PRODUCER_ID, "" + producerID);

        return hashMap;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(Producer producer);
    }
}
