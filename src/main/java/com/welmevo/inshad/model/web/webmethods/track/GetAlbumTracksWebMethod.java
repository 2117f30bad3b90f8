/*
 * Requests one page of an album's tracks and reports the resulting list, or the error messages, to
 * a listener given at construction. invoke(count, page) stores the inherited paging fields and
 * then calls invoke(). invoke() turns those fields and the album id into a query map, performs the
 * call on the io scheduler and delivers callbacks on the Android main thread.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.AlbumManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetAlbumTracksWebMethod extends AppWebMethod {

    private int albumID;

    /**
     * Optional. When it is null, results and errors are ignored.
     */
    private MethodResultListener listener;


    public GetAlbumTracksWebMethod(int albumID,
                                   MethodResultListener listener) {
        this.albumID = albumID;
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        Observable<TracksEnvelope> observer =
                webService.create()
                          .getAlbumTracks(getQueryString());

        // The request itself runs on the io scheduler, and so does unsubscription, while onSuccess
        // and onFailed arrive on the main thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TracksEnvelope>() {
                          @Override
                          public void onSuccess(TracksEnvelope result) {
                              if (GetAlbumTracksWebMethod.this.listener != null) {
                                  GetAlbumTracksWebMethod.this.listener
                                          .onComplete(result.getTracks());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetAlbumTracksWebMethod.this.listener != null) {
                                  GetAlbumTracksWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    /**
     * The fields must be set before invoke(), since the query map is built inside it. Calling
     * invoke() alone reuses whatever count and page were last stored.
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetAlbumTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        // Starts from the base class's map and adds the album id and paging values as decimal
        // strings. For example, album 7, count 10 and page 1 give "7", "10" and "1".
        HashMap<String, String> map = super.getQueryString();
        map.put(AlbumManager.PARAMETER_ALBUM_ID, "" + albumID);
        map.put(PARAMETER_COUNT, "" + count);
        map.put(PARAMETER_PAGE, "" + page);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Track> tracks);
    }
}
