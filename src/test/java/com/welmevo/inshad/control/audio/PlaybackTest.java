package com.welmevo.inshad.control.audio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerStatus;
import com.welmevo.inshad.start.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;

public class PlaybackTest extends ServerTestCase {

    @Test
    public void trackCardStartsItsStripFromTheTappedTrack() {
        Activity screen = Launcher.launch();
        RecyclerView home = screen.findViewById(R.id.list_RecyclerView);
        waitFor(() -> home.getAdapter().getItemCount() == 6);
        // The second card of the latest tracks: "Dawn", track 6.
        View dawn = Launcher.find(home.getChildAt(0), R.id.card_parent).get(1);
        dawn.performClick();
        AudioPlayer player = AudioPlayer.getInstance();
        waitFor(() -> player.getStatus() == AudioPlayerStatus.Playing);
        assertEquals(6, player.getCurrentTrack().getId());
        SlidingUpPanelLayout panel = screen.findViewById(R.id.sliding_layout);
        waitFor(() -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        waitFor(() -> "Dawn".contentEquals(((TextView) screen.findViewById(R.id.txt_track_title_bar)).getText()));
        // The strip is the playlist: next plays the following card.
        player.next();
        waitFor(() -> player.getCurrentTrack().getId() == 5 && player.getStatus() == AudioPlayerStatus.Playing);
    }
}
