/*
 * Stand-in for the YouTube Android Player API's view (not to be had here): a plain View whose
 * player only keeps the video it is given; initialize always succeeds. Unless its height is
 * exact, it is as high as 16:9 of its width.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 9 / 16;
        setMeasuredDimension(width, height);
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
