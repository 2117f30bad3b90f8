/*
 * Searches tracks by a text query and returns one page of results to a listener. invoke(count,
 * page, query) writes the inherited count, page and query fields and then calls invoke(). invoke()
 * builds the query map from those fields and runs the request on the io scheduler. It delivers the
 * track list or the error messages on the Android main thread.
 */
package com.welmevo.inshad.model.web.webmethods.track;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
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

public class GetTracksWebMethod extends AppWebMethod {

    /**
     * Fixed at construction and possibly null. Results are dropped when it is null.
     */
    private MethodResultListener listener;


    public GetTracksWebMethod(MethodResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void invoke() {
        AppWebService webService =
            new AppWebService();

        Observable<TracksEnvelope> observer =
                webService.create()
                          .getTracks(getQueryString());

        // Network work and unsubscription run on io threads, while the callbacks are observed on
        // the main thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                      new AppResponseListener<TracksEnvelope>() {
                          @Override
                          public void onSuccess(TracksEnvelope result) {
                              if (GetTracksWebMethod.this.listener != null) {
                                  GetTracksWebMethod.this.listener
                                          .onComplete(result.getTracks());
                              }
                          }

                          @Override
                          public void onFailed(String... errorMessages) {
                              if (GetTracksWebMethod.this.listener != null) {
                                  GetTracksWebMethod.this.listener
                                          .onError(errorMessages);
                              }
                          }
                      });
    }

    /**
     * All three fields must be set before invoke() reads them through getQueryString().
     */
    public void invoke(int count, int page, String query) {
        this.count = count;
        this.page = page;
        this.query = query;
        invoke();
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetTracks.getType();
    }

    @Override
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> map = super.getQueryString();
        // The query is put as it is, not through string concatenation, so a null query is stored
        // as a null map value, which HashMap permits. Count and page become decimal strings such
        // as "10" and "1".
        map.put(PARAMETER_QUERY, query);
        map.put(PARAMETER_COUNT, "" + count);
        map.put(PARAMETER_PAGE, "" + page);

        return map;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(List<Track> tracks);
    }
}
