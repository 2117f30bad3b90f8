/*
 * Loads a page of tracks for a producer and forwards them to a listener. The producer id and the
 * inherited count and page all arrive through invoke(count, page, producerID). That call must run
 * before the request so that getQueryString() sees the new values. The request is subscribed on
 * the io scheduler and its callbacks are observed on the Android main thread, where the track list
 * or error messages go to the listener if one was given.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.ProducerManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetProducerTracksWebMethod extends AppWebMethod {

    /**
     * Stays 0 until the three-argument invoke sets it, so calling invoke() first sends producer id
     * "0".
     */
    private int producerID;

    private MethodResultListener listener;


    public GetProducerTracksWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        Observable<TracksEnvelope> observer =
                webService.create()
                          .getProducerTracks(getQueryString());

        // observeOn places onSuccess and onFailed on the main thread. subscribeOn and
        // unsubscribeOn keep the network work and its teardown on io threads.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TracksEnvelope>() {
                          @Override
                          public void onSuccess(TracksEnvelope result) {
                              // A null listener means the fetched tracks are discarded.
                              if (GetProducerTracksWebMethod.this.listener != null) {
                                  GetProducerTracksWebMethod.this.listener
                                          .onComplete(result.getTracks());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetProducerTracksWebMethod.this.listener != null) {
                                  GetProducerTracksWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    public void invoke(int count, int page, int producerID) {
        this.producerID = producerID;
        this.count = count;
        this.page = page;
        invoke();
    }


    @Override
    protected String getMethodName() {
        return WebMethodType.GetProducerTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        // Each value is added as a string. For example, producer 12, count 25 and page 3 become
        // "12", "25" and "3".
        HashMap<String, String> map = super.getQueryString();
        map.put(ProducerManager.PARAMETER_PRODUCER_ID, "" + producerID);
        map.put(PARAMETER_COUNT, "" + count);
        map.put(PARAMETER_PAGE, "" + page);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Track> tracks);
    }
}
