/*
 * Asks the web service for a track's URL of a given kind and hands only that URL string to a
 * listener. The track id and the TrackUrlUsingType are set in the constructor and placed in the
 * query map, the type under the key "Type". The call runs on the io scheduler and its outcome is
 * delivered on the Android main thread. On success the track link in the envelope is unwrapped
 * down to its URL. On failure the error messages are passed through.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.enums.TrackUrlUsingType;
import com.welmevo.inshad.model.envelopes.TrackLinkEnvelope;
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

public class GetTrackLinkWebMethod extends AppWebMethod {

    private int trackID;

    /**
     * Must be non-null before invoke(), since getQueryString() calls getType() on it.
     */
    private TrackUrlUsingType urlUsingType;

    /**
     * When it is null, both the URL and any errors are dropped.
     */
    private MethodResultListener listener;


    public GetTrackLinkWebMethod(int trackID,
                                 TrackUrlUsingType urlUsingType,
                                 MethodResultListener listener) {
        this.trackID = trackID;
        this.urlUsingType = urlUsingType;
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        Observable<TrackLinkEnvelope> observer =
                webService.create()
                          .getTrackLink(getQueryString());

        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TrackLinkEnvelope>() {
                          @Override
                          public void onSuccess(TrackLinkEnvelope result) {
                              // Only the URL leaves this class. The envelope and track link
                              // objects themselves are not passed on.
                              if (GetTrackLinkWebMethod.this.listener != null) {
                                  GetTrackLinkWebMethod.this.listener
                                          .onComplete(result
                                                              .getTrackLink()
                                                              .getUrl());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetTrackLinkWebMethod.this.listener != null) {
                                  GetTrackLinkWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    /**
     * Returns the GetTrackDownloadLink type string as this request's method name.
     */
    @Override
    protected String getMethodName() {
        return WebMethodType.GetTrackDownloadLink.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        map.put(TrackManager.PARAMETER_TRACK_ID, "" + trackID);
        // The value is converted by string concatenation, so whatever getType() returns is sent in
        // its text form.
        map.put("Type", ""+urlUsingType.getType());

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(String url);
    }
}
