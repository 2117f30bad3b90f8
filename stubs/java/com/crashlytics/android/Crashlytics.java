/*
 * Stand-in for Crashlytics (not to be had here): the crash-reporting kit, which reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
