/*
 * Asks the server for a track's link for a given use, such as downloading, and passes it as a
 * string to an optional listener. PrepareGettingURLFromWeb takes the track id and use type and
 * must run before RequestGettingURLFromWeb.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.enums.TrackUrlUsingType;
import com.welmevo.inshad.model.web.webmethods.track.GetTrackLinkWebMethod;

public class GetTrackURLManager {

    private OnReceiveTrackURLListener listener;
    private GetTrackLinkWebMethod trackURLWebMethod;

    public void PrepareGettingURLFromWeb(int trackID, TrackUrlUsingType type){
        trackURLWebMethod = new GetTrackLinkWebMethod(trackID, type, new GetTrackLinkWebMethod.MethodResultListener() {
            @Override
            public void onComplete(String result) {
                // A result is passed on unchanged, so an empty link from the server looks the same
                // to listeners as a failure.
                if(listener != null)
                    listener.onReceive(result);
            }

            @Override
            public void onError(String... errorMessages) {
                // A failed request hands on an empty string: no link.
                if(listener != null)
                    listener.onReceive("");
            }
        });
    }

    public void RequestGettingURLFromWeb(){
        trackURLWebMethod.invoke();
    }

    public void setTrackURLListener(OnReceiveTrackURLListener listener){
        this.listener = listener;
    }

    public interface OnReceiveTrackURLListener{
        void onReceive(String URL);
    }
}
