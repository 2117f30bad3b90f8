/*
 * Fetches one page of tracks that belong to a given album and artist from the web service, and
 * hands them to a listener supplied by the caller. The album and artist ids are fixed at
 * construction. Count and page are inherited fields that invoke(count, page) sets before the
 * request is built. invoke() builds the query map through getQueryString(), runs the request on
 * the io scheduler and delivers the outcome on the Android main thread. The listener receives
 * either the track list or the error messages.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.ArtistManager;
import com.welmevo.inshad.control.managers.AlbumManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetAlbumArtistTracksWebMethod extends AppWebMethod {

    private int albumID;
    private int artistID;

    /**
     * May be null. Both callbacks check it and then drop the result without notice.
     */
    private MethodResultListener listener;


    public GetAlbumArtistTracksWebMethod(int albumID, int artistID,
                                         MethodResultListener listener) {
        this.albumID = albumID;
        this.artistID = artistID;
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        Observable<TracksEnvelope> observer =
                webService.create()
                          .getAlbumArtistTracks(getQueryString());

        // subscribeOn moves the request work to the io scheduler, and observeOn moves the success
        // and failure callbacks to the main thread, so the listener always runs on the main
        // thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TracksEnvelope>() {
                          @Override
                          public void onSuccess(TracksEnvelope result) {
                              if (GetAlbumArtistTracksWebMethod.this.listener != null) {
                                  GetAlbumArtistTracksWebMethod.this.listener
                                          .onComplete(result.getTracks());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetAlbumArtistTracksWebMethod.this.listener != null) {
                                  GetAlbumArtistTracksWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    /**
     * Stores the paging values before calling invoke(), because getQueryString() reads count and
     * page at the moment the request is built. For example, invoke(20, 2) sends count "20" and
     * page "2".
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetAlbumArtistTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        map.put(AlbumManager.PARAMETER_ALBUM_ID, "" + albumID);
        map.put(ArtistManager.PARAMETER_ARTIST_ID, "" + artistID);
        map.put(PARAMETER_COUNT, "" + count);
        map.put(PARAMETER_PAGE, "" + page);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Track> tracks);
    }
}
