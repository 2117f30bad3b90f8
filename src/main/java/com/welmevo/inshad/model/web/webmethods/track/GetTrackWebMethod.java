/*
 * Loads a single track by id and returns it to a listener. The id is set once in the constructor
 * and placed in the query map by getQueryString(). invoke() performs the request on the io
 * scheduler. On the Android main thread it passes the Track from the envelope to the listener, or
 * forwards the error messages.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TrackEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.TrackManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTrackWebMethod extends AppWebMethod {

    private int trackID;

    /**
     * Optional. Both callbacks do nothing when it is null.
     */
    private MethodResultListener listener;


    public GetTrackWebMethod(int trackID,
                             MethodResultListener listener) {
        this.trackID = trackID;
        this.listener = listener;
    }


    @Override
    public void invoke() {
        // A new AppWebService is created on each invoke(), so repeated calls do not share a
        // service instance.
        AppWebService webService =
            new AppWebService();

        Observable<TrackEnvelope> observer =
                webService.create()
                          .getTrack(getQueryString());

        // The network call and unsubscription run on io threads, and the callbacks are observed on
        // the main thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TrackEnvelope>() {
                          @Override
                          public void onSuccess(TrackEnvelope result) {
                              if (GetTrackWebMethod.this.listener != null) {
                                  // Unwraps the envelope and passes its Track to the listener.
                                  GetTrackWebMethod.this.listener
                                          .onComplete(result.getTrack());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetTrackWebMethod.this.listener != null) {
                                  GetTrackWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetTrack.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        // The id is sent in its decimal string form. For example, 101 becomes "101".
        map.put(TrackManager.PARAMETER_TRACK_ID, "" + trackID);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(Track track);
    }
}
