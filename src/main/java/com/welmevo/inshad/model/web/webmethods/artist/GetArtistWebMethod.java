/*
 * Requests a single artist by ID and passes the unwrapped Artist to a listener. The ID is fixed in
 * the constructor, so each instance targets one artist. invoke builds the query map through
 * getQueryString and calls the service's getArtist. The request is subscribed on the io scheduler
 * and results are observed on the Android main thread, so callbacks run on the UI thread. Both
 * callbacks are skipped when the listener is null.
 */
package com.welmevo.inshad.model.web.webmethods.artist;

import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.envelopes.ArtistEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.ArtistManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetArtistWebMethod extends AppWebMethod {

    private MethodResultListener listener;
    /**
     * Set only by the constructor and read each time getQueryString builds the request.
     */
    private int artistID;

    public GetArtistWebMethod(int artistID, MethodResultListener listener) {
        this.artistID = artistID;
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService webService = new AppWebService();
        Observable<ArtistEnvelope> observer = webService.create().getArtist(getQueryString());
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<ArtistEnvelope>() {
                    @Override
                    public void onSuccess(ArtistEnvelope result) {
                        if (listener != null) {
                            listener.onComplete(result.getArtist());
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
        return WebMethodType.GetArtist.getType();
    }


    /**
     * Starts from the base parameters and adds the artist ID as a decimal string under
     * ArtistManager.PARAMETER_ARTIST_ID; for example, 7 is sent as "7". A base entry with the same
     * key would be overwritten.
     */
    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> query = super.getQueryString();
        query.put(ArtistManager.PARAMETER_ARTIST_ID, "" + artistID);
        return query;
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(Artist artist);
    }
}
