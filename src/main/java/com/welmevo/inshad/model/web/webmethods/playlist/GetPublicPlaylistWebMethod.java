/*
 * Fetches one public playlist by its numeric id and hands the parsed Playlist to a callback. The
 * id given to the constructor is added to the inherited query parameters in getQueryString(),
 * which invoke() calls when it builds the request. The call runs on an RxJava IO thread and is
 * observed on the Android main thread, so onComplete or onError runs there. When the listener is
 * null the response is ignored.
 */
package com.welmevo.inshad.model.web.webmethods.playlist;

import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.inshad.model.envelopes.PlaylistEnvelop;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.AppWebMethod;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.model.web.webmethods.WebMethodType;
import com.welmevo.inshad.control.managers.PublicPlaylistManager;
import com.welmevo.library.http.Retrofit.ResultListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetPublicPlaylistWebMethod extends AppWebMethod {
    private MethodResultListener listener;

    private int publicPlaylistId;

    public GetPublicPlaylistWebMethod(int publicPlaylistId, MethodResultListener listener) {
        this.publicPlaylistId = publicPlaylistId;
        this.listener = listener;
    }

    @Override
    public void invoke() {
        AppWebService appWebService = new AppWebService();

        // Only query parameters are sent; this request has no body.
        Observable<PlaylistEnvelop> observer = appWebService.create().getPublicPlaylist(getQueryString());

        // The network work runs on the IO pool because subscribeOn affects the upstream source
        // regardless of its position; only the callbacks below are switched to the main thread.
        observer.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new AppResponseListener<PlaylistEnvelop>() {
                    @Override
                    public void onSuccess(PlaylistEnvelop result) {
                        if (listener != null)
                            listener.onComplete(result.getPlaylist());
                    }

                    @Override
                    public void onFailed(String... errorMessage) {
                        if (listener != null)
                            listener.onError(errorMessage);
                    }
                });
    }

    @Override
    protected String getMethodName() {
        return WebMethodType.GetPublicPlaylist.getType();
    }

    /**
     * Adds the id as a decimal string, so 42 becomes "42", on top of the parameters the base class
     * supplies.
     */
    protected HashMap<String, String> getQueryString() {
        HashMap<String, String> hashMap = super.getQueryString();
        hashMap.put(PublicPlaylistManager.PARAMETER_PUBLIC_PLAYLIST_ID, "" + publicPlaylistId);

        return hashMap;
    }

    public interface MethodResultListener extends ResultListener {
        void onComplete(Playlist playlist);
    }
}
