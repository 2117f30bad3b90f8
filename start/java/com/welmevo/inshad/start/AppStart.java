/*
 * Starts the replacement server on the port from inshad.port (0 when unset), launches the app
 * through Launcher and polls until the home RecyclerView has an item. Only after that does it lay
 * out, print and render the window. The finally block stops the server even when the wait times
 * out or the write fails.
 */
package com.welmevo.inshad.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmevo.inshad.R;
import com.welmevo.inshad.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches the app against the replacement server, prints the screen it
 * reaches and the texts it shows, and writes target/start.png.
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ReplacementServer server = Launcher.startServer(Integer.getInteger("inshad.port", 0));
        try {
            Activity screen = Launcher.launch();
            // The lambda is run again on every polling round. A missing view or an empty adapter
            // keeps it waiting, until Launcher's 20-second limit fails the test.
            Launcher.waitFor(() -> {
                RecyclerView home = screen.findViewById(R.id.list_RecyclerView);
                return home != null && home.getAdapter().getItemCount() > 0;
            });
            View root = screen.getWindow().getDecorView();
            // Measuring with EXACTLY specs at the current size, then laying out from 0,0, gives
            // every view a fresh size and position before the texts are read and the window is
            // drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : Launcher.shownTexts(root)) System.out.println("  " + text);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target folder must already exist, since FileOutputStream creates no folders; for
            // PNG the quality value 100 is ignored.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }
}
