/*
 * Models one track parsed from the web service JSON. Names that have several forms are held in the
 * library's Strings objects and turned into text through toString. Identity rests on the numeric
 * TrackID alone: equals and hashCode both use it, so two Track objects with the same id count as
 * one entry in sets and maps whatever their other fields hold. Defaults are empty strings, zeros,
 * false and empty Strings, so keys missing from a reply do not leave nulls.
 */
package com.welmevo.inshad.model.entities;

import com.welmevo.library.model.entities.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Track implements Serializable
{
    @SerializedName("TrackID")
    private int id = 0;
    @SerializedName("Names")
    private Strings names = new Strings();
    @SerializedName("ImageURL")
    private String imageUrl = "";
    @SerializedName("Length")
    private String length = "";
    @SerializedName("Duration")
    private int duration = 0;
    @SerializedName("Size")
    private long size = 0;
    @SerializedName("SoundPath")
    private String soundPath = "";
    @SerializedName("AlbumID")
    private int albumID = 0;
    /**
     * The JSON key is AlbumNames while the field is singular; only the key matters for parsing.
     */
    @SerializedName("AlbumNames")
    private Strings albumName = new Strings();
    @SerializedName("ProducerID")
    private int producerID = 0;
    @SerializedName("ProducerNames")
    private Strings producerName = new Strings();
    /**
     * Each artist gets its own Strings entry, and getArtistsNames joins their text forms.
     */
    @SerializedName("ArtistsNames")
    private List<Strings> artistsName = new ArrayList<>();
    @SerializedName("Downloadable")
    private boolean downloadable = false;
    @SerializedName("DownloadsNum")
    private int downloadsNum = 0;
    @SerializedName("YouTubeVideoID")
    private String youTubeVideoID = "";
    @SerializedName("HasLyrics")
    private boolean hasLyrics = false;
    @SerializedName("AnalyticsName")
    private String analyticsName = "";

    /**
     * Only ids are compared, so any two tracks left at the default id 0 are equal. A null argument
     * fails instanceof and returns false.
     */
    @Override
    public boolean equals(Object trackObject)
    {
        if (trackObject instanceof Track)
        {
            Track otherTrack = (Track) trackObject;
            return getId() == otherTrack.getId();
        }
        
        return false;
    }

    /**
     * Returning the id keeps hashCode consistent with equals: equal ids give equal hashes, which
     * HashSet and HashMap lookups depend on.
     */
    @Override
    public int hashCode()
    {
        return getId();
    }

    /**
     * @return The names
     */
    public Strings getNames() {
        return names;
    }

    /**
     * Depends on names being non-null; it starts as an empty Strings and only setNames can replace
     * it.
     */
    public String getName()
    {
        return getNames().toString();
    }

    /**
     * Swaps a null list for a new empty one before returning it, because Gson or setArtistsName
     * can store null. The field then keeps that list, so later calls return the same object.
     */
    public List<Strings> getArtistsName()
    {
        if (artistsName == null)
            artistsName = new ArrayList<>();

        return artistsName;
    }

    /**
     * Joins each artist's text with ", " and then cuts off the trailing separator. For artists A
     * and B the loop builds "A, B, ", and dropping the last two characters gives "A, B". With no
     * artists the result is null, not an empty string.
     */
    public String getArtistsNames()
    {
        String ret = "";
        for (Strings name : getArtistsName())
        {
            ret += name.toString() + ", ";
        }

        // An empty ret can only mean the list had no entries, since every pass appends at least
        // the two-character separator.
        if (!ret.isEmpty())
            ret = ret.substring(0, ret.length()-2);
        else ret = null;

        return ret;
    }

    /**
     * Like getName, this returns the Strings text form and depends on the field not having been
     * set to null.
     */
    public String getAlbumName()
    {
        return albumName.toString();
    }

    public String getProducerName()
    {
        return producerName.toString();
    }

    public String getYouTubeVideoID() {
        return youTubeVideoID;
    }

    public void setYouTubeVideoID(String youTubeVideoID) {
        this.youTubeVideoID = youTubeVideoID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNames(Strings names) {
        this.names = names;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public int getAlbumID() {
        return albumID;
    }

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }

    public void setAlbumName(Strings albumName) {
        this.albumName = albumName;
    }

    public int getProducerID() {
        return producerID;
    }

    public void setProducerID(int producerID) {
        this.producerID = producerID;
    }

    public void setProducerName(Strings producerName) {
        this.producerName = producerName;
    }

    public void setArtistsName(List<Strings> artistsName) {
        this.artistsName = artistsName;
    }

    public int getDownloadsNum() {
        return downloadsNum;
    }

    public void setDownloadsNum(int downloadsNum) {
        this.downloadsNum = downloadsNum;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public boolean isHasLyrics() {
        return hasLyrics;
    }

    public void setHasLyrics(boolean hasLyrics) {
        this.hasLyrics = hasLyrics;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }
}
