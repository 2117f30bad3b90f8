/*
 * Builds Intents that each target one activity class, add FLAG_ACTIVITY_NEW_TASK and carry at most
 * one int extra, and pairs each builder with a start method that builds the same Intent from the
 * calling Activity and launches it. The extra keys are public constants so other code can use the
 * same names. The album, playlist, artist and producer builders all use EXTRA_ENTITY_ID, while the
 * video and lyrics builders use EXTRA_TRACK_ID. The builders take any Context, and Android
 * requires NEW_TASK when startActivity is called from a Context that is not an Activity.
 */
package com.welmevo.inshad.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.activities.ArtistActivity;
import com.welmevo.inshad.view.activities.InshadLibraryActivity;
import com.welmevo.inshad.view.activities.ProducerActivity;
import com.welmevo.inshad.view.activities.PublicPlaylistActivity;
import com.welmevo.inshad.view.activities.TrackLyricsActivity;
import com.welmevo.inshad.view.activities.YoutubePlayerActivity;

public class IntentHelper {

    /**
     * One key carries album, playlist, artist and producer IDs alike, so only the target activity
     * class shows what kind of ID the number is.
     */
    public static final String EXTRA_ENTITY_ID = "EntityID";
    public static final String EXTRA_TRACKS_NUMBER = "TracksNumber";
    public static final String EXTRA_ARTIST_ID = "ArtistID";
    /**
     * None of the methods here writes these keys itself; the InshadLibraryActivity overload takes
     * its key from the caller as extraName.
     */
    public static final String EXTRA_SHARED_TRACK_ID = "SharedTrackID";
    public static final String EXTRA_PLAYED_TRACK_ID = "PlayedTrackID";
    public static final String EXTRA_DOWNLOADED_TRACK_ID = "DownloadedTrackID";
    public static final String EXTRA_TRACK_ID = "TrackID";
    public static final String EXTRA_NAME_FCM_NOTIFICATION_ID = "FcmNotificationId";
    // *********************************************************************************************
    // InshadLibraryActivity
    // *********************************************************************************************
    public static Intent getInshadLibraryIntent(Context context) {
        Intent intent = new Intent(context, InshadLibraryActivity.class);
        // With NEW_TASK, the Intent can be started from a Context that is not an Activity, which
        // this method accepts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startInshadLibraryActivity(Activity thisActivity){
        // The activity acts as both the Intent's Context and the launcher; the flag is still added
        // even though an Activity does not need it.
        thisActivity.startActivity(getInshadLibraryIntent(thisActivity));
    }

    public static Intent getInshadLibraryIntent(Context context, String extraName, int trackId) {
        Intent intent = new Intent(context, InshadLibraryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key is whatever the caller passes, so one method serves every key: extraName
        // EXTRA_PLAYED_TRACK_ID with trackId 42 puts PlayedTrackID=42 on the Intent.
        intent.putExtra(extraName, trackId);
        return intent;
    }

    public static void startInshadLibraryActivity(Activity thisActivity, String extraName, int trackId){
        thisActivity.startActivity(getInshadLibraryIntent(thisActivity, extraName, trackId));
    }

    // *********************************************************************************************
    // AlbumPlaylistActivity
    // *********************************************************************************************
    public static Intent getAlbumIntent(Context context, int albumID) {
        Intent intent = new Intent(context, AlbumPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ENTITY_ID, albumID);
        return intent;
    }

    public static void startAlbumActivity(Activity thisActivity, int albumID){
        thisActivity.startActivity(getAlbumIntent(thisActivity,albumID));
    }

    // *********************************************************************************************
    // PublicPlaylistActivity
    // *********************************************************************************************
    public static Intent getPlaylistIntent(Context context, int playlistID) {
        Intent intent = new Intent(context, PublicPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This targets PublicPlaylistActivity rather than AlbumPlaylistActivity, even though both
        // get their ID under EXTRA_ENTITY_ID.
        intent.putExtra(EXTRA_ENTITY_ID, playlistID);
        return intent;
    }

    public static void startPlaylistActivity(Activity thisActivity, int playlistID){
        thisActivity.startActivity(getPlaylistIntent(thisActivity, playlistID));
    }

    // *********************************************************************************************
    // ArtistActivity
    // *********************************************************************************************
    public static Intent getArtistIntent(Context context, int artistID) {
        Intent intent = new Intent(context, ArtistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An artist ID of 7 becomes the extra EntityID=7, and the value is not checked, so zero or
        // negative IDs pass through as given.
        intent.putExtra(EXTRA_ENTITY_ID, artistID);
        return intent;
    }

    public static void startArtistActivity(Activity thisActivity, int artistID){
        thisActivity.startActivity(getArtistIntent(thisActivity, artistID));
    }

    // *********************************************************************************************
    // ProducerActivity
    // *********************************************************************************************
    public static Intent getProducerIntent(Context context, int producerID) {
        Intent intent = new Intent(context, ProducerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Producer IDs use the same key as artist IDs, so only the target class tells a producer 7
        // from an artist 7.
        intent.putExtra(EXTRA_ENTITY_ID, producerID);
        return intent;
    }

    public static void startProducerActivity(Activity thisActivity, int producerID){
        thisActivity.startActivity(getProducerIntent(thisActivity, producerID));
    }

    // *********************************************************************************************
    // YoutubePlayerActivity
    // *********************************************************************************************
    public static Intent getTrackVideoIntent(Context context, int trackId) {
        Intent intent = new Intent(context, YoutubePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This uses EXTRA_TRACK_ID, not EXTRA_ENTITY_ID, so the track ID is found under TrackID.
        intent.putExtra(EXTRA_TRACK_ID, trackId);
        return intent;
    }

    public static void startTrackVideoActivity(Activity thisActivity, int trackId){
        thisActivity.startActivity(getTrackVideoIntent(thisActivity, trackId));
    }

    // *********************************************************************************************
    // TrackLyricsActivity
    // *********************************************************************************************
    public static Intent getLyricsIntent(Context context, int trackId) {
        Intent intent = new Intent(context, TrackLyricsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras match getTrackVideoIntent exactly; only the target class differs.
        intent.putExtra(EXTRA_TRACK_ID, trackId);
        return intent;
    }

    public static void startLyricsActivity(Activity thisActivity, int trackId){
        // This needs a live Activity; code that holds only a Context should call getLyricsIntent
        // and start the Intent itself.
        thisActivity.startActivity(getLyricsIntent(thisActivity, trackId));
    }
}
