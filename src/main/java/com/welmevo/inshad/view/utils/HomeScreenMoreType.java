/*
 * Names the home screen "more" lists, each tied to a fixed integer code from 1 to 7.
 */
package com.welmevo.inshad.view.utils;

public enum  HomeScreenMoreType {
    RECENTLY_ADDED_TRACKS(1),
    RECENTLY_ADDED_VIDEO_TRACKS(2),
    RECENTLY_ADDED_ALBUMS(3),
    MOST_POPULAR_ARTISTS(4),
    MOST_LISTENING_TRACKS(5),
    ALL_PLAYLISTS(6),
    MOST_POPULAR_ALBUMS(7);

    /**
     * It has no access modifier, so classes in this package can read it without calling getValue.
     */
    int value;

    private HomeScreenMoreType(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
