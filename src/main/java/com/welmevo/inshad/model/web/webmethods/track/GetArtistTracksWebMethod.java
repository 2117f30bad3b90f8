/*
 * Fetches a page of an artist's tracks and hands the list to a listener. Unlike the album
 * variants, the artist id is not a constructor argument. invoke(count, page, artistID) stores it
 * together with the inherited paging fields and then starts the request. invoke() builds the query
 * map, runs the call on the io scheduler and posts the result or the error messages back on the
 * Android main thread.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.ArtistManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetArtistTracksWebMethod extends AppWebMethod {

    /**
     * Holds 0, the int default, until invoke(count, page, artistID) sets it, so a bare invoke()
     * before that sends artist id "0".
     */
    private int artistID;
    /**
     * Set once in the constructor. A null listener makes both callbacks do nothing.
     */
    private MethodResultListener listener;


    public GetArtistTracksWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        Observable<TracksEnvelope> observer =
                webService.create()
                          .getArtistTracks(getQueryString());

        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TracksEnvelope>() {
                          @Override
                          public void onSuccess(TracksEnvelope result) {
                              if (GetArtistTracksWebMethod.this.listener != null) {
                                  GetArtistTracksWebMethod.this.listener
                                          .onComplete(result.getTracks());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetArtistTracksWebMethod.this.listener != null) {
                                  GetArtistTracksWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    /**
     * All three fields are written before invoke() because getQueryString() reads them while the
     * request is being created. The same instance can be reused for another artist or page by
     * calling this method again, since each call overwrites the fields.
     */
    public void invoke(int count, int page, int artistID) {
        this.artistID = artistID;
        this.count = count;
        this.page = page;
        invoke();
    }


    @Override
    protected String getMethodName() {
        return WebMethodType.GetArtistTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        // Adds the artist id, count and page to the base map as decimal strings.
        HashMap<String, String> map = super.getQueryString();
        map.put(ArtistManager.PARAMETER_ARTIST_ID, "" + artistID);
        map.put(PARAMETER_COUNT, "" + count);
        map.put(PARAMETER_PAGE, "" + page);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Track> tracks);
    }
}
