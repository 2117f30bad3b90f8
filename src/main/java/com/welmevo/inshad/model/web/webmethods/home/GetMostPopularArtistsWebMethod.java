/*
 * Fetches a page of artists from the getMostPopularArtists endpoint and hands the envelope's
 * artist list to the listener. invoke(count, page) records the paging values in inherited fields
 * before delegating to invoke(), whose call to getQueryString reads them. The request is
 * subscribed on the io scheduler, callbacks run on the Android main thread, and each outcome goes
 * to either onComplete or onError.
 */
package com.welmevo.inshad.model.web.webmethods.home;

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

public class GetMostPopularArtistsWebMethod extends AppWebMethod {


    /**
     * Can be null, in which case both outcomes are dropped after the response is handled.
     */
    private MethodResultListener listener;

    public GetMostPopularArtistsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();
        // getQueryString is evaluated here, once per invoke, so paging changes made after this
        // point do not affect the request in flight.
        Observable<ArtistsEnvelope> observer = appWebService
                .create().getMostPopularArtists(getQueryString());
        observer
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (listener != null)
                            listener.onError(errorMessages);
                    }
                });
    }

    /**
     * For invoke(5, 2) the query carries count "5" and page "2"; the same values stay set for any
     * later invoke().
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetMostPopularArtists.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        map.put(PARAMETER_COUNT, "" + this.count);
        map.put(PARAMETER_PAGE, "" + this.page);
        return map;
    }


    public interface MethodResultListener extends ResultListener {
       void onComplete(List<Artist> data);
    }
}
