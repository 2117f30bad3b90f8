/*
 * Callbacks through which AudioPlayer reports track and playlist events. They run on whichever
 * thread caused the change, including the streaming thread and MediaPlayer's own completion and
 * error callbacks, so implementations must not assume they run on the main thread.
 */
package com.welmevo.inshad.control.audio.audioplayer;

import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.model.entities.Track;

public interface AudioPlayerListener
{
	public void onAudioPlayerStartPlayingTrack(Track track);
	public void onAudioPlayerFinishPlayingTrack(Track track);
	public void onAudioPlayerBufferingTrack(Track track);
	public void onAudioPlayerResumePlayingTrack(Track track);
	public void onAudioPlayerPausePlayingTrack(Track track);
	public void onAudioPlayerFinishPlayingPlaylist(Playlist playlist);
	public void onAudioPlayerStartNewRepetition(int currentRepetition);
	public void onAudioPlayerPlaylistChanged(Playlist playlist);
	public void onAudioPlayerFailPlayingTrack(Track track);
}
