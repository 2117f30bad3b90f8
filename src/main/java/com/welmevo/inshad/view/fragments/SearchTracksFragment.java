/*
 * Shows track search results as cards and plays a tapped track in the sliding player panel.
 * refreshQueryString saves the query and fetches page 1, which also empties trackList. The
 * GetTracksWebMethod listener turns the tracks into cards for onDisplayObjects and appends the
 * returned tracks to trackList. onObjectClicked reads trackList by the card's position, so
 * trackList has to stay in the order in which the cards are shown. trackList is created only in
 * newInstance.
 */
package com.welmevo.inshad.view.fragments;

import android.os.AsyncTask;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.track.GetTracksWebMethod;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTracksFragment extends CardsGridFragment {
    private GetTracksWebMethod webMethod;
    private String queryString;
    private List<Track> trackList;

    public static SearchTracksFragment newInstance() {
        SearchTracksFragment fragment = new SearchTracksFragment();
        // Without this list, the null checks below turn track collection and clicks into no-ops.
        fragment.trackList = new ArrayList<>();
        return fragment;
    }

    public void refreshQueryString(String queryString) {
        this.queryString = queryString;
        onFetchData(1);
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetTracksWebMethod(new GetTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> tracks) {
                List<AbstractItem> items = new ArrayList<>();
                if (tracks != null) {
                    for (int i = 0; i < tracks.size(); i++) {
                        Track track = tracks.get(i);
                        if (track != null) {
                            // Card ids carry the track id, and the image is the host URI followed
                            // directly by the track's image path.
                            items.add(new ImageAndTextItem()
                                    .withID(track.getId())
                                    .withText(track.getName())
                                    .withImage(ApplicationManager.getWebValues().getHostUri() + track.getImageUrl())
                            );
                        }
                    }
                    // The whole returned list is appended, one entry per returned element, so each
                    // page extends the positions that clicks index into.
                    if (SearchTracksFragment.this.trackList != null) {
                        SearchTracksFragment.this.trackList.addAll(tracks);
                    }
                }
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... errorMessages) {

            }
        });
    }

    @Override
    protected void onFetchData(int page) {
        // Page 1 resets currentPage and the loaded tracks so paging starts over for a new query.
        if (page == 1) {
            currentPage = 1;
            if (trackList != null)
                trackList.clear();
        }
            // Requests 20 tracks of this page for the saved query, through the web method created
            // in onPrepareData.
            webMethod.invoke(20, page,queryString);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        if (trackList != null) {
            // Relies on the host activity having a SlidingUpPanelLayout with the id
            // sliding_layout. The panel is expanded before playback starts.
            SlidingUpPanelLayout mLayout = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            List<Track> tracks = new ArrayList<>();
            // Only the clicked track goes into the playlist. For example, position 2 plays just
            // the third stored track.
            tracks.add(trackList.get(position));
            Playlist playlist = new Playlist(tracks);
            AsyncPlayTrackTask async = new AsyncPlayTrackTask(playlist, tracks.get(0));
            // The thread pool executor is used so the task does not queue behind other AsyncTasks
            // on the default serial executor.
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
