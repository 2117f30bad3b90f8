/*
 * Base for track list screens: it adds list dividers, plays tracks on tap and handles each track's
 * menu actions. onFetchData with page 1 swaps in a new empty tracks list and fetches nothing
 * itself. A tap on an ImageAndTextsItem plays that shared list, starting at the tapped position,
 * so tracks must be in the same order as the rows. Menu clicks arrive through onMenuClick, and a
 * tracks-load listener can be registered with setOnTracksLoadListener.
 */
package com.welmevo.inshad.view.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.view.dialogs.DownloadTrackDialog;
import com.welmevo.inshad.view.listitems.ImageAndTextsItem;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.view.fragments.GridFragment;
import com.welmevo.library.view.views.DividerItemDecoration;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TracksListFragment extends GridFragment implements TrackListItem.OnMenuClickListener{

    protected List<Track> tracks;
    protected OnTracksLoadListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The decoration is added after super.onCreateView, which this line relies on to have set
        // up recyclerView.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

        return rootView;
    }

    @Override
    protected void onFetchData(int page) {
        if (page == 1) {
            // A new list object replaces the old one, and other page numbers leave tracks
            // untouched here.
            tracks = new ArrayList<>();
        }
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        // Items of other types are ignored, and so are clicks made before tracks is first
        // assigned.
        if (item instanceof ImageAndTextsItem) {
            if (tracks != null) {
                SlidingUpPanelLayout mLayout = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                // The playlist holds the full list, and the start track is tracks.get(position).
                // For example, position 0 starts at the first track.
                Playlist playlist = new Playlist(tracks);
                AsyncPlayTrackTask async = new AsyncPlayTrackTask(playlist, tracks.get(position));
                async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onMenuClick(int itemID, Track track) {
        if (track != null) {
            // Null tracks and tracks with id 0 are ignored. Menu ids that are not listed match no
            // case and do nothing.
            if (track.getId() != 0) {
                switch (itemID) {
                    case R.id.action_share:
                        SharingManager.getManager(getActivity()).shareTrack(track);
                        break;
                    case R.id.action_download_track:
                        DownloadTrackDialog dialog = new DownloadTrackDialog(getContext(), track);
                        dialog.show();
                        break;
                    case R.id.action_watch_track:
                        IntentHelper.startTrackVideoActivity(getActivity(), track.getId());
                        break;
                    case R.id.action_track_lyrics:
                        IntentHelper.startLyricsActivity(getActivity(), track.getId());
                        break;
                }
            }
        }
    }

    public interface OnTracksLoadListener {
        void onTracksLoad(List<Track> tracks);
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setOnTracksLoadListener(OnTracksLoadListener cListener) {
        listener = cListener;
    }
}
