/*
 * Lists one producer's tracks in a single column and keeps the loaded Track objects in the
 * inherited tracks list. newInstance stores the producer id and starts tracks as an empty list.
 * onCreate copies the id into producerID, which onFetchData sends with each page request through
 * the web method built in onPrepareData. Each page becomes TrackListItem rows whose menu callbacks
 * come back to this fragment, and an error displays null.
 */
package com.welmevo.inshad.view.fragments;

import android.os.Bundle;

import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.track.GetProducerTracksWebMethod;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class ProducerTracksFragment extends TracksListFragment implements TrackListItem.OnMenuClickListener {

    private static final String ARG_PRODUCER_ID = "PRODUCER_ID";

    private int producerID;

    private GetProducerTracksWebMethod webMethod;

    public static ProducerTracksFragment newInstance(Producer producer) {
        ProducerTracksFragment fragment = new ProducerTracksFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PRODUCER_ID, producer.getId());
        // Starts empty so each loaded page can be appended to it.
        fragment.tracks = new ArrayList<>();
        fragment.setArguments(args);
        return fragment;
    }

    public ProducerTracksFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onCreate, so producerID is set while the base class runs its own
            // onCreate; without arguments it stays 0.
            producerID = getArguments().getInt(ARG_PRODUCER_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getObjectCountInRow() {
        return 1;
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetProducerTracksWebMethod(new GetProducerTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> trackList) {
                List<AbstractItem> items = new ArrayList<>();
                if (trackList!=null) {
                    for (int i = 0; i < trackList.size(); i++) {
                        Track track = trackList.get(i);
                        // Null entries in the page get no row.
                        if (track != null) {

                            // Unlike the other track lists, the middle line shows the album name;
                            // the download count becomes the number text.
                            TrackListItem imageAndTextsItem = (TrackListItem) new TrackListItem(track)
                                    .withTopSubTitle(track.getName())
                                    .withMiddleTitle(track.getAlbumName())
                                    .withImage(track.getImageUrl())
                                    .withTime(track.getLength())
                                    .withNumber(track.getDownloadsNum() + "");
                            imageAndTextsItem.setOnMenuClickListener(ProducerTracksFragment.this);
                            items.add(imageAndTextsItem);
                        }
                    }
                    // The whole page, as returned, is appended to tracks.
                    if(ProducerTracksFragment.this.tracks!=null) {
                        ProducerTracksFragment.this.tracks.addAll(trackList);
                    }
                }

                // A null page displays an empty list with no snackbar.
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
        // Runs TracksListFragment's onFetchData first, then asks for 20 of this producer's tracks.
        super.onFetchData(pageNumber);
        webMethod.invoke(20, pageNumber, producerID);
    }

}
