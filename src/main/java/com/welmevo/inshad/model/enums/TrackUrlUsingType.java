/*
 * Names ways a track URL is used, each constant holding a fixed integer code.
 */
package com.welmevo.inshad.model.enums;

public enum TrackUrlUsingType
{
    Testing(0),
    Downloading(1),
    Streaming(2),
    Youtube(3),
    PlayOffline(4);

    /**
     * The codes 0 to 4 match the declaration order now, but getType returns the stored value.
     * Reordering the constants changes ordinal() but not these codes.
     */
    private int type;

    TrackUrlUsingType(int type)
    {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
