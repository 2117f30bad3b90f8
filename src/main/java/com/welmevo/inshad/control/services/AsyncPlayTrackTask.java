/*
 * Starts the notification service with a notify action so it listens to the player, then hands the
 * playlist, set to the chosen track, to the shared audio player on its own thread.
 */
package com.welmevo.inshad.control.services;

import android.content.Intent;
import android.os.AsyncTask;

import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.library.control.managers.ApplicationManager;

public class AsyncPlayTrackTask extends AsyncTask<Void, Void, Void> {
	private Playlist playlist;
	private Track track;

	public AsyncPlayTrackTask(Playlist playlist, Track track) {
		this.playlist = playlist;
		this.track = track;
	}

	@Override
	protected void onPreExecute() {
		// The returned Intent is one shared static instance, so this action stays set for later
		// callers.
		Intent trackNotificationService = PlaybackNotificationService.getInstance();
		trackNotificationService.setAction(PlaybackNotificationService.ACTION_NOTIFY);
		ApplicationManager.getContext().startService(trackNotificationService);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The background step only launches this thread and returns, so completion does not wait
		// for playback.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				playlist.setTrack(track);
				AudioPlayer.getInstance().setPlaylist(playlist);
				AudioPlayer.getInstance().play();
			}
		});
		thread.start();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

	}

}
