/*
 * Loads a page of tracks from the service's getLatestTracks endpoint and delivers the track list
 * to the listener. invoke(count, page) stores the paging values and calls invoke(). invoke() reads
 * those values through getQueryString, subscribes on the io scheduler and observes on the Android
 * main thread. Success goes to onComplete with the envelope's tracks, and failure goes to onError
 * with the error messages.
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

public class GetRecentlyAddedTracksWebMethod extends AppWebMethod {

    /**
     * Null is tolerated; each callback checks before use, so results are discarded when it is
     * null.
     */
    private MethodResultListener listener;


    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        // Each value is sent as its decimal string, so a page of 7 becomes "7".
        map.put(PARAMETER_COUNT, "" + this.count);
        map.put(PARAMETER_PAGE, "" + this.page);
        return map;
    }


    public GetRecentlyAddedTracksWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();
        Observable<TracksEnvelope> observer = appWebService.create()
                .getLatestTracks(getQueryString());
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
     * The fields must be written before invoke() because getQueryString reads them while the
     * request is built; invoke(30, 1) sends count "30" and page "1".
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }


    @Override
    protected String getMethodName() {
        return WebMethodType.GetRecentlyAddedTracks.getType();
    }


    public interface MethodResultListener extends ResultListener {

        void onComplete(List<Track> items);
    }
}
