/*
 * Loads one page of tracks from the getMostListeningTracks endpoint and passes the list inside
 * TracksEnvelope to the listener. Callers can use invoke(count, page), which stores paging state
 * in the inherited fields and then runs invoke(). invoke() builds the query map and subscribes,
 * using io for the network side and the Android main thread for callbacks. Success is routed to
 * onComplete and failure to onError.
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

public class GetMostListeningTracksWebMethod extends AppWebMethod {


    /**
     * Nullable; each callback checks it, so with no listener the response is received and ignored.
     */
    private MethodResultListener listener;


    public GetMostListeningTracksWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();
        Observable<TracksEnvelope> observer = appWebService
                .create()
                .getMostListeningTracks(getQueryString());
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
     * The values persist on the instance, so a later plain invoke() repeats the same page; for
     * example, invoke(10, 3) followed by invoke() sends count "10" and page "3" twice.
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }


    @Override
    protected String getMethodName() {
        return WebMethodType.GetMostListeningTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        map.put(PARAMETER_COUNT, "" + this.count);
        map.put(PARAMETER_PAGE, "" + this.page);
        return map;
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Track> items);
    }
}
