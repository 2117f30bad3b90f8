package com.welmevo.inshad.control.audio.audioplayer;

import java.util.Locale;

/**
 * Turns player positions into the seek bar's 0..1000 scale and into time labels, and back.
 */
public class AudioPlayerUtils {

    /**
     * "m:ss" below an hour, "h:mm:ss" from an hour on, e.g. 65000 gives "1:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0)
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
    }

    /**
     * The position on the 0..1000 scale, 0 while the duration is unknown.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0)
            return 0;
        return (int) (currentDuration * 1000 / totalDuration);
    }

    /**
     * The position in ms for a point of the 0..1000 scale.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 1000);
    }
}
