/*
 * Extends the image-and-text card item with a chainably set track number.
 */
package com.welmevo.inshad.view.listitems;

public class AlbumListItem extends ImageAndTextItem{

    public int trackNumber;

    public AlbumListItem withTrackNumber(int number){
        this.trackNumber = number;
        return this;
    }

}
