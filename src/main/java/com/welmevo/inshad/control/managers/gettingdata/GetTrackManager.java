/*
 * Fetches one track, by the id given at construction, through GetTrackWebMethod, stores it and
 * forwards it to an optional listener; PrepareGettingTrackFromWeb must come before
 * RequestGettingTrackFromWeb.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.track.GetTrackWebMethod;

public class GetTrackManager {

    private GetTrackWebMethod webMethod;
    private Track track;
    private int trackID;

    private OnReceiveTrackListener listener;

    public GetTrackManager(int trackID) {
        this.trackID = trackID;
    }

    public void PrepareGettingTrackFromWeb() {
        webMethod = new GetTrackWebMethod(trackID, new GetTrackWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Track result) {
                track = result;
                if (listener != null)
                    listener.onReceive(track);
            }

            // Errors are ignored: the listener is not called, so the caller gets no sign of
            // failure.
            @Override
            public void onError(String... errorMessages) {

            }
        });
    }

    public void RequestGettingTrackFromWeb() {
        webMethod.invoke();
    }

    public void setListener(OnReceiveTrackListener listener) {
        this.listener = listener;
    }
}
