/*
 * Stand-in for the YouTube Android Player API's view (not to be had here): a plain View whose
 * player only keeps the video it is given; initialize always succeeds.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    private String cuedVideoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                cuedVideoId = videoId;
            }

            @Override
            public void setFullscreenControlFlags(int flags) {
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener fullscreenListener) {
            }
        }, false);
    }

    public String getCuedVideoId() {
        return cuedVideoId;
    }
}
