/*
 * Retrieves a page of albums from the getMostPopularAlbums endpoint and returns the envelope's
 * album list through a listener. getQueryString adds count and page to the map from the base
 * class. invoke(count, page) sets those values and then calls invoke(), which sends the request.
 * Subscription and unsubscription happen on the io scheduler, and results are observed on the
 * Android main thread.
 */
package com.welmevo.inshad.model.web.webmethods.home;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.envelopes.AlbumsEnvelope;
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

public class GetMostPopularAlbumsWebMethod extends AppWebMethod {

    /**
     * Null is accepted here and checked before each callback, so a missing listener drops the
     * outcome.
     */
    private MethodResultListener listener;

    @Override
    protected HashMap<String, String> getQueryString() {
        // Builds on the base class's map; put replaces any earlier entry under the same key.
        HashMap<String, String> map = super.getQueryString();
        map.put(PARAMETER_COUNT, "" + this.count);
        map.put(PARAMETER_PAGE, "" + this.page);
        return map;
    }


    public GetMostPopularAlbumsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();
        Observable<AlbumsEnvelope> observer = appWebService
                .create().getMostPopularAlbums(getQueryString());
        observer
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (listener != null)
                            listener.onError(errorMessages);
                    }
                });
    }

    /**
     * Assigns paging state first so the query built inside invoke() reflects it; invoke(25, 0)
     * sends count "25" and page "0".
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetMostPopularAlbums.getType();
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Album> result);
    }
}
