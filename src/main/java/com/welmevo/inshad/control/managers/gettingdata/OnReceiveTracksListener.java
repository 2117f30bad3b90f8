/*
 * Callback for a list of tracks; GetLatestTracksManager passes null on error.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Track;

import java.util.List;

public interface OnReceiveTracksListener {
    void onReceive(List<Track> trackList);
}
