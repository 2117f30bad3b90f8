/*
 * Loads a page of albums for one producer and hands the list to a listener. invoke(count, page,
 * id) stores the producer ID and the inherited count and page, then calls invoke(). invoke builds
 * the getProducerAlbums request from getQueryString, which adds the producer ID under
 * ProducerManager.PARAMETER_PRODUCER_ID to the base parameters, along with count and page. The
 * request is subscribed on the io scheduler and callbacks run on the Android main thread. Each
 * callback is skipped when the listener is null.
 */
package com.welmevo.inshad.model.web.webmethods.album;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.envelopes.AlbumsEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.ProducerManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetProducerAlbumsWebMethod extends AppWebMethod {

    private MethodResultListener listener;
    /**
     * Holds the int default of 0 until the three-argument invoke sets it; calling invoke()
     * directly sends "0".
     */
    private int producerID;

    public GetProducerAlbumsWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService webService = new AppWebService();
        Observable<AlbumsEnvelope> observer = webService.create().getProducerAlbums(getQueryString());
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
     * The third argument, named artistID here, is stored as producerID and sent under the producer
     * parameter key. All values are set before invoke() because getQueryString reads them only
     * then.
     */
    public void invoke(int count, int page, int artistID) {
        this.producerID = artistID;
        this.count = count;
        this.page = page;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetProducerAlbums.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> query = super.getQueryString();
        query.put(ProducerManager.PARAMETER_PRODUCER_ID, "" + producerID);
        query.put(PARAMETER_COUNT, "" + count);
        query.put(PARAMETER_PAGE, "" + page);
        return query;
    }


    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Album> albums);
    }
}
