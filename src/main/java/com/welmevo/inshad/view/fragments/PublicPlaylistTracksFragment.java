/*
 * Lists the tracks of one public playlist and reports them to a listener as they load. The
 * playlist id goes into the arguments in newInstance, is read in onCreate, and is handed to the
 * web method's constructor in onPrepareData, so onFetchData passes only the page size and number.
 * Each page becomes TrackListItem rows with this fragment as menu listener, and its tracks are
 * appended to the inherited tracks list, which starts empty.
 */
package com.welmevo.inshad.view.fragments;

import android.os.Bundle;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.track.GetPublicPlaylistTracksWebMethod;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class PublicPlaylistTracksFragment extends TracksListFragment implements TrackListItem.OnMenuClickListener{

    private static final String ARG_PLAYLIST_ID = "PLAYLIST_ID";

    private int playlistID;

    private GetPublicPlaylistTracksWebMethod webMethod;

    public static PublicPlaylistTracksFragment newInstance(int playlistID) {
        PublicPlaylistTracksFragment fragment = new PublicPlaylistTracksFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PLAYLIST_ID, playlistID);
        fragment.tracks = new ArrayList<>();
        fragment.setArguments(args);
        return fragment;
    }

    public PublicPlaylistTracksFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The id reaches the web method through its constructor, not through each call, so it
            // has to be read here before onPrepareData runs; without arguments it stays 0.
            playlistID = getArguments().getInt(ARG_PLAYLIST_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getObjectCountInRow() {
        return 1;
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetPublicPlaylistTracksWebMethod(playlistID, new GetPublicPlaylistTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> trackList) {
                List<AbstractItem> items = new ArrayList<>();
                if (trackList!=null) {
                    for (int i = 0; i < trackList.size(); i++) {
                        Track track = trackList.get(i);
                        TrackListItem imageAndTextsItem = (TrackListItem) new TrackListItem(track)
                                .withTopSubTitle(track.getName())
                                .withMiddleTitle(track.getArtistsNames())
                                .withImage(track.getImageUrl())
                                .withTime(track.getLength())
                                .withNumber(track.getDownloadsNum()+"");
                        imageAndTextsItem.setOnMenuClickListener(PublicPlaylistTracksFragment.this);
                        items.add(imageAndTextsItem);
                    }
                    // The listener gets the whole accumulated list, not just the new page: after
                    // two pages of 15 it receives 30 tracks.
                    if(PublicPlaylistTracksFragment.this.tracks!=null) {
                        PublicPlaylistTracksFragment.this.tracks.addAll(trackList);
                    }
                    if(listener!=null) {
                        listener.onTracksLoad(PublicPlaylistTracksFragment.this.tracks);
                    }
                }

                // A null page displays an empty list and skips the listener.
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... messages) {
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int pageNumber) {
        // Pages here hold 15 tracks, not 20 as in the other lists.
        webMethod.invoke(15,pageNumber);
    }
}
