/*
 * Static helpers that derive layout spacing and grid column counts from the screen. The three
 * spacing methods each return a fixed fraction of the screen's pixel width, using a smaller
 * fraction when the current configuration is landscape. The two column methods sort the physical
 * device width in inches into buckets bounded by ScreenWidthSize values.
 */
package com.welmevo.library.view.utils;

import android.content.res.Configuration;

import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.ScreenManager;

public class UiHelper {
    /**
     * Ratios are width divided by height, for example 16/9 ≈ 1.7778.
     */
    public static final double image_aspect_ratio_1_1 = 1.0;
    public static final double image_aspect_ratio_3_2 = 1.5;
    public static final double image_aspect_ratio_16_9 = 1.7778;
    public static final double image_aspect_ratio_5_3 = 1.6667;

    // spacing as a fraction of the screen width, smaller in landscape
    public static int getSpace1() {
        // Orientation and width are read on every call, so results follow rotation. Values are
        // truncated to whole pixels. Example: portrait 1080 px gives 16 (16.2), and landscape 1920
        // px gives 15 (15.36).
        boolean isOrientationLandscape = (ApplicationManager.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        int screenWidth = ScreenManager.getManager().getScreenWidth();
        return isOrientationLandscape ? (int) (screenWidth*0.008) : (int) (screenWidth*0.015);
    }

    /**
     * Example: portrait 1080 px gives 32 (32.4), and landscape 1920 px gives 32 (32.64).
     */
    public static int getSpace2() {
        boolean isOrientationLandscape = (ApplicationManager.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        int screenWidth = ScreenManager.getManager().getScreenWidth();
        return isOrientationLandscape ? (int) (screenWidth*0.017) : (int) (screenWidth*0.030);
    }

    /**
     * Example: portrait 1080 px gives 48 (48.6), and landscape 1920 px gives 48.
     */
    public static int getSpace3() {
        boolean isOrientationLandscape = (ApplicationManager.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        int screenWidth = ScreenManager.getManager().getScreenWidth();
        return isOrientationLandscape ? (int) (screenWidth*0.025) : (int) (screenWidth*0.045);
    }

    public static int getGridColumnNumber1() {
        double widthInInch = ScreenManager.getManager().getRealDeviceWidthInInch();
        // Bounds are inclusive: exactly 3.5 inches gives 2 columns, 3.6 gives 3, and anything
        // beyond XXLARGE gives 8.
        return widthInInch <= ScreenWidthSize.XXSMALL.getValue() ? 1 :
               widthInInch <= ScreenWidthSize.XSMALL.getValue() ? 2 :
               widthInInch <= ScreenWidthSize.SMALL.getValue() ? 3 :
               widthInInch <= ScreenWidthSize.MEDIUM.getValue() ? 4 :
               widthInInch <= ScreenWidthSize.LARGE.getValue() ? 5 :
               widthInInch <= ScreenWidthSize.XLARGE.getValue() ? 6 :
               widthInInch <= ScreenWidthSize.XXLARGE.getValue() ? 7 :
                8;
    }

    public static int getGridColumnNumber2() {
        double widthInInch = ScreenManager.getManager().getRealDeviceWidthInInch();
        // Coarser buckets: up to 3.5 inches gives 1 column, up to 6.4 gives 2, and anything wider
        // gives 3.
        return widthInInch <= ScreenWidthSize.XSMALL.getValue() ? 1 :
                widthInInch <= ScreenWidthSize.LARGE.getValue() ? 2 :
                        3;
    }

}
