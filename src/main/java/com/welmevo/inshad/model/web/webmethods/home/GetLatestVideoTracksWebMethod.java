/*
 * Requests a page of video tracks from the service's getLatestVideoTracks endpoint and delivers
 * the envelope's track list to a listener. The paging overload stores count and page, and invoke()
 * turns them into query parameters through getQueryString before subscribing. The request is
 * subscribed and unsubscribed on the io scheduler, and listener callbacks arrive on the Android
 * main thread.
 */
package com.welmevo.inshad.model.web.webmethods.home;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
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

public class GetLatestVideoTracksWebMethod extends AppWebMethod {

    /**
     * Kept for the callbacks; a null value is allowed and suppresses both onComplete and onError.
     */
    private MethodResultListener listener;


    public GetLatestVideoTracksWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();
        Observable<TracksEnvelope> observer = appWebService
                .create().getLatestVideoTracks(getQueryString());
        // observeOn sets where the callbacks run, while subscribeOn moves the request off the
        // caller's thread, so invoke returns before any result arrives.
        observer
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<TracksEnvelope>() {
                    @Override
                    public void onSuccess(TracksEnvelope result) {
                        if (listener != null) {
                            listener.onComplete(result.getTracks());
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
     * Order matters: the fields must be assigned before invoke() calls getQueryString, or the
     * values held from before would be sent.
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }


    @Override
    protected String getMethodName() {
        return WebMethodType.GetRecentlyAddedVideoTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        // String concatenation renders the int in decimal, so a count of 15 becomes "15".
        map.put(PARAMETER_COUNT, "" + this.count);
        map.put(PARAMETER_PAGE, "" + this.page);
        return map;
    }


    public interface MethodResultListener extends ResultListener {

        void onComplete(List<Track> items);
    }
}
