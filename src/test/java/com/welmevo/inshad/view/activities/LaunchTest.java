/*
 * Runs the app's start path under Robolectric against ServerTestCase's server. One test launches
 * through Launcher and checks that the library screen fills its home list and shows its strips in
 * order. The other backs out of the splash screen and checks that no screen is opened afterwards.
 */
package com.welmevo.inshad.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.start.Launcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class LaunchTest extends ServerTestCase {

    @Test
    public void launcherIntentReachesTheLibraryWithTheHomeStrips() {
        Activity screen = Launcher.launch();
        assertEquals(InshadLibraryActivity.class, screen.getClass());
        RecyclerView home = screen.findViewById(R.id.list_RecyclerView);
        // The list fills only after the server answers, so the test waits for all six items before
        // reading any text.
        waitFor(() -> home.getAdapter().getItemCount() == 6);
        // shownTexts returns the visible texts in order, so the asserts find neighbours by index:
        // the entry after "Producers" is the strip title, and the entry two after that title is
        // its first track.
        List<String> texts = Launcher.shownTexts(screen.getWindow().getDecorView());
        // The newest track of the catalogue heads the first strip.
        assertEquals("Latest tracks", texts.get(texts.indexOf("Producers") + 1));
        assertEquals("Hope", texts.get(texts.indexOf("Latest tracks") + 2));
        // The server recorded at least one token, which shows the launch reached it.
        assertTrue(server.getTokens().size() > 0);
        // The library screen opens no other screen by itself.
        assertTrue(Launcher.startedIntents().isEmpty());
    }

    @Test
    public void backOnTheSplashOpensNothing() {
        Application application = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Two seconds of run time give any delayed start from the splash screen the chance to fire
        // before the check.
        runFor(2000);
        assertTrue(Launcher.startedIntents().isEmpty());
    }
}
