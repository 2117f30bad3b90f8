/*
 * Holds the collections that make up the home screen reply. Gson fills each list from the
 * capitalized JSON key in its @SerializedName. Every list starts as an empty ArrayList, so a reply
 * that leaves out a key gives an empty list instead of null. A key sent as JSON null still
 * replaces the initializer with null. The getters return the stored lists themselves, so a caller
 * that changes one changes this object.
 */
package com.welmevo.inshad.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Home implements Serializable
{
    /**
     * Only the SerializedName strings have to match the server's JSON. Renaming a Java field is
     * harmless, but editing one of these strings silently leaves that list empty.
     */
    @SerializedName("RecentlyAddedTracks")
    private List<Track> recentlyAddedTracks = new ArrayList<>();
    @SerializedName("RecentlyAddedVideoTracks")
    private List<Track> recentlyAddedVideoTracks = new ArrayList<>();
    @SerializedName("RecentlyAddedAlbums")
    private List<Album> recentlyAddedAlbums = new ArrayList<>();
    @SerializedName("MostListeningTracks")
    private List<Track> mostListeningTracks = new ArrayList<>();
    @SerializedName("MostPopularArtists")
    private List<Artist> mostPopularArtists = new ArrayList<>();
    @SerializedName("AllPlaylists")
    private List<Playlist> allPlaylists = new ArrayList<>();

    /**
     * @return The recentlyAddedTracks
     */
    public List<Track> getRecentlyAddedTracks()
    {
        return recentlyAddedTracks;
    }

    /**
     * @return The recentlyAddedVideoTracks
     */
    public List<Track> getRecentlyAddedVideoTracks()
    {
        return recentlyAddedVideoTracks;
    }

    /**
     * @return The mostListeningTracks
     */
    public List<Track> getMostListeningTracks()
    {
        return mostListeningTracks;
    }

    /**
     * @return The recentlyAddedAlbums
     */
    public List<Album> getRecentlyAddedAlbums()
    {
        return recentlyAddedAlbums;
    }

    /**
     * @return The mostPopularArtists
     */
    public List<Artist> getMostPopularArtists()
    {
        return mostPopularArtists;
    }

    /**
     * @return The allPlaylists
     */
    public List<Playlist> getAllPlaylists() {
        return allPlaylists;
    }
}
