package com.welmevo.inshad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.server.ReplacementServer;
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
        server = ReplacementServer.start(0);
        System.setProperty(AppWebService.HOST_SETTING, server.getHost());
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
    }

    /** Runs the main looper until the condition holds, as the device would while waiting. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
