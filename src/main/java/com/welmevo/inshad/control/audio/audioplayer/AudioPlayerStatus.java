/*
 * Playback states AudioPlayer moves through; Buffering covers preparation and stalls.
 */
package com.welmevo.inshad.control.audio.audioplayer;

public enum AudioPlayerStatus
{
	Stopped, Playing, Paused, Buffering;
};
