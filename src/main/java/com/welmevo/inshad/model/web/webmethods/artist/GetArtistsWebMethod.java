/*
 * Fetches a page of artists, optionally filtered by a search string, and passes the list to a
 * listener. The inherited count, page and query fields carry the request state. invoke(count,
 * page, query) fills those fields and calls invoke(), which reads them through getQueryString to
 * build the getArtists call. The request is subscribed on the io scheduler and callbacks are
 * observed on the Android main thread. Both callbacks do nothing when the listener is null.
 */
package com.welmevo.inshad.model.web.webmethods.artist;

import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.envelopes.ArtistsEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetArtistsWebMethod extends AppWebMethod {

    private MethodResultListener listener;

    public GetArtistsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService webService = new AppWebService();
        Observable<ArtistsEnvelope> observer = webService.create().getArtists(getQueryString());
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<ArtistsEnvelope>() {
                    @Override
                    public void onSuccess(ArtistsEnvelope result) {
                        if (listener != null) {
                            listener.onComplete(result.getArtists());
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
     * The fields are set before invoke() because getQueryString reads them only while it builds
     * the request; a later call with page 2 overwrites the earlier page.
     */
    public void invoke(int count, int page, String query) {
        this.count = count;
        this.page = page;
        this.query = query;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetArtists.getType();
    }


    /**
     * this.query is the inherited search string, which is separate from the local map also named
     * query. A null search string is stored as a null map value, which HashMap permits. Count and
     * page are sent as decimal strings, so 10 becomes "10".
     */
    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> query = super.getQueryString();
        query.put(PARAMETER_QUERY, this.query);
        query.put(PARAMETER_COUNT, "" + count);
        query.put(PARAMETER_PAGE, "" + page);
        return query;
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Artist> artists);
    }
}
