package com.welmevo.inshad;

import android.app.Application;

import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.server.ReplacementServer;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.library.control.managers.ApplicationManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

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
        Application application = RuntimeEnvironment.getApplication();
        ApplicationManager.init(application, application, new AppValues(application));
        Launcher.installDevice();
    }

    public static void waitFor(BooleanSupplier condition) {
        Launcher.waitFor(condition);
    }
}
