/*
 * Declares the Retrofit endpoints of the web service. Every call goes to the same
 * AppWebService.PATH, and the server tells operations apart only by the query-map entries, mainly
 * Method, which AppWebMethod sets. Calls return RxJava Observables of typed envelopes. Gson-style
 * parsing then puts each reply into the matching envelope class. The returned types decide how a
 * reply is parsed, so an envelope must match what the server sends for the chosen Method.
 */
package com.welmevo.inshad.model.web.webmethods;

import com.welmevo.inshad.model.envelopes.AlbumEnvelope;
import com.welmevo.inshad.model.envelopes.AlbumsEnvelope;
import com.welmevo.inshad.model.envelopes.ArtistEnvelope;
import com.welmevo.inshad.model.envelopes.ArtistsEnvelope;
import com.welmevo.inshad.model.envelopes.HomeEnvelope;
import com.welmevo.inshad.model.envelopes.HtmlEnvelope;
import com.welmevo.inshad.model.envelopes.PlaylistEnvelop;
import com.welmevo.inshad.model.envelopes.PlaylistsEnvelop;
import com.welmevo.inshad.model.envelopes.ProducerEnvelope;
import com.welmevo.inshad.model.envelopes.ProducersEnvelope;
import com.welmevo.inshad.model.envelopes.SearchEnvelope;
import com.welmevo.inshad.model.envelopes.TrackEnvelope;
import com.welmevo.inshad.model.envelopes.TrackLinkEnvelope;
import com.welmevo.inshad.model.envelopes.TracksEnvelope;
import com.welmevo.library.http.Retrofit.Envelope;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AppWebServiceInterface
{
    @GET(AppWebService.PATH)
    Observable<TrackEnvelope> getTrack(@QueryMap HashMap<String, String> queryString);

    /**
     * Many list calls share TracksEnvelope; only the Method value in the map separates GetTracks
     * from the artist, album, playlist and producer variants.
     */
    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getLatestTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getArtistTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getAlbumTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getAlbumArtistTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getPlaylistTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getProducerTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getMostListeningTracks(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<TracksEnvelope> getLatestVideoTracks(@QueryMap HashMap<String, String> queryString);

    /**
     * Parsed into TrackLinkEnvelope, whose trackLink field takes the reply's Object value.
     */
    @GET(AppWebService.PATH)
    Observable<TrackLinkEnvelope> getTrackLink(@QueryMap HashMap<String, String> queryString);

    /**
     * Lyrics come back as an HtmlEnvelope, the same envelope type getAbout uses.
     */
    @GET(AppWebService.PATH)
    Observable<HtmlEnvelope> getTrackLyrics(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<ProducersEnvelope> getProducers(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<ProducerEnvelope> getProducer(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<ArtistEnvelope> getArtist(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<AlbumEnvelope> getAlbum(@QueryMap HashMap<String, String> queryString);

    /**
     * Query-map values are strings, so paging numbers such as Page and Count must be converted to
     * text before they go into the map.
     */
    @GET(AppWebService.PATH)
    Observable<ArtistsEnvelope> getArtists(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<AlbumsEnvelope> getAlbums(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<AlbumsEnvelope> getArtistAlbums(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<AlbumsEnvelope> getProducerAlbums(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<AlbumsEnvelope> getMostPopularAlbums(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<AlbumsEnvelope> getRecentlyAlbums(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<PlaylistEnvelop> getPublicPlaylist(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<PlaylistsEnvelop> getPublicPlaylists(@QueryMap HashMap<String, String> queryString);

    /**
     * A single request, so one failed reply leaves every home section without data at once.
     */
    @GET(AppWebService.PATH)
    Observable<HomeEnvelope> getHome(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<ArtistsEnvelope> getMostPopularArtists(@QueryMap HashMap<String, String> queryString);

    /**
     * Search results use their own SearchEnvelope rather than one of the list envelopes.
     */
    @GET(AppWebService.PATH)
    Observable<SearchEnvelope> searchLibrary(@QueryMap HashMap<String, String> queryString);

    @GET(AppWebService.PATH)
    Observable<HtmlEnvelope> getAbout(@QueryMap HashMap<String, String> queryString);

    /**
     * The only POST endpoint. The query map still selects the method, and the Object-typed body
     * lets any payload class be serialized by the converter the Retrofit instance uses. The reply
     * is the bare Envelope with no typed payload.
     */
    @POST(AppWebService.PATH)
    Observable<Envelope> registerFcmDeviceToken(@QueryMap HashMap<String, String> queryString, @Body Object body);
}
