package com.welmevo.inshad.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.server.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The host's part, under Robolectric: starts the replacement server, launches the app as Android's
 * launcher does, and plays the device that runs it (looper, frames, services, player, storage).
 */
public class Launcher {

    /** Starts the replacement server and points the app's host setting at it. */
    public static ReplacementServer startServer(int port) throws Exception {
        ReplacementServer server = ReplacementServer.start(port);
        System.setProperty(AppWebService.HOST_SETTING, server.getHost());
        return server;
    }

    private static Application watched;
    private static Activity resumed;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    /**
     * The device: Robolectric's MediaPlayer plays any source it is given, as a 4-minute track, its
     * storage has 4 GiB free, and on each frame of waitFor the resumed screen is drawn and the
     * services the app started run.
     */
    public static void installDevice() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240000, 0));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        Application application = RuntimeEnvironment.getApplication();
        if (watched == application) return;
        watched = application;
        services.clear();
        bindableServices(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A new install of the app: deletes the files it keeps under /data/data/<package> and drops
     * every singleton of its classes (a static field whose type is its own class), which
     * Robolectric otherwise keeps from one run to the next.
     */
    public static void freshInstall() {
        try {
            Path data = Paths.get("/data/data", RuntimeEnvironment.getApplication().getPackageName());
            if (Files.exists(data))
                try (Stream<Path> walk = Files.walk(data)) {
                    for (Path path : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(path);
                }
            Path classes = Paths.get(Launcher.class.getClassLoader().getResource("com/welmevo/inshad/R.class").toURI())
                    .getParent().getParent().getParent().getParent();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(classes.resolve("com/welmevo"))) {
                files = walk.filter(path -> path.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Launcher.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric binds a service only to a binder it is given: each declared service that binds gives its own. */
    private static void bindableServices(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo declared : info.services) {
                Intent intent = new Intent().setClassName(application, declared.name);
                @SuppressWarnings("unchecked")
                ServiceController<? extends Service> service = Robolectric.buildService((Class<? extends Service>) Class.forName(declared.name), intent).create();
                IBinder binder = service.get().onBind(intent);
                if (binder != null) {
                    services.put(declared.name, service);
                    shadowOf(application).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
                } else {
                    service.destroy();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands each intent the app started a service with to that service, made once, as Android does. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Draws the resumed activity's window, which runs the views' scroll and settle animations. */
    private static void drawFrame() {
        if (resumed == null || resumed.isFinishing()) return;
        View root = resumed.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Sends the manifest's MAIN/LAUNCHER intent, lets the splash delay pass and opens the screen it starts. */
    public static Activity launch() {
        installDevice();
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        return follow(start(intent));
    }

    /** Lets the splash delay pass and opens the screens it starts; the last is on top. */
    public static Activity follow(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<Intent> started = startedIntents();
        Activity top = null;
        for (Intent intent : started) top = start(intent);
        return top;
    }

    /** The intents started since the last call, in the order they were started (Robolectric hands out the newest first). */
    public static List<Intent> startedIntents() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            intents.add(0, intent);
        return intents;
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(activity, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the main looper, with its clock, until the condition holds, as the device would while waiting. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // A service start is queued on the main thread before anything that comes after it.
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            drawFrame();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The views under root with the id, in view order. */
    public static List<View> find(View root, int id) {
        List<View> views = new ArrayList<>();
        if (root.getId() == id) views.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                views.addAll(find(((ViewGroup) root).getChildAt(i), id));
        return views;
    }

    /** The texts the screen shows, in view order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
