/*
 * Lists the tracks of one album for one artist, one track per row, loading 30 per page. Album ID,
 * artist ID and the album's total track count arrive as arguments and are read in onCreate. Each
 * page is turned into track rows that report menu clicks back to this fragment, and the tracks are
 * appended to the shared tracks list. When a non-empty page holds fewer tracks than the album
 * total, a "see all tracks" button is added. Tapping that button closes the current screen and
 * opens the full album playlist.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.track.GetAlbumArtistTracksWebMethod;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.listitems.ButtonItem;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumArtistTracksFragment extends TracksListFragment
        implements TrackListItem.OnMenuClickListener {
    private static final String ARG_ARTIST_ID = "ARTIST_ID";
    private static final String ARG_ALBUM_ID = "ALBUM_ID";
    private static final String ARG_ALBUM_TRACKS_NUMBER = "ALBUM_TRACKS_NUMBER";

    private int artistID;
    private int albumID;
    private int albumTracksNumber;
    private GetAlbumArtistTracksWebMethod webMethod;

    /**
     * The framework needs a public no-argument constructor. Callers should use newInstance so the
     * arguments are set.
     */
    public AlbumArtistTracksFragment() {
    }

    public static AlbumArtistTracksFragment newInstance(int albumID, int artistID, int albumTracksNumber) {
        AlbumArtistTracksFragment fragment = new AlbumArtistTracksFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARTIST_ID, artistID);
        args.putInt(ARG_ALBUM_ID, albumID);
        args.putInt(ARG_ALBUM_TRACKS_NUMBER, albumTracksNumber);
        // tracks is only initialised here, which is why onComplete checks it for null before
        // appending.
        fragment.tracks = new ArrayList<>();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are copied into fields before super.onCreate, so the IDs are already in place
        // when the base class's creation logic runs.
        if (getArguments() != null) {
            artistID = getArguments().getInt(ARG_ARTIST_ID);
            albumID = getArguments().getInt(ARG_ALBUM_ID);
            albumTracksNumber = getArguments().getInt(ARG_ALBUM_TRACKS_NUMBER);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getObjectCountInRow() {
        return 1;
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetAlbumArtistTracksWebMethod(albumID, artistID, new
                GetAlbumArtistTracksWebMethod.MethodResultListener() {
                    @Override
                    public void onComplete(List<Track> trackList) {
                        List<AbstractItem> items = new ArrayList<>();
                        if (trackList != null) {
                            for (int i = 0; i < trackList.size(); i++) {
                                Track track = trackList.get(i);
                                // This call sits inside the loop, so a page of 5 tracks notifies
                                // the listener 5 times, each time with the whole page. An empty
                                // page never notifies it.
                                if (listener != null)
                                    listener.onTracksLoad(trackList);
                                TrackListItem imageAndTextsItem = (TrackListItem) new TrackListItem(track)
                                        .withTopSubTitle(track.getName())
                                        .withMiddleTitle(track.getArtistsNames())
                                        .withImage(track.getImageUrl())
                                        .withTime(track.getLength())
                                        .withNumber(track.getDownloadsNum() + "");
                                imageAndTextsItem.setOnMenuClickListener(AlbumArtistTracksFragment.this);
                                items.add(imageAndTextsItem);
                            }
                            // The check compares one page against the album total. With
                            // albumTracksNumber 12, a page of 5 adds the button, while a page of
                            // 12 or of 0 does not.
                            if (trackList.size() != 0 && trackList.size() < albumTracksNumber)
                                items.add(new ButtonItem().withText(getString(R.string.playlist_see_all_tracks)));
                            if (tracks != null)
                                tracks.addAll(trackList);
                        }
                        // A null result still displays an empty list, whereas onError passes null
                        // to the base class.
                        onDisplayObjects(items);
                    }

                    @Override
                    public void onError(String... errorMessages) {
                        onDisplayObjects(null);
                    }
                });
    }

    @Override
    protected void onFetchData(int page) {
        super.onFetchData(page);
        // Requests 30 tracks for the given page. webMethod must already exist, so onPrepareData
        // has to run before any fetch.
        webMethod.invoke(30, page);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        // Only the "see all" ButtonItem navigates. The current activity is finished and
        // AlbumPlaylistActivity is started with the album ID, so going back does not return to
        // this partial list.
        super.onObjectClicked(item, position);
        if (item instanceof ButtonItem) {
            getActivity().finish();
            Intent intent = new Intent(getActivity(), AlbumPlaylistActivity.class);
            intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, albumID);
            startActivity(intent);
        }
    }
}
