/*
 * Fetches one artist by id through GetArtistWebMethod, keeps the last result and passes it to an
 * optional listener; PrepareGettingArtistFromWeb must run before RequestGettingArtistFromWeb.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.web.webmethods.artist.GetArtistWebMethod;

public class GetArtistManager {

    private GetArtistWebMethod webMethod;
    private Artist artist;

    private OnReceiveArtistListener listener;

    public void PrepareGettingArtistFromWeb(final int artistID) {
        webMethod = new GetArtistWebMethod(artistID, new GetArtistWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Artist result) {
                artist = result;
                if (listener != null)
                    listener.onReceive(artist);
            }

            // Errors are dropped: the listener is not called, so a caller waiting on it hears
            // nothing.
            @Override
            public void onError(String... errorMessages) {

            }
        });
    }

    public void RequestGettingArtistFromWeb() {
        webMethod.invoke();
    }

    public void setListener(OnReceiveArtistListener listener) {
        this.listener = listener;
    }
}
