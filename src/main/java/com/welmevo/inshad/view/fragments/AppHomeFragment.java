/*
 * Builds the home screen from a single web call: onPrepareData creates a GetHomeWebMethod whose
 * listener turns the returned Home into six horizontal card rows, and onFetchData later sends it,
 * so onPrepareData must run first or webMethod is still null. Each row pairs an adapter with a
 * title string, an Intent to MoreActivity tagged with a HomeScreenMoreType, and a list of card
 * entities. The helper methods map tracks, video tracks, artists, albums and playlists to cards,
 * each with a menu map keyed by small integer ids and click listeners that share, download, open a
 * screen or start playback. Rows reach the base class through onDisplayData, which receives null
 * on error.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.entities.Home;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.home.GetHomeWebMethod;
import com.welmevo.inshad.view.activities.MoreActivity;
import com.welmevo.inshad.view.adapters.InshadHorizontalListViewAdapter;
import com.welmevo.inshad.view.adapters.YoutubeHorizontalListViewAdapter;
import com.welmevo.inshad.view.dialogs.DownloadTrackDialog;
import com.welmevo.inshad.view.listitems.HorizontalListItem;
import com.welmevo.inshad.view.utils.HomeScreenMoreType;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.view.fragments.HomeFragment;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This class is the fragment of application home screen fragment which contains the home sections as (Recently added tracks, Recently added video tracks, All playlists, Recently added albums, Most popular artists, and most listening tracks)
 */
public class AppHomeFragment extends HomeFragment {

    //region Members
    private final String INTENT_EXTRA_MORE_TYPE = "MORE_TYPE";
    /**
     * Created once in onPrepareData and reused by every onFetchData call; it carries the listener
     * that builds all the rows.
     */
    private GetHomeWebMethod webMethod;
    //endregion

    //region Fragment Methods
    /**
     * Create new instance from this fragment.
     *
     * @return created instance.
     */
    public static AppHomeFragment newInstance() {
        // No arguments are set, because everything this fragment shows comes from the web call.
        return new AppHomeFragment();
    }

    @Override
    protected void onPrepareData() {
        // This only builds the request and its listener; nothing is sent until onFetchData calls
        // invoke.
        webMethod = new GetHomeWebMethod(new GetHomeWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Home result) {
                // The response can arrive after the fragment has been detached, and getContext and
                // getString need an attached fragment, so the whole build is skipped then and
                // onDisplayData is not called at all.
                if (isAdded()) {
                    // Rows are appended in display order: latest tracks, latest videos, all
                    // playlists, latest albums, most popular artists, most listened tracks.
                    // Reordering the regions below reorders the screen.
                    List<AbstractItem> items = new ArrayList<>();

                    //region Recently added tracks
                    Intent moreRecentlyAddedTracks = new Intent(getContext(), MoreActivity.class);
                    // Every row's Intent targets the same MoreActivity class, and only this
                    // MORE_TYPE extra tells the rows apart.
                    moreRecentlyAddedTracks.putExtra(INTENT_EXTRA_MORE_TYPE, HomeScreenMoreType.RECENTLY_ADDED_TRACKS);

                    // The same track list also becomes the playback queue when one of its cards is
                    // tapped.
                    List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList1 = getTrackCardEntities(result.getRecentlyAddedTracks());

                    InshadHorizontalListViewAdapter adapter1 = new InshadHorizontalListViewAdapter(getString(R.string.latest_tracks), moreRecentlyAddedTracks, dataList1);
                    items.add(new HorizontalListItem().withAdapter(adapter1));
                    //endregion

                    //region Recently added video Tracks
                    Intent moreRecentlyAddedVideoTracks = new Intent(getContext(), MoreActivity.class);
                    moreRecentlyAddedVideoTracks.putExtra(INTENT_EXTRA_MORE_TYPE, HomeScreenMoreType.RECENTLY_ADDED_VIDEO_TRACKS);

                    // Video rows use the Youtube adapter and card type, and their actions are
                    // reversed: tapping a card opens the video screen, while menu id 4 starts
                    // audio playback.
                    List<YoutubeHorizontalListViewAdapter.YoutubeCardEntity> dataList2 = getTrackVideoCardEntities(result.getRecentlyAddedVideoTracks());

                    YoutubeHorizontalListViewAdapter adapter2 = new YoutubeHorizontalListViewAdapter(getString(R.string.latest_videos), moreRecentlyAddedVideoTracks, dataList2);
                    items.add(new HorizontalListItem().withAdapter(adapter2));
                    //endregion

                    //region All Playlist
                    Intent moreAllPlaylists = new Intent(getContext(), MoreActivity.class);
                    moreAllPlaylists.putExtra(INTENT_EXTRA_MORE_TYPE, HomeScreenMoreType.ALL_PLAYLISTS);

                    // getPlaylistCardEntities takes model playlists, not the audio Playlist class
                    // used for playback.
                    List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList6 = getPlaylistCardEntities(result.getAllPlaylists());

                    InshadHorizontalListViewAdapter adapter6 = new InshadHorizontalListViewAdapter(getString(R.string.all_playlist), moreAllPlaylists, dataList6);
                    items.add(new HorizontalListItem().withAdapter(adapter6));
                    //endregion


                    //region Recently added albums
                    Intent moreLatestAlbums = new Intent(getActivity(), MoreActivity.class);
                    moreLatestAlbums.putExtra(INTENT_EXTRA_MORE_TYPE, HomeScreenMoreType.RECENTLY_ADDED_ALBUMS);

                    // Album cards show hits and a share menu only. Tapping one opens the album
                    // screen by id.
                    List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList3 = getAlbumCardEntities(result.getRecentlyAddedAlbums());


                    InshadHorizontalListViewAdapter adapter3 = new InshadHorizontalListViewAdapter(getString(R.string.latest_album), moreLatestAlbums, dataList3);
                    items.add(new HorizontalListItem().withAdapter(adapter3));
                    //endregion

                    //region Most popular artists
                    Intent moreMostPopularArtists = new Intent(getContext(), MoreActivity.class);
                    moreMostPopularArtists.putExtra(INTENT_EXTRA_MORE_TYPE, HomeScreenMoreType.MOST_POPULAR_ARTISTS);

                    // Artist cards are the only cards with rounded images.
                    List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList4 = getArtistCardEntities(result.getMostPopularArtists());

                    InshadHorizontalListViewAdapter adapter4 = new InshadHorizontalListViewAdapter(getString(R.string.most_popular_artists), moreMostPopularArtists, dataList4);
                    items.add(new HorizontalListItem().withAdapter(adapter4));
                    //endregion

                    //region Most listening tracks
                    Intent moreMostListeningTracks = new Intent(getActivity(), MoreActivity.class);
                    moreMostListeningTracks.putExtra(INTENT_EXTRA_MORE_TYPE, HomeScreenMoreType.MOST_LISTENING_TRACKS);

                    // This reuses getTrackCardEntities, so this row behaves exactly like the
                    // latest-tracks row, with its own list as the playback queue.
                    List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList5 = getTrackCardEntities(result.getMostListeningTracks());

                    InshadHorizontalListViewAdapter adapter5 = new InshadHorizontalListViewAdapter(getString(R.string.most_popular_tracks), moreMostListeningTracks, dataList5);
                    items.add(new HorizontalListItem().withAdapter(adapter5));
                    //endregion

                    onDisplayData(items);
                }
            }

            @Override
            public void onError(String... errorMessages) {
                // The error messages are not shown here. null is handed to the base class instead
                // of a list, which distinguishes failure from an empty result.
                onDisplayData(null);
            }
        });
    }

    @Override
    protected void onFetchData() {
        // Sends the request prepared in onPrepareData. The arguments 15 and 1 are fixed, so every
        // fetch repeats the same request.
        webMethod.invoke(15, 1);
    }
    //endregion

    //region Helper Method

    /**
     * Gets track card entities as list from specific list of tracks.
     *
     * @param tracks, Tracks list.
     * @return card entities.
     */
    private List<InshadHorizontalListViewAdapter.InshadCardEntity> getTrackCardEntities(List<Track> tracks) {
        // A new list is built on each call, with one card per track in input order. An empty input
        // yields an empty row, and a null input throws at size().
        List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) {
            // Declared final so the anonymous listeners below capture this iteration's track, not
            // a shared variable.
            final Track track = tracks.get(i);
            InshadHorizontalListViewAdapter.InshadCardEntity cardEntity = new InshadHorizontalListViewAdapter.InshadCardEntity();
            cardEntity.setImageUrl(track.getImageUrl());
            cardEntity.setTitle(track.getName());
            cardEntity.setSubtitle(track.getArtistsNames());
            cardEntity.setRightText(track.getLength());
            // The downloads count is turned into text by concatenating it with an empty string.
            // The left text is paired with a play-arrow drawable.
            cardEntity.setLeftText(track.getDownloadsNum() + "");
            cardEntity.setLeftTextDrawableResId(R.drawable.ic_play_arrow_purpule);

            // Each key is the MenuItem id that the switch below tests, and each value is the
            // string resource for that label. Only Share (id 1) is always present; ids 2 to 4
            // depend on the track, so a track with none of those features shows only Share.
            Map<Integer, Integer> menuItems = new Hashtable<>();
            menuItems.put(1, R.string.action_share);

            if (track.isDownloadable())
                menuItems.put(2, R.string.action_download);

            if (track.isHasLyrics())
                menuItems.put(3, R.string.action_lyrics);

            // Both checks are needed: calling isEmpty on a null id would throw, and an empty id
            // gives nothing to watch.
            if (track.getYouTubeVideoID() != null && !track.getYouTubeVideoID().isEmpty())
                menuItems.put(4, R.string.action_watch_track);

            cardEntity.setMenuItems(menuItems);
            cardEntity.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // These cases must match the keys put into menuItems above. An id without a
                    // case falls through to return true.
                    switch (item.getItemId()) {
                        case 1:
                            SharingManager.getManager(getActivity()).shareTrack(track);
                            break;
                        case 2:
                            DownloadTrackDialog downloadTrackDialog = new DownloadTrackDialog(getContext(), track);
                            downloadTrackDialog.show();
                            break;
                        case 3:
                            IntentHelper.startLyricsActivity(getActivity(), track.getId());
                            break;
                        case 4:
                            IntentHelper.startTrackVideoActivity(getActivity(), track.getId());
                            break;
                    }
                    // Returns true for every id, so each click counts as handled whether or not a
                    // case matched.
                    return true;
                }
            });

            cardEntity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This assumes the hosting activity's layout contains sliding_layout, and a
                    // missing view would throw here. The panel is expanded before playback is
                    // queued.
                    SlidingUpPanelLayout slidingUpPanelView = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
                    slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    // The queue is the whole captured tracks list, not just this card. For
                    // example, tapping the third of five cards builds a Playlist of all five, with
                    // the third passed as the track to play.
                    Playlist playlist = new Playlist(tracks);
                    // THREAD_POOL_EXECUTOR lets the task run in parallel instead of waiting behind
                    // other AsyncTasks on the default serial executor.
                    new AsyncPlayTrackTask(playlist, track).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

            dataList.add(cardEntity);
        }
        return dataList;
    }

    /**
     * Gets video track card entities as list from specific list of videos tracks.
     *
     * @param tracks, video tracks.
     * @return video card entities.
     */
    private List<YoutubeHorizontalListViewAdapter.YoutubeCardEntity> getTrackVideoCardEntities(List<Track> tracks) {
        // The cards follow the track order as in getTrackCardEntities, but they set no left or
        // right text, so no length or download count is shown.
        List<YoutubeHorizontalListViewAdapter.YoutubeCardEntity> dataList = new ArrayList<>();

        for (int i = 0; i < tracks.size(); i++) {
            final Track track = tracks.get(i);
            YoutubeHorizontalListViewAdapter.YoutubeCardEntity cardEntity = new YoutubeHorizontalListViewAdapter.YoutubeCardEntity();
            cardEntity.setImageUrl(track.getImageUrl());
            cardEntity.setTitle(track.getName());
            cardEntity.setSubtitle(track.getArtistsNames());

            Map<Integer, Integer> menuItems = new Hashtable<>();
            menuItems.put(1, R.string.action_share);

            if (track.isDownloadable())
                menuItems.put(2, R.string.action_download);

            if (track.isHasLyrics())
                menuItems.put(3, R.string.action_lyrics);

            // The same non-null, non-empty check gates id 4, but here its label is "listen" and
            // its case starts audio playback.
            if (track.getYouTubeVideoID() != null && !track.getYouTubeVideoID().isEmpty())
                menuItems.put(4, R.string.action_listen_track);

            cardEntity.setMenuItems(menuItems);
            cardEntity.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 1:
                            // This uses shareTrackVideo, whereas track rows call shareTrack for
                            // the same Track object.
                            SharingManager.getManager(getActivity()).shareTrackVideo(track);
                            break;
                        case 2:
                            DownloadTrackDialog downloadTrackDialog = new DownloadTrackDialog(getContext(), track);
                            downloadTrackDialog.show();
                            break;
                        case 3:
                            IntentHelper.startLyricsActivity(getActivity(), track.getId());
                            break;
                        case 4:
                            // These are the same steps as a track card's click: expand the panel,
                            // then play this track within a queue of the whole video row.
                            SlidingUpPanelLayout slidingUpPanelView = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
                            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            Playlist playlist = new Playlist(tracks);
                            new AsyncPlayTrackTask(playlist, track).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                    }
                    return true;
                }
            });
            cardEntity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card opens the video screen by track id, the action that track
                    // rows put under menu id 4.
                    IntentHelper.startTrackVideoActivity(getActivity(), track.getId());
                }
            });

            dataList.add(cardEntity);
        }
        return dataList;
    }

    /**
     * Gets artist card entities as list from specific list of artists.
     *
     * @param artists, artists list.
     * @return artist card entities.
     */
    private List<InshadHorizontalListViewAdapter.InshadCardEntity> getArtistCardEntities(List<Artist> artists) {
        // Each artist becomes one card with a rounded image and its hits count as the subtitle,
        // shown with a views icon. Left and right texts are hidden.
        List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList = new ArrayList<>();
        for (int i = 0; i < artists.size(); i++) {
            final Artist artist = artists.get(i);
            InshadHorizontalListViewAdapter.InshadCardEntity cardEntity = new InshadHorizontalListViewAdapter.InshadCardEntity();
            cardEntity.setImageUrl(artist.getImageUrl());
            cardEntity.setRoundedImage(true);
            cardEntity.setTitle(artist.getName());
            cardEntity.setSubtitle(artist.getHits() + "");
            cardEntity.setSubtitleTextDrawableResId(R.drawable.ic_views);
            cardEntity.setVisibleLeftText(false);
            cardEntity.setVisibleRightText(false);

            Map<Integer, Integer> menuItems = new Hashtable<>();
            // Share is the only menu entry, so the switch below has a single case.
            menuItems.put(1, R.string.action_share);
            cardEntity.setMenuItems(menuItems);

            cardEntity.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 1:
                            SharingManager.getManager(getActivity()).shareArtist(artist);
                            break;
                    }
                    return true;
                }
            });

            cardEntity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card opens the artist screen by id.
                    IntentHelper.startArtistActivity(getActivity(), artist.getId());
                }
            });

            dataList.add(cardEntity);
        }
        return dataList;
    }

    /**
     * Gets album card entities as list from specific list of albums.
     *
     * @param albums, albums list.
     * @return album card entities.
     */
    private List<InshadHorizontalListViewAdapter.InshadCardEntity> getAlbumCardEntities(List<Album> albums) {
        // Album cards match artist cards except that the image is not rounded.
        List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
            final Album album = albums.get(i);
            InshadHorizontalListViewAdapter.InshadCardEntity cardEntity = new InshadHorizontalListViewAdapter.InshadCardEntity();
            cardEntity.setImageUrl(album.getImageUrl());
            cardEntity.setTitle(album.getName());
            cardEntity.setSubtitle(album.getHits() + "");
            cardEntity.setSubtitleTextDrawableResId(R.drawable.ic_views);
            cardEntity.setVisibleLeftText(false);
            cardEntity.setVisibleRightText(false);

            Map<Integer, Integer> menuItems = new Hashtable<>();
            menuItems.put(1, R.string.action_share);
            cardEntity.setMenuItems(menuItems);

            cardEntity.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 1:
                            // Id 1 is the only key in this card's menu map, so it is the only id
                            // that does anything.
                            SharingManager.getManager(getActivity()).shareAlbum(album);
                            break;
                    }
                    return true;
                }
            });

            cardEntity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card opens the album screen by album id.
                    IntentHelper.startAlbumActivity(getActivity(), album.getId());
                }
            });

            dataList.add(cardEntity);
        }
        return dataList;
    }

    /**
     * Gets playlist card entities as list from specific list of playlists.
     *
     * @param playlists, playlists list.
     * @return playlist card entities.
     */
    private List<InshadHorizontalListViewAdapter.InshadCardEntity> getPlaylistCardEntities(List<com.welmevo.inshad.model.entities.Playlist> playlists) {
        // The model Playlist is written fully qualified because the imported Playlist is the audio
        // playback class.
        List<InshadHorizontalListViewAdapter.InshadCardEntity> dataList = new ArrayList<>();
        for (int i = 0; i < playlists.size(); i++) {
            final com.welmevo.inshad.model.entities.Playlist playlist = playlists.get(i);
            InshadHorizontalListViewAdapter.InshadCardEntity cardEntity = new InshadHorizontalListViewAdapter.InshadCardEntity();
            cardEntity.setImageUrl(playlist.getImageUrl());
            cardEntity.setTitle(playlist.getName());
            cardEntity.setSubtitle(playlist.getHits() + "");
            cardEntity.setSubtitleTextDrawableResId(R.drawable.ic_views);
            cardEntity.setVisibleLeftText(false);
            cardEntity.setVisibleRightText(false);

            Map<Integer, Integer> menuItems = new Hashtable<>();
            menuItems.put(1, R.string.action_share);

            cardEntity.setMenuItems(menuItems);

            cardEntity.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 1:
                            // Shares through sharePublicPlaylist, the playlist counterpart of the
                            // other share calls.
                            SharingManager.getManager(getActivity()).sharePublicPlaylist(playlist);
                            break;
                    }
                    return true;
                }
            });

            cardEntity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card opens the playlist screen by id. Unlike track cards, it does
                    // not start playback here.
                    IntentHelper.startPlaylistActivity(getActivity(), playlist.getId());
                }
            });

            dataList.add(cardEntity);
        }
        return dataList;
    }
    //endregion
}
