/*
 * Fetches a page of producers, optionally filtered by a search string, and passes the resulting
 * list to a callback. The three-argument invoke() stores count, page and query in inherited fields
 * and then runs the no-argument invoke(), which reads them back through getQueryString(). The
 * request runs on an RxJava IO thread and the callbacks are delivered on the Android main thread.
 * A null listener means the result is discarded.
 */
package com.welmevo.inshad.model.web.webmethods.producer;

import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.envelopes.ProducersEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetProducersWebMethod extends AppWebMethod {
    private MethodResultListener listener;

    public GetProducersWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    /**
     * Used on its own, this sends whatever paging and query values the inherited fields currently
     * hold.
     */
    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();

        Observable<ProducersEnvelope> observer = appWebService.create().getProducers(getQueryString());

        // The IO scheduler is used for the request itself because subscribeOn acts upstream;
        // observeOn only controls where the callbacks run.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<ProducersEnvelope>() {
                    @Override
                    public void onSuccess(ProducersEnvelope result) {
                        if (listener != null)
                            listener.onComplete(result.getProducers());
                    }

                    @Override
                    public void onFailed(String... errorMessage) {
                        if (listener != null)
                            listener.onError(errorMessage);
                    }
                });
    }

    /**
     * The fields must be set before invoke(), because getQueryString() reads them while the
     * request is built; a second call on the same instance replaces the earlier values.
     */
    public void invoke(int count, int page, String query) {
        this.count = count;
        this.page = page;
        this.query = query;

        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetProducers.getType();
    }

    /**
     * For count 10, page 1 and query "abc", the base map gains "10", "1" and "abc"; a null query
     * is stored as a null value.
     */
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> hashMap = super.getQueryString();
        hashMap.put(PARAMETER_QUERY, query);
        hashMap.put(PARAMETER_COUNT, count + "");
        hashMap.put(PARAMETER_PAGE, page + "");

        return hashMap;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Producer> producers);
    }
}
