/*
 * Holds the key name under which a public playlist ID is passed.
 */
package com.welmevo.inshad.control.managers;

public class PublicPlaylistManager {

    public static final String PARAMETER_PUBLIC_PLAYLIST_ID = "PlaylistID";
}
