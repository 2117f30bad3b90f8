/*
 * Fetches a page of public playlists, optionally filtered by a search string, and passes the list
 * to a callback. The three-argument invoke() stores count, page and query in inherited fields and
 * then runs the no-argument invoke(), which reads them back through getQueryString() while
 * building the request. The request runs on an RxJava IO thread and the listener is called on the
 * Android main thread. A null listener means the result is discarded.
 */
package com.welmevo.inshad.model.web.webmethods.playlist;

import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.inshad.model.envelopes.PlaylistsEnvelop;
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

public class GetPublicPlaylistsWebMethod extends AppWebMethod {
    private MethodResultListener listener;

    public GetPublicPlaylistsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    /**
     * Called directly, this sends whatever count, page and query the inherited fields already
     * hold.
     */
    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();

        Observable<PlaylistsEnvelop> observer = appWebService.create().getPublicPlaylists(getQueryString());

        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<PlaylistsEnvelop>() {
                    @Override
                    public void onSuccess(PlaylistsEnvelop result) {
                        if (listener != null)
                            listener.onComplete(result.getPlaylists());
                    }

                    @Override
                    public void onFailed(String... errorMessage) {
                        if (listener != null)
                            listener.onError(errorMessage);
                    }
                });
    }

    /**
     * The fields must be set before invoke(), because getQueryString() reads them as the request
     * is built; calling this again on the same instance overwrites the earlier values.
     */
    public void invoke(int count, int page, String query) {
        this.count = count;
        this.page = page;
        this.query = query;

        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetPublicPlaylists.getType();
    }

    /**
     * Adds the paging and filter values to the base map; for count 20 and page 2 the map gains
     * "20" and "2", and the query is put as given, null included.
     */
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> hashMap = super.getQueryString();
        hashMap.put(PARAMETER_QUERY, query);
        hashMap.put(PARAMETER_COUNT, count + "");
        hashMap.put(PARAMETER_PAGE, page + "");

        return hashMap;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Playlist> playlists);
    }
}
