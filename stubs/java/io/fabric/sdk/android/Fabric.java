/*
 * Stand-in for Fabric (not to be had here): starts once and keeps the kits it was started with.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) instance = new Fabric(kits);
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
