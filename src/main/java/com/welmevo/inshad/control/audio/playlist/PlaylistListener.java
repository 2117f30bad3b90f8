/*
 * Callbacks that Playlist sends when it wraps to a new repetition or ends.
 */
package com.welmevo.inshad.control.audio.playlist;

public interface PlaylistListener
{
	public void onPlaylistStartNewRepetition(Playlist playlist, int currentRepetition);
	public void onPlaylistFinish(Playlist playlist);
}
