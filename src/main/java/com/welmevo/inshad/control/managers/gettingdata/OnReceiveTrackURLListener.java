/*
 * Callback that receives a track link as a string.
 */
package com.welmevo.inshad.control.managers.gettingdata;

public interface OnReceiveTrackURLListener{
    void onReceive(String URL);
}
