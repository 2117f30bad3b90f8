/*
 * Holds the key name under which an album ID is passed.
 */
package com.welmevo.inshad.control.managers;

public class AlbumManager {

    public static final String PARAMETER_ALBUM_ID = "AlbumID";
}
