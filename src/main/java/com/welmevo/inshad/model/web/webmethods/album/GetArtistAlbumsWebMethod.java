/*
 * Loads a page of one artist's albums and hands the list to a listener. The artist ID is not a
 * constructor argument. invoke(count, page, artistID) stores it together with the inherited paging
 * fields and then calls invoke(). getQueryString then adds the artist ID, count and page to the
 * base map for the getArtistAlbums request. The request is subscribed on the io scheduler and
 * results are observed on the Android main thread.
 */
package com.welmevo.inshad.model.web.webmethods.album;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.envelopes.AlbumsEnvelope;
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

public class GetArtistAlbumsWebMethod extends AppWebMethod {

    private MethodResultListener listener;
    /**
     * Holds the int default of 0 until invoke(count, page, artistID) sets it, so calling the
     * no-argument invoke first sends "0" as the artist ID.
     */
    private int artistID;

    public GetArtistAlbumsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService webService = new AppWebService();
        Observable<AlbumsEnvelope> observer = webService.create().getArtistAlbums(getQueryString());
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<AlbumsEnvelope>() {
                    @Override
                    public void onSuccess(AlbumsEnvelope result) {
                        if (listener != null) {
                            listener.onComplete(result.getAlbums());
                        }
                    }

                    @Override
                    public void onFailed(String... errorMessages) {
                        if (listener != null) {
                            listener.onError(errorMessages);
                        }
                    }
                });
    }


    /**
     * All three values are assigned before the request because getQueryString reads them only when
     * invoke() builds the map.
     */
    public void invoke(int count, int page, int artistID) {
        this.artistID = artistID;
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetArtistAlbums.getType();
    }

    /**
     * Uses the same ArtistManager key as the single-artist lookup, plus the inherited count and
     * page, each turned into a decimal string.
     */
    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> query = super.getQueryString();
        query.put(ArtistManager.PARAMETER_ARTIST_ID, "" + artistID);
        query.put(PARAMETER_COUNT, "" + count);
        query.put(PARAMETER_PAGE, "" + page);
        return query;
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Album> albums);
    }
}
