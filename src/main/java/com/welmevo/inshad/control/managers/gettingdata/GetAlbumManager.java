/*
 * Fetches one album by id through GetAlbumWebMethod, keeps the last result and passes it to an
 * optional listener; PrepareGettingAlbumFromWeb must run before RequestGettingAlbumFromWeb.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.web.webmethods.album.GetAlbumWebMethod;

public class GetAlbumManager {

    private GetAlbumWebMethod webMethod;
    private Album album;

    private OnReceiveAlbumListener listener;

    public void PrepareGettingAlbumFromWeb(final int albumID) {
        webMethod = new GetAlbumWebMethod(albumID, new GetAlbumWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Album result) {
                album = result;
                if (listener != null)
                    listener.onReceive(album);
            }

            // Errors are dropped: the listener is not called, so a caller waiting on it hears
            // nothing.
            @Override
            public void onError(String... errorMessages) {

            }
        });
    }

    public void RequestGettingAlbumFromWeb() {
        webMethod.invoke();
    }

    public void setOnReceiveAlbumListener(OnReceiveAlbumListener listener) {
        this.listener = listener;
    }
}
