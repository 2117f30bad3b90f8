/*
 * Reports entity pages to Firebase App Indexing and Firebase user actions. Each startIndexing
 * method builds a title, a share link from AppLinksManager and an absolute image URL, puts an
 * Indexable for that link into the app index, and starts a view action. The matching endIndexing
 * method rebuilds the same title and link and ends that view action. Because the end call rebuilds
 * the action from the entity, the entity's title and ID must be unchanged between start and end
 * for both calls to describe the same view.
 */
package com.welmevo.inshad.control.managers;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.library.control.managers.ApplicationManager;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;

public class IndexingManager {

    /**
     * Single shared instance, created on the first getManager call.
     */
    private static IndexingManager instance;

    public static IndexingManager getManager() {
        if (instance == null) {
            instance = new IndexingManager();
        }
        return instance;
    }

    private IndexingManager() {

    }

    public void startIndexingTrack(Track track) {
        // Tracks use the Arabic entry of their names as the title, while the other entities use
        // getName().
        String title = track.getNames().getStringAR();
        String url = AppLinksManager.getTrackUrl(track.getId());
        // The image path is appended to the host URI from ApplicationManager, which must already
        // be initialised.
        String imageUrl = ApplicationManager.getWebValues().getHostUri() + track.getImageUrl();

        // Tracks and artists also mark the link as sameAs itself, while albums, playlists and
        // producers leave that unset.
        Indexable indexable = new Indexable.Builder().setName(title).setUrl(url).setSameAs(url).setImage(imageUrl).setDescription("").build();
        startIndexing(title, url, indexable);
    }

    /**
     * Rebuilds the same title and URL as startIndexingTrack so that the ended view matches the
     * started one.
     */
    public void endIndexingTrack(Track track) {
        String title = track.getNames().getStringAR();
        String url = AppLinksManager.getTrackUrl(track.getId());
        endIndexing(title, url);
    }

    public void startIndexingAlbum(Album album) {
        String title = album.getName();
        String url = AppLinksManager.getAlbumUrl(album.getId());
        String imageUrl = ApplicationManager.getWebValues().getHostUri() + album.getImageUrl();

        Indexable indexable = new Indexable.Builder().setName(title).setUrl(url).setImage(imageUrl).setDescription("").build();
        startIndexing(title, url, indexable);
    }

    public void endIndexingAlbum(Album album) {
        String title = album.getName();
        String url = AppLinksManager.getAlbumUrl(album.getId());
        endIndexing(title, url);
    }

    public void startIndexingPublicPlaylist(Playlist playlist) {
        String title = playlist.getName();
        String url = AppLinksManager.getPublicPlaylistUrl(playlist.getId());
        String imageUrl = ApplicationManager.getWebValues().getHostUri() + playlist.getImageUrl();

        Indexable indexable = new Indexable.Builder().setName(title).setUrl(url).setImage(imageUrl).setDescription("").build();
        startIndexing(title, url, indexable);
    }

    public void endIndexingPublicPlaylist(Playlist playlist) {
        String title = playlist.getName();
        String url = AppLinksManager.getPublicPlaylistUrl(playlist.getId());
        endIndexing(title, url);
    }

    public void startIndexingArtist(Artist artist) {
        String title = artist.getName();
        String url = AppLinksManager.getArtistUrl(artist.getId());
        String imageUrl = ApplicationManager.getWebValues().getHostUri() + artist.getImageUrl();

        Indexable indexable = new Indexable.Builder().setName(title).setUrl(url).setSameAs(url).setImage(imageUrl).setDescription("").build();
        startIndexing(title, url, indexable);
    }

    public void endIndexingArtist(Artist artist) {
        String title = artist.getName();
        String url = AppLinksManager.getArtistUrl(artist.getId());
        endIndexing(title, url);
    }

    public void startIndexingProducer(Producer producer) {
        String title = producer.getName();
        String url = AppLinksManager.getProducerUrl(producer.getId());
        String imageUrl = ApplicationManager.getWebValues().getHostUri() + producer.getImageUrl();

        Indexable indexable = new Indexable.Builder().setName(title).setUrl(url).setImage(imageUrl).setDescription("").build();
        startIndexing(title, url, indexable);
    }

    public void endIndexingProducer(Producer producer) {
        String title = producer.getName();
        String url = AppLinksManager.getProducerUrl(producer.getId());
        endIndexing(title, url);
    }

    private void startIndexing(String title, String url, Indexable... indexables) {
        // Adds or replaces the index entries for the given indexables before the view action
        // starts.
        FirebaseAppIndex.getInstance().update(indexables);
        FirebaseUserActions.getInstance().start(Actions.newView(title, url));
    }

    private void endIndexing(String title, String url) {
        // Only ends the view action; the index entries added by startIndexing stay in the app
        // index.
        FirebaseUserActions.getInstance().end(Actions.newView(title, url));
    }
}
