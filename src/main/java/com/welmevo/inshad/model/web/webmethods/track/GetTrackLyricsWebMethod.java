/*
 * Fetches the lyrics of one track as an Html object and passes them to a listener. The track id
 * given at construction is the only value added to the base query map, and there is no paging.
 * invoke() runs the lyrics request on the io scheduler. On the Android main thread it delivers
 * either the Html from the envelope or the error messages.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.envelopes.HtmlEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.TrackManager;
import com.welmevo.library.http.Retrofit.ResultListener;
import com.welmevo.library.model.entities.Html;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTrackLyricsWebMethod extends AppWebMethod {

    private int trackID;

    /**
     * May be null, in which case the lyrics and any errors are ignored.
     */
    private MethodResultListener listener;


    public GetTrackLyricsWebMethod(int trackID,
                                   MethodResultListener listener) {
        this.trackID = trackID;
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        Observable<HtmlEnvelope> observer =
                webService.create()
                          .getTrackLyrics(getQueryString());

        // The request work and unsubscription happen on io threads, while onSuccess and onFailed
        // run on the main thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<HtmlEnvelope>() {
                          @Override
                          public void onSuccess(HtmlEnvelope result) {
                              if (GetTrackLyricsWebMethod.this.listener != null) {
                                  // The listener receives the Html taken from the envelope, not
                                  // the envelope itself.
                                  GetTrackLyricsWebMethod.this.listener
                                          .onComplete(result.getHtml());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetTrackLyricsWebMethod.this.listener != null) {
                                  GetTrackLyricsWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    /**
     * Returns the GetTrackLyrics type string as this request's method name.
     */
    @Override
    protected String getMethodName() {
        return WebMethodType.GetTrackLyrics.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        // Only the track id is added, as a decimal string. For example, 42 becomes "42".
        HashMap<String, String> map = super.getQueryString();
        map.put(TrackManager.PARAMETER_TRACK_ID, "" + trackID);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(Html lyrics);
    }
}
