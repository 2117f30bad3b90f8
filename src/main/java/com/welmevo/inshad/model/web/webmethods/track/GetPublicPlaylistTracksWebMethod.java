/*
 * Retrieves one page of the tracks in a public playlist and passes them to a listener. The
 * playlist id is fixed when the object is built. Count and page are inherited fields that
 * invoke(count, page) fills before calling invoke(). invoke() sends the playlist-tracks request
 * with the map from getQueryString(), doing the work on the io scheduler and delivering the list
 * or the error messages on the Android main thread.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.PublicPlaylistManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetPublicPlaylistTracksWebMethod extends AppWebMethod {

    private int playlistID;

    /**
     * Optional callback target. The null checks in both callbacks skip it when it is absent.
     */
    private MethodResultListener listener;


    public GetPublicPlaylistTracksWebMethod(int playlistID,
                                            MethodResultListener listener) {
        this.playlistID = playlistID;
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        // The query map is built here, at call time, so it reflects the count and page stored most
        // recently.
        Observable<TracksEnvelope> observer =
                webService.create()
                          .getPlaylistTracks(getQueryString());

        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TracksEnvelope>() {
                          @Override
                          public void onSuccess(TracksEnvelope result) {
                              if (GetPublicPlaylistTracksWebMethod.this.listener != null) {
                                  GetPublicPlaylistTracksWebMethod.this.listener
                                          .onComplete(result.getTracks());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetPublicPlaylistTracksWebMethod.this.listener != null) {
                                  GetPublicPlaylistTracksWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    /**
     * The fields are stored first and invoke() then reads them. For example, invoke(15, 4) sends
     * count "15" and page "4".
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetPlaylistTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        // The playlist id goes under the key defined by PublicPlaylistManager, alongside the
        // paging values, all as decimal strings.
        map.put(PublicPlaylistManager.PARAMETER_PUBLIC_PLAYLIST_ID, "" + playlistID);
        map.put(PARAMETER_COUNT, "" + count);
        map.put(PARAMETER_PAGE, "" + page);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Track> tracks);
    }
}
