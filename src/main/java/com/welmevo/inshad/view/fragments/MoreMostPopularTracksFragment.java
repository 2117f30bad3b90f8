/*
 * Shows the most-listened tracks as a single-column paged list and plays a tapped track. Each page
 * from the web method becomes TrackListItem rows with this fragment as their menu listener, and
 * the same Track objects are appended to the inherited tracks list. That list, started empty in
 * newInstance, is indexed by adapter position in the click handler, so rows and tracks must keep
 * the same order and count. onFetchData relies on the web method created in onPrepareData.
 */
package com.welmevo.inshad.view.fragments;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.home.GetMostListeningTracksWebMethod;
import com.welmevo.inshad.view.listitems.ImageAndTextsItem;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreMostPopularTracksFragment extends TracksListFragment implements TrackListItem.OnMenuClickListener{

    GetMostListeningTracksWebMethod webMethod;

    public static MoreMostPopularTracksFragment newInstance() {
        MoreMostPopularTracksFragment fragment = new MoreMostPopularTracksFragment();
        // Starts empty so every page can be appended and positions line up from the first row.
        fragment.tracks = new ArrayList<>();
        return fragment;
    }

    @Override
    protected int getObjectCountInRow() {
        return 1;
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetMostListeningTracksWebMethod(new GetMostListeningTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> trackList) {
                if(isAdded()) {
                    List<AbstractItem> items = new ArrayList<>();
                    if (trackList != null) {
                        for (int i = 0; i < trackList.size(); i++) {

                            Track track = trackList.get(i);

                            // The middle line shows the artists' names, and the download count is
                            // turned into text with + "" for the number slot.
                            TrackListItem imageAndTextsItem = (TrackListItem) new TrackListItem(track)
                                    .withTopSubTitle(track.getName())
                                    .withMiddleTitle(track.getArtistsNames())
                                    .withImage(track.getImageUrl())
                                    .withTime(track.getLength())
                                    .withNumber(track.getDownloadsNum() + "");
                            imageAndTextsItem.setOnMenuClickListener(MoreMostPopularTracksFragment.this);
                            items.add(imageAndTextsItem);

                        }
                        // Each track in the page got a row above, so appending the whole page
                        // keeps tracks aligned with row positions: after two pages of 20, row 25
                        // maps to tracks.get(25).
                        if (tracks != null) {
                            tracks.addAll(trackList);
                        }
                    } else {
                        // A null list shows an empty page and, when the view exists, a
                        // no-connection snackbar.
                        if (recyclerView != null)
                            Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    }
                    onDisplayObjects(items);
                }
            }

            @Override
            public void onError(String... messages) {
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int pageNumber) {
        // Runs TracksListFragment's own onFetchData before sending the request for 20 tracks.
        super.onFetchData(pageNumber);
        webMethod.invoke(20, pageNumber);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int mPosition) {
        if(item instanceof ImageAndTextsItem && tracks!=null){
            // Expands the player panel in the hosting activity's layout before playback starts.
            SlidingUpPanelLayout slidingUpPanelView = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            // The playlist holds only the tapped track, taken from tracks at the clicked position.
            List<Track> trackList = new ArrayList<>();
            trackList.add(tracks.get(mPosition));
            Playlist playlist = new Playlist(trackList);
            AsyncPlayTrackTask asyncPlayTrackTask = new AsyncPlayTrackTask(playlist,trackList.get(0));
            // Runs on the shared thread pool rather than AsyncTask's default serial executor, so
            // it is not queued behind other tasks.
            asyncPlayTrackTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
