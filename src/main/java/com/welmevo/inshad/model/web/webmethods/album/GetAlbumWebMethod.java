/*
 * Requests one album by its ID and delivers the unwrapped Album to a listener. The ID is fixed at
 * construction, so each instance targets one album. getQueryString adds the ID to the base query
 * map, and invoke passes that map to the service's getAlbum call. The subscription runs on the io
 * scheduler and results are observed on the Android main thread, so onComplete and onError run on
 * the UI thread. Both callbacks are skipped when the listener is null.
 */
package com.welmevo.inshad.model.web.webmethods.album;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.envelopes.AlbumEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.AlbumManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetAlbumWebMethod extends AppWebMethod {

    private MethodResultListener listener;
    /**
     * Sent as a decimal string under AlbumManager.PARAMETER_ALBUM_ID; for example, 42 is sent as
     * "42".
     */
    private int albumID;

    public GetAlbumWebMethod(int albumID, MethodResultListener listener) {
        this.albumID = albumID;
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService webService = new AppWebService();
        Observable<AlbumEnvelope> observer = webService.create().getAlbum(getQueryString());
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<AlbumEnvelope>() {
                    @Override
                    public void onSuccess(AlbumEnvelope result) {
                        if (listener != null) {
                            listener.onComplete(result.getAlbum());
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

    @Override
    protected String getMethodName() {
        return WebMethodType.GetAlbum.getType();
    }


    /**
     * Extends the base map rather than replacing it. super supplies the common parameters first,
     * and the album ID is put afterwards, so a base entry with the same key would be overwritten.
     */
    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> query = super.getQueryString();
        query.put(AlbumManager.PARAMETER_ALBUM_ID, "" + albumID);
        return query;
    }



    public interface MethodResultListener extends ResultListener {
        void onComplete(Album album);
    }
}
