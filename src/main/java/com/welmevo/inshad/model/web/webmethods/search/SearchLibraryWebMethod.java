/*
 * Runs a library search for a text query and hands the single Search result to a callback.
 * invoke(String) stores the query in an inherited field and then runs invoke(), which reads it
 * back through getQueryString() while building the request. The call runs on an RxJava IO thread
 * and the listener is notified on the Android main thread. A null listener means the result is
 * ignored.
 */
package com.welmevo.inshad.model.web.webmethods.search;

import com.welmevo.inshad.model.entities.Search;
import com.welmevo.inshad.model.envelopes.SearchEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchLibraryWebMethod extends AppWebMethod {
    private MethodResultListener listener;

    public SearchLibraryWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    /**
     * Called directly, this searches with whatever query the inherited field already holds.
     */
    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();

        Observable<SearchEnvelope> observer = appWebService.create().searchLibrary(getQueryString());

        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<SearchEnvelope>() {
            @Override
            public void onSuccess(SearchEnvelope result) {
                if (listener != null)
                    listener.onComplete(result.getSearch());
            }

            @Override
            public void onFailed(String... errorMessage) {
                if (listener != null)
                    listener.onError(errorMessage);
            }
        });
    }

    /**
     * The query must be stored before invoke(), because getQueryString() reads it as the request
     * is built.
     */
    public void invoke(String query) {
        this.query = query;

        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.SearchLibrary.getType();
    }

    /**
     * Only the query is added here, with no count or page, and it is passed as given, including
     * null.
     */
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> hashMap = super.getQueryString();
        hashMap.put(PARAMETER_QUERY, query);

        return hashMap;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(Search search);
    }
}
