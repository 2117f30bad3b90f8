/*
 * Callback that receives one fetched artist.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Artist;

public interface OnReceiveArtistListener {
    void onReceive(Artist artist);
}
