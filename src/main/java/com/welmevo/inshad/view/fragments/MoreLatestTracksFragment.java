/*
 * Lists the latest tracks, one per row, loaded through GetLatestTracksManager rather than a web
 * method object. onPrepareData creates the manager, registers a listener and prepares the web
 * request; each onFetchData call requests 20 tracks for the given page. The listener builds
 * TrackListItems whose menu clicks go to this fragment and appends the raw tracks to tracks. A tap
 * plays only the tapped track, looked up in tracks by its list position.
 */
package com.welmevo.inshad.view.fragments;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.gettingdata.GetLatestTracksManager;
import com.welmevo.inshad.control.managers.gettingdata.OnReceiveTracksListener;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.view.listitems.ImageAndTextsItem;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreLatestTracksFragment extends TracksListFragment implements TrackListItem.OnMenuClickListener {
    /**
     * Created in onPrepareData; onFetchData uses it without a null check.
     */
    private GetLatestTracksManager getLatestTracksManager;

    public MoreLatestTracksFragment() {
    }

    public static MoreLatestTracksFragment newInstance() {
        MoreLatestTracksFragment fragment = new MoreLatestTracksFragment();
        fragment.tracks = new ArrayList<>();
        return fragment;
    }


    @Override
    protected int getObjectCountInRow() {
        return 1;
    }


    @Override
    protected void onPrepareData() {
        getLatestTracksManager = new GetLatestTracksManager();
        // The listener is registered before PrepareGettingTracksFromWeb is called.
        getLatestTracksManager.setListener(new OnReceiveTracksListener() {
            @Override
            public void onReceive(List<Track> trackList) {
                // Results that arrive after the fragment is detached are dropped, because
                // getString and the views need it attached.
                if (isAdded()) {
                    List<AbstractItem> items = new ArrayList<>();
                    if (trackList != null) {
                        for (int i = 0; i < trackList.size(); i++) {
                            Track track = trackList.get(i);
                            TrackListItem imageAndTextsItem = (TrackListItem) new TrackListItem(track)
                                    .withTopSubTitle(track.getName())
                                    .withMiddleTitle(track.getArtistsNames())
                                    .withImage(track.getImageUrl())
                                    .withTime(track.getLength())
                                    .withNumber("" + track.getDownloadsNum());
                            imageAndTextsItem.setOnMenuClickListener(MoreLatestTracksFragment.this);
                            items.add(imageAndTextsItem);
                        }

                        // tracks grows page by page in display order, which is what lets
                        // onObjectClicked index it by position.
                        if (tracks != null)
                            tracks.addAll(trackList);
                    } else {
                        // A null list is treated as a connection failure: the snackbar is shown
                        // and an empty list is still displayed.
                        if (recyclerView != null)
                            Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    }

                    onDisplayObjects(items);
                }
            }
        });

        getLatestTracksManager.PrepareGettingTracksFromWeb();
    }

    @Override
    protected void onFetchData(int page) {
        // The superclass is called before the new request is sent.
        super.onFetchData(page);

        // 20 tracks per page.
        getLatestTracksManager.RequestGettingTracksFromWeb(20, page);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        if (item instanceof ImageAndTextsItem && tracks != null) {
            SlidingUpPanelLayout slidingUpPanelView = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            List<Track> trackList = new ArrayList<>();
            // position indexes tracks across all loaded pages; with 20 per page, position 25 is
            // the sixth track of the second batch.
            trackList.add(tracks.get(position));

            // The playlist holds only the tapped track, so playback does not continue into the
            // rest of the list.
            Playlist playlist = new Playlist(trackList);
            AsyncPlayTrackTask playTask = new AsyncPlayTrackTask(playlist, trackList.get(0));
            // Running on the thread pool executor keeps the task from queuing behind other
            // AsyncTasks on the default serial executor.
            playTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
