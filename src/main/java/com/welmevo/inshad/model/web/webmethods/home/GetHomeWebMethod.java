/*
 * Fetches the home content from the app's web service and hands the resulting Home to a listener
 * supplied by the caller. invoke(count, page) records the paging values in inherited fields, then
 * invoke() builds the query map through getQueryString and subscribes to the service call. The
 * request runs on the io scheduler, and the success or failure callback is delivered on the
 * Android main thread.
 */
package com.welmevo.inshad.model.web.webmethods.home;

import com.welmevo.inshad.model.entities.Home;
import com.welmevo.inshad.model.envelopes.HomeEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetHomeWebMethod extends AppWebMethod {


    /**
     * May be null; both callbacks check it, so with a null listener the call still runs and its
     * result is discarded.
     */
    private MethodResultListener listener;


    public GetHomeWebMethod(MethodResultListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();
        // A new AppWebService is built on each invoke, and getQueryString is read at this point,
        // so count and page must already be set.
        Observable<HomeEnvelope> observer = appWebService
                .create().getHome(getQueryString());
        observer
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<HomeEnvelope>() {
                    @Override
                    public void onSuccess(HomeEnvelope result) {
                        if (listener != null) {
                            listener.onComplete(result.getHome());
                        }
                    }

                    @Override
                    public void onFailed(String... errorMessages) {
                        if (listener != null)
                            listener.onError(errorMessages);
                    }
                });
    }

    /**
     * Sets the inherited count and page before invoke() so that getQueryString sees them; for
     * invoke(20, 1) the query carries count "20" and page "1".
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetHome.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        map.put(PARAMETER_COUNT, "" + this.count);
        map.put(PARAMETER_PAGE, "" + this.page);
        return map;
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(Home home);
    }
}
