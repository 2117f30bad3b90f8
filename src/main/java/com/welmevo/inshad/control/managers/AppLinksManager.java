/*
 * Maps incoming app-link URIs to the intents that open the matching screen, and builds the
 * outgoing share links for each kind of entity. process puts the library intent first in its
 * result and may add one more intent for the target screen. Three URI shapes are accepted: a
 * single entity segment with an id query parameter, a prefix segment plus a .aspx page name with
 * an id query, and an entity segment followed by a numeric id segment. The get...Url methods
 * produce only the first shape, which process reads back.
 */
package com.welmevo.inshad.control.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welmevo.inshad.view.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppLinksManager {

    /**
     * Filled in as host, entity segment, query key and numeric ID, e.g. the fixed host followed by
     * /album?id=7.
     */
    private static String APP_LINK_FORMAT_NEW = "%s/%s?%s=%d";
    private static String APP_LINK_FORMAT_OLD = "%s/%s/%s?%s=%d";

    /**
     * Lowercase segment names; incoming segments are lowercased before comparison, so matching
     * ignores case.
     */
    public static String TRACK = "track";
    public static String TRACK_VIDEO = "trackvideo";
    public static String ALBUM = "album";
    public static String PLAYLIST = "playlist";
    public static String ARTIST = "artist";
    public static String PRODUCER = "producer";

    /**
     * Prefix and page names for the .aspx style links; the prefix is lowercased when compared, and
     * the page names are already lowercase.
     */
    public static String PATH_PREFIX = "Inshad";
    public static String TRACK_PAGE = "track.aspx";
    public static String TRACK_VIDEO_PAGE = "trackvideo.aspx";
    public static String ALBUM_PAGE = "album.aspx";
    public static String PUBLIC_PLAYLIST_PAGE = "playlist.aspx";
    public static String ARTIST_PAGE = "artist.aspx";
    public static String PRODUCER_PAGE = "producer.aspx";

    public static String QUERY_STRING_ID = "id";

    public static List<Intent> process(Context context, Uri uri) {
        List<Intent> intents = new ArrayList<>();
        // Added before parsing and kept even when parsing throws, so every call returns at least
        // the library intent.
        intents.add(IntentHelper.getInshadLibraryIntent(context));
        try {
            List<String> params = uri.getPathSegments();
            // Shape /album?id=7: the segment names the entity and the ID comes from the query.
            if (params.size() == 1) {
                String action = params.get(0).toLowerCase();
                String id = uri.getQueryParameter(QUERY_STRING_ID);
                // Without an id nothing more is added and nothing is thrown, while a non-numeric
                // id throws NumberFormatException, which the catch below absorbs.
                if (id != null) {
                    int entityID = Integer.parseInt(id);
                    // The checks are separate ifs, but the names are distinct, so at most one
                    // matches; an unknown name adds nothing.
                    if (action.equals(TRACK)) {
                        intents.add(IntentHelper.getInshadLibraryIntent(context, IntentHelper.EXTRA_SHARED_TRACK_ID, entityID));
                    }

                    if (action.equals(TRACK_VIDEO)) {
                        intents.add(IntentHelper.getTrackVideoIntent(context, entityID));
                    }

                    if (action.equals(ALBUM)) {
                        intents.add(IntentHelper.getAlbumIntent(context, entityID));
                    }

                    if (action.equals(PLAYLIST)) {
                        intents.add(IntentHelper.getPlaylistIntent(context, entityID));
                    }

                    if (action.equals(ARTIST)) {
                        intents.add(IntentHelper.getArtistIntent(context, entityID));
                    }

                    if (action.equals(PRODUCER)) {
                        intents.add(IntentHelper.getProducerIntent(context, entityID));
                    }
                }
            } else if (params.size() == 2) {
                String path = params.get(0).toLowerCase();
                // Shape /Inshad/album.aspx?id=7, compared without regard to case.
                if (path.equals(PATH_PREFIX.toLowerCase())) {
                    String action = params.get(1).toLowerCase();
                    String query = uri.getQueryParameter(AppLinksManager.QUERY_STRING_ID);
                    // A missing id reaches parseInt as null and throws, leaving only the library
                    // intent.
                    int entityID = Integer.parseInt(query);
                    if (action.equals(TRACK_PAGE)) {
                        intents.add(IntentHelper.getInshadLibraryIntent(context, IntentHelper.EXTRA_SHARED_TRACK_ID, entityID));
                    }

                    if (action.equals(TRACK_VIDEO_PAGE)) {
                        intents.add(IntentHelper.getTrackVideoIntent(context, entityID));
                    }

                    if (action.equals(ALBUM_PAGE)) {
                        intents.add(IntentHelper.getAlbumIntent(context, entityID));
                    }

                    if (action.equals(PUBLIC_PLAYLIST_PAGE)) {
                        intents.add(IntentHelper.getPlaylistIntent(context, entityID));
                    }

                    if (action.equals(ARTIST_PAGE)) {
                        intents.add(IntentHelper.getArtistIntent(context, entityID));
                    }

                    if (action.equals(PRODUCER_PAGE)) {
                        intents.add(IntentHelper.getProducerIntent(context, entityID));
                    }
                } else {
                    // Shape /album/7: the second segment is the ID, and a non-numeric segment
                    // throws before any intent is added.
                    String idSegment = params.get(1).toLowerCase();
                    int id = Integer.parseInt(idSegment);

                    if (path.equals(TRACK)) {
                        intents.add(IntentHelper.getInshadLibraryIntent(context, IntentHelper.EXTRA_SHARED_TRACK_ID, id));
                    }

                    if (path.equals(TRACK_VIDEO)) {
                        intents.add(IntentHelper.getTrackVideoIntent(context, id));
                    }

                    if (path.equals(ALBUM)) {
                        intents.add(IntentHelper.getAlbumIntent(context, id));
                    }

                    if (path.equals(PLAYLIST)) {
                        intents.add(IntentHelper.getPlaylistIntent(context, id));
                    }

                    if (path.equals(ARTIST)) {
                        intents.add(IntentHelper.getArtistIntent(context, id));
                    }

                    if (path.equals(PRODUCER)) {
                        intents.add(IntentHelper.getProducerIntent(context, id));
                    }
                }
            }
        } catch (Exception ex) {
            // Malformed links fall back to the library screen only.
        }
        // Paths with zero segments or more than two segments also return only the library intent.
        return intents;
    }

    public static String getTrackUrl(int trackID) {
        // E.g. trackID 42 gives the fixed host followed by /track?id=42, which process reads back
        // through its single-segment branch.
        return String.format(Locale.ENGLISH, APP_LINK_FORMAT_NEW, "http://links.example", TRACK, QUERY_STRING_ID, trackID);
    }

    public static String getTrackVideoUrl(int trackID) {
        return String.format(Locale.ENGLISH, APP_LINK_FORMAT_NEW, "http://links.example", TRACK_VIDEO, QUERY_STRING_ID, trackID);
    }


    public static String getAlbumUrl(int albumID) {
        return String.format(Locale.ENGLISH, APP_LINK_FORMAT_NEW, "http://links.example", ALBUM, QUERY_STRING_ID, albumID);
    }

    public static String getPublicPlaylistUrl(int playlistID) {
        return String.format(Locale.ENGLISH, APP_LINK_FORMAT_NEW, "http://links.example", PLAYLIST, QUERY_STRING_ID, playlistID);
    }

    public static String getArtistUrl(int artistID) {
        return String.format(Locale.ENGLISH, APP_LINK_FORMAT_NEW, "http://links.example", ARTIST, QUERY_STRING_ID, artistID);
    }

    public static String getProducerUrl(int producerID) {
        return String.format(Locale.ENGLISH, APP_LINK_FORMAT_NEW, "http://links.example", PRODUCER, QUERY_STRING_ID, producerID);
    }
}
