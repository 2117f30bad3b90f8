/*
 * Callback that receives one fetched track.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Track;

public interface OnReceiveTrackListener {
    void onReceive(Track track);
}
