/*
 * Builds share texts for albums, public playlists, artists, producers, tracks and track videos,
 * opens the system chooser from the current activity, and logs a share event through
 * AnalyticsManager. The link in each text comes from AppLinksManager, and for some entities the
 * word order depends on whether ApplicationManager reports Arabic. A single instance is kept, but
 * each getManager call replaces its activity, so a share method uses whichever activity was passed
 * last.
 */
package com.welmevo.inshad.control.managers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.library.control.managers.ApplicationManager;

import java.util.Locale;

public class SharingManager {

    private static SharingManager instance;

    /**
     * Replaced on every getManager call; both the string resources and the chooser come from it.
     */
    private Activity activity;

    /**
     * Each call stores the given activity, so a share starts from the screen that asked for it.
     */
    public static SharingManager getManager(Activity activity) {
        if (instance == null) {
            instance = new SharingManager();
        }
        instance.activity = activity;
        return instance;
    }

    private SharingManager() {

    }

    public void shareAlbum(Album album) {
        String albumNameText;
        // For Arabic the label comes before the quoted name, otherwise after it: label L and album
        // X give L "X" or "X" L.
        if (ApplicationManager.getLanguage().equals("ar")) {
            albumNameText = activity.getString(R.string.txt_album_share) + " \"" + album.getName() + "\"";
        } else {
            albumNameText = "\"" + album.getName() + "\"" + " " + activity.getString(R.string.txt_album_share);
        }

        // The message is the play-and-download text, the name part and the album link, separated
        // by single spaces.
        String message = String.format(Locale.ENGLISH, "%s %s %s", activity.getString(R.string.txt_play_and_download), albumNameText, AppLinksManager.getAlbumUrl(album.getId()));

        Intent intent = getShareIntent(message);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_album_using)));
        // Here the action is "Share" followed directly by the analytics name with no space,
        // whereas the artist, producer and track shares use formatEventActionText.
        AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_ALBUM, AnalyticsManager.EVENT_NAME_SHARE + album.getAnalyticsName());
    }

    public void sharePublicPlaylist(Playlist playlist) {
        String playlistNameText;
        if (ApplicationManager.getLanguage().equals("ar")) {
            playlistNameText = activity.getString(R.string.txt_playlist_share) + " \"" + playlist.getName() + "\"";
        } else {
            playlistNameText = "\"" + playlist.getName() + "\"" + " " + activity.getString(R.string.txt_playlist_share);
        }

        String message = String.format(Locale.ENGLISH, "%s %s %s", activity.getString(R.string.txt_play_and_download), playlistNameText, AppLinksManager.getPublicPlaylistUrl(playlist.getId()));

        Intent intent = getShareIntent(message);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_public_playlist_using)));
        // As with albums, "Share" is joined to the analytics name with no separator.
        AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_PUBLIC_PLAYLIST, AnalyticsManager.EVENT_NAME_SHARE + playlist.getAnalyticsName());
    }

    public void shareArtist(Artist artist) {
        // Artist and producer texts are just the name and the link, with no label and no language
        // switch.
        String message = String.format(Locale.ENGLISH, "%s %s", artist.getName(), AppLinksManager.getArtistUrl(artist.getId()));

        Intent intent = getShareIntent(message);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_artist_using)));
        AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_ARTIST, AnalyticsManager.formatEventActionText(AnalyticsManager.EVENT_NAME_SHARE, artist.getAnalyticsName()));
    }

    public void shareProducer(Producer producer) {
        String message = String.format(Locale.ENGLISH, "%s %s", producer.getName(), AppLinksManager.getProducerUrl(producer.getId()));

        Intent intent = getShareIntent(message);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_producer_using)));
        AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_PRODUCER, AnalyticsManager.formatEventActionText(AnalyticsManager.EVENT_NAME_SHARE, producer.getAnalyticsName()));
    }

    public void shareTrack(Track track) {
        // The shared text uses getName(), while the analytics action uses the Arabic name entry.
        String message = String.format(Locale.ENGLISH, "%s \"%s\" %s", activity.getString(R.string.txt_play_and_download), track.getName(), AppLinksManager.getTrackUrl(track.getId()));

        Intent intent = getShareIntent(message);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_track_using)));
        AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_TRACK, AnalyticsManager.formatEventActionText(AnalyticsManager.EVENT_NAME_SHARE, track.getNames().getStringAR()));
    }

    public void shareTrackVideo(Track track) {
        String trackTextName;
        // Same ordering rule as albums, with the video label, and the watch text in place of
        // play-and-download.
        if (ApplicationManager.getLanguage().equals("ar")) {
            trackTextName = activity.getString(R.string.txt_video_share) + " \"" + track.getName() + "\"";
        } else {
            trackTextName = "\"" + track.getName() + "\"" + " " + activity.getString(R.string.txt_video_share);
        }

        String message = String.format(Locale.ENGLISH, "%s %s %s", activity.getString(R.string.txt_watch), trackTextName, AppLinksManager.getTrackVideoUrl(track.getId()));

        Intent intent = getShareIntent(message);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_track_video_using)));
        // Logged under the track category with an action such as "Share Video" followed by the
        // Arabic name.
        AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_TRACK, AnalyticsManager.formatEventActionText(AnalyticsManager.EVENT_NAME_SHARE_VIDEO, track.getNames().getStringAR()));
    }

    private Intent getShareIntent(String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // From Lollipop on, the send activity opens as its own document; older versions get
        // CLEAR_WHEN_TASK_RESET instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }

        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The text travels as EXTRA_TEXT with type text/plain, which is where ACTION_SEND
        // receivers read plain text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        return sendIntent;
    }
}
