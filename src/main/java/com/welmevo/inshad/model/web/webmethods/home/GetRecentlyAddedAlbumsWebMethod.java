/*
 * Requests recently added albums through the service's getRecentlyAlbums endpoint and forwards the
 * album list to the listener. The paging overload writes count and page to inherited fields and
 * then calls invoke(), which builds the query from them and subscribes. The request is scheduled
 * on io, and listener callbacks are scheduled on the Android main thread.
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

public class GetRecentlyAddedAlbumsWebMethod extends AppWebMethod {

    /**
     * Optional; the constructor accepts null, and each callback checks for it before use.
     */
    private MethodResultListener listener;


    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        map.put(PARAMETER_COUNT, "" + this.count);
        map.put(PARAMETER_PAGE, "" + this.page);
        return map;
    }


    public GetRecentlyAddedAlbumsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();
        Observable<AlbumsEnvelope> observer = appWebService
                .create().getRecentlyAlbums(getQueryString());
        // Callbacks are observed on the Android main thread, while subscribeOn moves the request
        // to io, so invoke does not block waiting for the response.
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
     * Set count and page before invoke(); calling invoke() alone reuses whatever values the fields
     * already hold. For example, invoke(12, 4) yields count "12" and page "4".
     */
    public void invoke(int count, int page) {
        this.count = count;
        this.page = page;
        invoke();
    }


    @Override
    protected String getMethodName() {
        return WebMethodType.GetRecentlyAddedAlbums.getType();
    }


    public interface MethodResultListener extends ResultListener {

        void onComplete(List<Album> result);
    }
}
