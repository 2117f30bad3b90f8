/*
 * Fetches a page of albums, optionally filtered by a search string, and passes the album list to a
 * listener. The paging state lives in the inherited count, page and query fields. invoke(count,
 * page, query) sets those fields and then calls invoke(), which reads them through getQueryString
 * when it builds the getAlbums request. The request is subscribed on the io scheduler and
 * callbacks are observed on the Android main thread. Each callback is skipped when the listener is
 * null.
 */
package com.welmevo.inshad.model.web.webmethods.album;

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

public class GetAlbumsWebMethod extends AppWebMethod {

    private MethodResultListener listener;

    public GetAlbumsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService webService = new AppWebService();
        Observable<AlbumsEnvelope> observer = webService.create().getAlbums(getQueryString());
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
     * The fields must be assigned before invoke() runs, because getQueryString reads them only
     * while the request is being built. Reusing one instance for page 2 after page 1 simply
     * overwrites the earlier values.
     */
    public void invoke(int count, int page, String query) {
        this.count = count;
        this.page = page;
        this.query = query;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetAlbums.getType();
    }

    /**
     * Numbers become strings by concatenation, so count 20 and page 3 are sent as "20" and "3". If
     * invoke() is called directly, whatever values the inherited fields hold at that time are
     * sent.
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
        void onComplete(List<Album> albums);
    }
}
