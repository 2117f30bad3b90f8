/*
 * Fetches the lyrics of one track, identified by the id given at construction, as Html through
 * GetTrackLyricsWebMethod. PrepareGettingLyricsFromWeb builds the web method and must run before
 * RequestGettingLyricsFromWeb invokes it. The answer is stored and passed to an optional listener.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.web.webmethods.track.GetTrackLyricsWebMethod;
import com.welmevo.library.model.entities.Html;

public class GetTrackLyricsManager {

    private GetTrackLyricsWebMethod lyricsWebMethod;
    /**
     * Last lyrics received; an error leaves it unchanged.
     */
    private Html html;
    private int trackID;

    private OnReceiveTrackLyricsListener listener;

    /**
     * The track id is fixed for the manager's life.
     */
    public GetTrackLyricsManager(int trackID){
        this.trackID = trackID;
    }

    public void PrepareGettingLyricsFromWeb(){
        lyricsWebMethod = new GetTrackLyricsWebMethod(trackID, new GetTrackLyricsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Html result) {
                // The latest lyrics are kept in html. The listener is optional and gets null
                // when the call errors.
                html = result;
                if(listener != null)
                    listener.onReceive(html);
            }

            @Override
            public void onError(String... errorMessages) {
                if(listener != null)
                    listener.onReceive(null);
            }
        });
    }

    public void RequestGettingLyricsFromWeb(){
        lyricsWebMethod.invoke();
    }

    /**
     * Replaces any earlier listener.
     */
    public void setTrackLyricsListener(OnReceiveTrackLyricsListener listener){
        this.listener = listener;
    }

    public interface OnReceiveTrackLyricsListener{
        void onReceive(Html html);
    }
}
