/*
 * Maps each constant to a fixed operation string read through getType. For every constant except
 * two, that string equals the constant's name.
 */
package com.welmevo.inshad.model.web.webmethods;

public enum WebMethodType
{
    /**
     * The string, not the constant name, is what getType returns. Renaming a constant leaves
     * requests unchanged, but editing a string changes which server operation it names.
     */
    GetTrack("GetTrack"),

    GetTracks("GetTracks"),

    GetArtistTracks("GetArtistTracks"),

    GetAlbumTracks("GetAlbumTracks"),

    GetAlbumArtistTracks("GetAlbumArtistTracks"),

    GetPlaylistTracks("GetPlaylistTracks"),

    GetProducerTracks("GetProducerTracks"),

    GetTrackDownloadLink("GetTrackDownloadLink"),

    GetTrackLyrics("GetTrackLyrics"),

    GetProducers("GetProducers"),

    GetProducer("GetProducer"),

    GetAlbum("GetAlbum"),

    GetAlbums("GetAlbums"),

    GetArtistAlbums("GetArtistAlbums"),

    GetProducerAlbums("GetProducerAlbums"),

    GetArtist("GetArtist"),

    GetArtists("GetArtists"),

    /**
     * One of the two exceptions: GetPublicPlaylist carries GetPlaylist, and GetPublicPlaylists
     * below carries GetPlaylists. A search by constant name will not find these strings.
     */
    GetPublicPlaylist("GetPlaylist"),

    GetPublicPlaylists("GetPlaylists"),

    GetHome("GetHome"),

    GetRecentlyAddedTracks("GetRecentlyAddedTracks"),

    GetRecentlyAddedVideoTracks("GetRecentlyAddedVideoTracks"),

    GetRecentlyAddedAlbums("GetRecentlyAddedAlbums"),

    GetAllPlaylists("GetAllPlaylists"),

    GetMostPopularArtists("GetMostPopularArtists"),

    GetMostListeningTracks("GetMostListeningTracks"),

    GetMostPopularAlbums("GetMostPopularAlbums"),

    GetAbout("GetAbout"),

    SearchLibrary("SearchLibrary"),

    RegisterFcmDeviceToken("RegisterFcmDeviceToken");

    /**
     * Set only by the constructor and never changed afterwards.
     */
    private String type;

    WebMethodType(String type)
    {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
