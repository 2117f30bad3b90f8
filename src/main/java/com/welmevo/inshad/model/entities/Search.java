package com.welmevo.inshad.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result: what the query found among tracks, albums, artists and producers. A missing
 * key keeps its empty list.
 */
public class Search
{
    @SerializedName("Tracks")
    private List<Track> trackList = new ArrayList<>();
    @SerializedName("Albums")
    private List<Album> albumList = new ArrayList<>();
    @SerializedName("Artists")
    private List<Artist> artistList = new ArrayList<>();
    @SerializedName("Producers")
    private List<Producer> producerList = new ArrayList<>();

    public List<Track> getTrackList() {
        return trackList;
    }

    public List<Album> getAlbumList() {
        return albumList;
    }

    public List<Artist> getArtistList() {
        return artistList;
    }

    public List<Producer> getProducerList() {
        return producerList;
    }
}
