/*
 * Defines the parameter name string used for passing a track id.
 */
package com.welmevo.inshad.control.managers;

public class TrackManager {

    public static final String PARAMETER_TRACK_ID = "TrackID";
}
