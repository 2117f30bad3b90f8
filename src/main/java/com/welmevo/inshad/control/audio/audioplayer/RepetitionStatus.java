/*
 * Repeat modes: none, replay the current track, or wrap the playlist.
 */
package com.welmevo.inshad.control.audio.audioplayer;

public enum RepetitionStatus
{
	NoRepeat, TrackRepeat, PlaylistRepeat;
}
