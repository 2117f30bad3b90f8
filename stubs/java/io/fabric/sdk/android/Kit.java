/*
 * Stand-in for Fabric's kit (not to be had here).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
