/*
 * Fetches pages of recently added tracks and passes each page to an optional listener, keeping the
 * latest in trackList. PrepareGettingTracksFromWeb builds the web method once.
 * RequestGettingTracksFromWeb can then be called repeatedly with a page size and page number, and
 * every answer reaches the same listener.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.home.GetRecentlyAddedTracksWebMethod;

import java.util.List;

public class GetLatestTracksManager {

    private GetRecentlyAddedTracksWebMethod webMethod;
    private List<Track> trackList;

    private OnReceiveTracksListener listener;

    public void PrepareGettingTracksFromWeb() {
        webMethod = new GetRecentlyAddedTracksWebMethod(new GetRecentlyAddedTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> result) {
                // The last page received replaces any earlier trackList. The listener gets null
                // on error.
                trackList = result;
                if (listener != null)
                    listener.onReceive(result);
            }

            @Override
            public void onError(String... errorMessages) {
                if (listener != null)
                    listener.onReceive(null);
            }
        });
    }

    /**
     * Count and page are passed on as given; before Prepare, webMethod is null and this throws.
     */
    public void RequestGettingTracksFromWeb(int count, int page) {
        webMethod.invoke(count, page);
    }

    public void setListener(OnReceiveTracksListener listener) {
        this.listener = listener;
    }
}
