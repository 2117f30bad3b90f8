/*
 * Callback that receives one fetched album.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Album;

public interface OnReceiveAlbumListener {
    void onReceive(Album album);
}
