package com.welmevo.inshad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.server.ReplacementServer;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.inshad.view.activities.InshadLibraryActivity;
import com.welmevo.inshad.view.widgets.NavigationDrawer;
import com.mikepenz.materialdrawer.Drawer;
import com.welmevo.library.control.managers.ApplicationManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's code against the replacement server, which the app's host setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ServerTestCase {
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Launcher.startServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(AppWebService.HOST_SETTING);
    }

    /** What an activity's start does first. */
    @Before
    public void initApplicationManager() {
        Launcher.freshInstall();
        Application application = RuntimeEnvironment.getApplication();
        ApplicationManager.init(application, application, new AppValues(application));
        Launcher.installDevice();
    }

    public static void waitFor(BooleanSupplier condition) {
        Launcher.waitFor(condition);
    }

    /** Lets the app run for the time given, for answers that should change nothing. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the steps with the server down, as when the network fails, and brings it back after. */
    public static void withServerDown(Runnable steps) throws Exception {
        server.stop();
        try {
            steps.run();
        } finally {
            server = Launcher.startServer(0);
        }
    }

    /** Waits until the shown list under root with the id holds count items, and returns it. */
    public static RecyclerView waitForList(View root, int id, int count) {
        waitFor(() -> shownList(root, id) != null && shownList(root, id).getAdapter().getItemCount() == count
                && shownList(root, id).getChildCount() > 0);
        return shownList(root, id);
    }

    private static RecyclerView shownList(View root, int id) {
        for (View view : Launcher.find(root, id))
            if (view.isShown() && view.getGlobalVisibleRect(new Rect())) return (RecyclerView) view;
        return null;
    }

    /** Taps the item at the position, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the library screen's drawer and taps the item at the position (the header is 0). */
    public static Drawer tapDrawerItem(InshadLibraryActivity screen, int position) {
        try {
            Field field = InshadLibraryActivity.class.getDeclaredField("navigationDrawer");
            field.setAccessible(true);
            Drawer drawer = ((NavigationDrawer) field.get(screen)).getDrawer();
            drawer.openDrawer();
            waitFor(() -> drawer.isDrawerOpen() && drawer.getRecyclerView().getChildCount() > position);
            tap(drawer.getRecyclerView(), position);
            return drawer;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
