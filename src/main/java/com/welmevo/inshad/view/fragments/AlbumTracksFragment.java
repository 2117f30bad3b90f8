/*
 * Lists every track of one album, one per row, loading 30 per page by album ID. Each page becomes
 * track rows that report menu clicks to this fragment. The tracks are appended to the accumulated
 * tracks list. The listener is then given that accumulated list once per page, not only the latest
 * page.
 */
package com.welmevo.inshad.view.fragments;

import android.os.Bundle;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.track.GetAlbumTracksWebMethod;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumTracksFragment extends TracksListFragment
        implements TrackListItem.OnMenuClickListener {
    private static final String ARG_ALBUM_ID = "ALBUM_ID";

    private int albumID;
    private GetAlbumTracksWebMethod webMethod;

    public AlbumTracksFragment() {
    }

    /**
     * Builds the fragment with its album ID argument and an empty tracks list. An instance made
     * any other way has tracks null, which onComplete tolerates.
     */
    public static AlbumTracksFragment newInstance(int albumID) {
        AlbumTracksFragment fragment = new AlbumTracksFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ALBUM_ID, albumID);
        fragment.tracks = new ArrayList<>();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The album ID is read before delegating to super.onCreate, so it is set for the base
        // class's creation logic.
        if (getArguments() != null)
            albumID = getArguments().getInt(ARG_ALBUM_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getObjectCountInRow() {
        return 1;
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetAlbumTracksWebMethod(albumID, new
                GetAlbumTracksWebMethod.MethodResultListener() {
                    @Override
                    public void onComplete(List<Track> trackList) {
                        List<AbstractItem> items = new ArrayList<>();
                        if (trackList != null) {
                            for (int i = 0; i < trackList.size(); i++) {
                                Track track = trackList.get(i);
                                TrackListItem imageAndTextsItem = (TrackListItem) new TrackListItem(track)
                                        .withTopSubTitle(track.getName())
                                        .withMiddleTitle(track.getArtistsNames())
                                        .withImage(track.getImageUrl())
                                        .withTime(track.getLength())
                                        .withNumber(track.getDownloadsNum() + "");
                                imageAndTextsItem.setOnMenuClickListener(AlbumTracksFragment.this);
                                items.add(imageAndTextsItem);
                            }
                            if (tracks != null)
                                tracks.addAll(trackList);
                            // This passes the accumulated list, so after pages of 30 and 10 tracks
                            // the listener sees 40. If tracks is null, the listener receives null.
                            if (listener != null)
                                listener.onTracksLoad(tracks);
                        }
                        // A null result still shows an empty list, while onError passes null
                        // instead.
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
        // Fetches 30 tracks for the requested page, after the base class's own handling of the
        // fetch. onPrepareData must have created webMethod first.
        webMethod.invoke(30, page);
    }
}
