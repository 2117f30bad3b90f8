/*
 * Fetches the about-page HTML from the app's web service and hands it to a listener supplied by
 * the caller. invoke takes the query map from the base class, which this class does not extend,
 * and asks AppWebService for the getAbout observable. It subscribes with an AppResponseListener
 * that routes success or failure to the listener. The request is subscribed on the io scheduler
 * and results are observed on the Android main thread, so the listener's callbacks run on the UI
 * thread.
 */
package com.welmevo.inshad.model.web.webmethods.about;

import com.welmevo.inshad.model.envelopes.HtmlEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.library.http.Retrofit.ResultListener;
import com.welmevo.library.model.entities.Html;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetAboutWebMethod extends AppWebMethod {

    /**
     * May be null; both callbacks check it first, so with no listener the result is dropped
     * without any callback.
     */
    private MethodResultListener listener;

    public GetAboutWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService webService = new AppWebService();
        Observable<HtmlEnvelope> observer = webService.create().getAbout(getQueryString());
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<HtmlEnvelope>() {
                    @Override
                    public void onSuccess(HtmlEnvelope result) {
                        // Only the Html inside the envelope reaches the caller; the envelope
                        // itself goes no further.
                        if (listener != null) {
                            listener.onComplete(result.getHtml());
                        }
                    }

                    @Override
                    public void onFailed(String... errorMessages) {
                        if (listener != null) {
                            listener.onError(errorMessages);
                        }
                    }
                });
    }


    @Override
    protected String getMethodName() {
        return WebMethodType.GetAbout.getType();
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(Html html);
    }
}
