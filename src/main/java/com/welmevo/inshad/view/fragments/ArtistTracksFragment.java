/*
 * Lists one artist's tracks, one per row, fetched page by page through a web method keyed by the
 * artist's ID. newInstance stores only the ID in the arguments and seeds the tracks list; onCreate
 * restores the ID, and onPrepareData builds the web method and its result listener. Each
 * onFetchData call requests 20 tracks for the given page. The listener turns them into
 * TrackListItems whose menu clicks are routed to this fragment, and it appends the raw tracks to
 * tracks in the order they are shown.
 */
package com.welmevo.inshad.view.fragments;

import android.os.Bundle;

import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.track.GetArtistTracksWebMethod;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class ArtistTracksFragment extends TracksListFragment implements TrackListItem.OnMenuClickListener {
    /**
     * Bundle key holding the artist's numeric ID, the only part of the artist this fragment needs.
     */
    private static final String ARG_ARTIST_ID = "ARTIST_ID";

    private int artistID;

    private GetArtistTracksWebMethod webMethod;

    public ArtistTracksFragment() {
    }

    public static ArtistTracksFragment newInstance(Artist artist) {
        ArtistTracksFragment fragment = new ArtistTracksFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARTIST_ID, artist.getId());
        // The listener checks tracks for null before appending to it.
        fragment.tracks = new ArrayList<>();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            artistID = getArguments().getInt(ARG_ARTIST_ID);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getObjectCountInRow() {
        return 1;
    }


    @Override
    protected void onPrepareData() {
        // onFetchData calls invoke on this object, so onPrepareData has to run before the first
        // fetch.
        webMethod = new GetArtistTracksWebMethod(new GetArtistTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> trackList) {
                List<AbstractItem> items = new ArrayList<>();
                if (trackList != null) {
                    for (int i = 0; i < trackList.size(); i++) {
                        Track track = trackList.get(i);
                        // The cast back to TrackListItem is needed because the chained with...
                        // calls return a more general type; the download count becomes a string by
                        // concatenation with "".
                        TrackListItem imageAndTextsItem = (TrackListItem) new TrackListItem(track)
                                .withTopSubTitle(track.getName())
                                .withMiddleTitle(track.getAlbumName())
                                .withImage(track.getImageUrl())
                                .withTime(track.getLength())
                                .withNumber("" + track.getDownloadsNum());
                        imageAndTextsItem.setOnMenuClickListener(ArtistTracksFragment.this);
                        items.add(imageAndTextsItem);
                    }

                    // tracks grows by one page per call, keeping the same order as the items added
                    // above.
                    if (tracks != null)
                        tracks.addAll(trackList);
                }

                onDisplayObjects(items);
            }

            @Override
            public void onError(String... errorMessages) {
                // On failure null is passed instead of an empty list.
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int page) {
        super.onFetchData(page);

        // Requests 20 tracks of the given page for the stored artist ID.
        webMethod.invoke(20, page, artistID);
    }
}
