/*
 * Holds the key name under which an artist ID is passed.
 */
package com.welmevo.inshad.control.managers;

public class ArtistManager {

    public static final String PARAMETER_ARTIST_ID = "ArtistID";
}
