/*
 * Drives one shared MediaPlayer through a Playlist and reports every state change to registered
 * AudioPlayerListener objects. play, resume, next and track completion all funnel into
 * playNextTrackInPlaylist, which replays currentTrack when it is set and otherwise asks the
 * playlist for the next one. playCurrentTrack plays a locally stored file directly, or requests a
 * streaming URL and prepares it on a new thread that locks this object, as the synchronized
 * methods do. The status, currentTrack and the listener list are shared by all these paths. Each
 * failure ends in onError, which sends onAudioPlayerFailPlayingTrack.
 */
package com.welmevo.inshad.control.audio.audioplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.gettingdata.GetTrackURLManager;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.enums.TrackUrlUsingType;
import com.welmevo.library.control.managers.FilesManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class AudioPlayer
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	/**
	 * Duration and percentage seeks are read only in Paused or Playing, and getCurrentPosition
	 * returns 0 while Stopped.
	 */
	private AudioPlayerStatus status = AudioPlayerStatus.Stopped;
	private RepetitionStatus repetitionStatus = RepetitionStatus.NoRepeat;
	/**
	 * Every notification loop swallows ConcurrentModificationException, so a listener that adds or
	 * removes listeners during a callback ends that event's delivery to the rest.
	 */
	private List<AudioPlayerListener> listeners = new ArrayList<AudioPlayerListener>();
	private MediaPlayer player;
	private Track currentTrack;
	private Playlist playlist;
	private static AudioPlayer instance;
	/**
	 * Registering this object for completion and errors lets finished tracks advance the playlist
	 * and lets onError claim player errors.
	 */
	private AudioPlayer()
	{
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}
	public static AudioPlayer getInstance()
	{
		if (instance == null) instance = new AudioPlayer();
		return instance;
	}
	/**
	 * Replays currentTrack if one was set, for example through setCurrentTrack; otherwise takes
	 * the playlist's next track.
	 */
	public void play()
	{
		playNextTrackInPlaylist();
	}
	/**
	 * Any status other than Playing, Buffering included, stops the player instead, yet listeners
	 * still get the pause callback.
	 */
	public synchronized void pause()
	{
		if (status == AudioPlayerStatus.Playing) 
		{
			player.pause();
			status = AudioPlayerStatus.Paused;
		}
		else stop();
		try{
			for (AudioPlayerListener listener : listeners)
			{
				listener.onAudioPlayerPausePlayingTrack(currentTrack);
			}
		} catch (ConcurrentModificationException e) {}
	}
	/**
	 * From any status other than Paused this falls back to play, which replays currentTrack or
	 * fetches the next track.
	 */
	public synchronized void resume()
	{
		if (status == AudioPlayerStatus.Paused) 
		{
			player.start();
			status = AudioPlayerStatus.Playing;
			try{
				for (AudioPlayerListener listener : listeners)
				{
					listener.onAudioPlayerResumePlayingTrack(currentTrack);
				}
			} catch (ConcurrentModificationException e) {}
		}
		else play();
	}
	/**
	 * Skipping an already stopped player avoids calling MediaPlayer.stop twice; no listener is
	 * notified here.
	 */
	public synchronized void stop()
	{
		if (status != AudioPlayerStatus.Stopped)
		{
			player.stop();
			status = AudioPlayerStatus.Stopped;
		}
	}
	/**
	 * Unlike stop, this notifies listeners that the track finished, but only when something was
	 * not already stopped.
	 */
	public void finish()
	{
		if (status != AudioPlayerStatus.Stopped)
		{
			stop();
			try{
				for (AudioPlayerListener listener : listeners)
				{
					listener.onAudioPlayerFinishPlayingTrack(currentTrack);
				}
			} catch (ConcurrentModificationException e) {}
		}
	}
	public void next()
	{
		stop();
		// Clearing the track forces playNextTrackInPlaylist to ask the playlist instead of
		// replaying.
		currentTrack = null;
		playNextTrackInPlaylist();
	}
	public void previous()
	{
		stop();
		if (playlist != null) 
		{
			// The playlist moves its cursor back two and then forward one: with index 3 playing,
			// the cursor goes to 1 and index 2 is returned.
			currentTrack = playlist.getPreviousTrack();
			playCurrentTrack();
		}
	}
	/**
	 * With TrackRepeat, currentTrack is kept, so the same track plays again; otherwise the
	 * playlist supplies the next one.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		stop();
		try{
			for (AudioPlayerListener listener : listeners)
			{
				listener.onAudioPlayerFinishPlayingTrack(currentTrack);
			}
		} catch (ConcurrentModificationException e) {}
		if (repetitionStatus != RepetitionStatus.TrackRepeat)
			currentTrack = null;
		playNextTrackInPlaylist();
	}
	/**
	 * When no track can be found, because there is no playlist or it ended without repetition,
	 * this stops and reports the playlist as finished, possibly passing null.
	 */
	private void playNextTrackInPlaylist()
	{
		if (currentTrack != null)
		{
			playCurrentTrack();
		}
		else 
		{
			if (playlist!=null)
			{
				currentTrack=playlist.getNextTrack();
			}
			if (currentTrack != null) playCurrentTrack();
			else
			{
				stop();
				try{
					for (AudioPlayerListener listener : listeners)
					{
						listener.onAudioPlayerFinishPlayingPlaylist(playlist);
					}
				} catch (ConcurrentModificationException e) {}
			}
		}
	}
	private synchronized void playCurrentTrack()
	{
		// Status is Buffering until startAudio succeeds; it stays Buffering if there is no track,
		// and turns Stopped with a failure callback if preparation fails.
		status = AudioPlayerStatus.Buffering;
		try{
			for (AudioPlayerListener listener : listeners)
			{
				listener.onAudioPlayerBufferingTrack(currentTrack);
			}
		} catch (ConcurrentModificationException e) {}
		// Reset returns the player to its idle state from any state, which lets the stream type
		// and a new data source be set before prepare.
		player.reset();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		if (currentTrack!=null)
		{
			// The path is the internal files directory joined directly to the track's sound path,
			// with no separator added.
			String trackPath = FilesManager.getManager().getInternalFilesDir()+currentTrack.getSoundPath();
			GetTrackURLManager manager = new GetTrackURLManager();
			if (FilesManager.getManager().isFileExisted(trackPath))
			{
				try {
					player.reset();
					player.setDataSource(trackPath);
					startAudio();
				} catch (Exception e) {
					e.printStackTrace();
					failCurrentTrack();
				}
				// A PlayOffline URL request is still sent for local files; no listener is set on
				// the manager in this branch.
				manager.PrepareGettingURLFromWeb(currentTrack.getId(),TrackUrlUsingType.PlayOffline);
				manager.RequestGettingURLFromWeb();
			}
			else 
			{
				// Not stored locally: fetch the streaming URL and play it on a background thread
				final Track track = currentTrack;
				manager.setTrackURLListener(new GetTrackURLManager.OnReceiveTrackURLListener() {

					@Override
					public void onReceive(String URL)
					{
						if (URL!=null)
						{						
							// MediaPlayer.prepare blocks until the stream is ready, so it runs on
							// its own thread.
							new Thread(new Runnable() {
								
								@Override
								public void run()
								{
									// Skipped when the user has moved on or stopped meanwhile.
									synchronized (AudioPlayer.this) {
										if (track != currentTrack || status != AudioPlayerStatus.Buffering)
											return;
										try {
											player.reset();
											player.setDataSource(URL);
											startAudio();
										} catch (Exception e) {
											e.printStackTrace();
											failCurrentTrack();
										}
									}
								}
							}).start();
														
						}
					}
				});
				manager.PrepareGettingURLFromWeb(currentTrack.getId(),TrackUrlUsingType.Streaming);
				manager.RequestGettingURLFromWeb();
			}
		}
	}
	/**
	 * Prepares synchronously, starts, logs a listen event with the track's getStringAR name, and
	 * marks the status Playing. Only IOException is caught here; other exceptions reach the
	 * caller's catch, which also calls failCurrentTrack.
	 */
	private synchronized void startAudio() {
		try 
		{
			player.prepare();
			player.start();
			AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_TRACK,"Listen "+currentTrack.getNames().getStringAR());
			status = AudioPlayerStatus.Playing;
			try{
				for (AudioPlayerListener listener : listeners)
				{
					listener.onAudioPlayerStartPlayingTrack(currentTrack);
				}
			} catch (ConcurrentModificationException e) {}
		} catch (IOException e)
		{
			e.printStackTrace();
			failCurrentTrack();
		}
	}
	private void failCurrentTrack()
	{
		// The player holds no prepared source, so it counts as stopped.
		status = AudioPlayerStatus.Stopped;
		// Calling onError directly gives manual failures and player-reported errors the same
		// listener path.
		onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// This catch takes any Exception, not just ConcurrentModificationException.
		try
		{
			for (AudioPlayerListener listener : listeners)
			{
				listener.onAudioPlayerFailPlayingTrack(currentTrack);
			}
		} catch (Exception e) {}
		// Returning true tells MediaPlayer the error was handled, so it does not go on to call
		// onCompletion.
		return true;
	}
	public void seekToPositionPercentage(int percentage)
	{
		if (status == AudioPlayerStatus.Paused || status == AudioPlayerStatus.Playing)
		{
			int duration = player.getDuration();
			// Example: a duration of 200000 ms at 25 percent gives 200000*25/100 = 50000 ms; the
			// product is computed in int before dividing.
			int positionToSeekTo = duration*percentage/100;
			seekToPosition(positionToSeekTo);
		}
	}
	/**
	 * The position is in milliseconds and is passed on without checking the status.
	 */
	public void seekToPosition(int position)
	{
		player.seekTo(position);
	}
	public void destroy()
	{
		player.release();
	}
	/**
	 * A listener whose hashCode equals one already registered is ignored; if the scan throws, the
	 * error is logged and the listener is still added.
	 */
	public void addAudioPlayerListener(AudioPlayerListener newListener)
	{
		try
		{
			for (AudioPlayerListener listener : listeners)
			{
				if (listener.hashCode() == newListener.hashCode())
				{
					return;
				}
			}
		}
		catch (Exception e)
		{
			Log.e("AudioPlayer", "listeners.add( " + newListener.hashCode() + " );");
		}
		listeners.add(newListener);
	}
	public void removeAudioPlayerListener(AudioPlayerListener listener)
	{
		listeners.remove(listener);
	}
	public Playlist getPlaylist()
	{
		return playlist;
	}
	public void setPlaylist(Playlist playlist)
	{
		// Clearing currentTrack means the next play starts from the new playlist's cursor rather
		// than an old track.
		this.playlist = playlist;
		this.currentTrack = null;
		stop();
		try{
			for (AudioPlayerListener listener : listeners)
			{
				listener.onAudioPlayerPlaylistChanged(this.playlist);
			}
		} catch (ConcurrentModificationException e) {}
	}
	public boolean isPlaying()
	{
		// Asks MediaPlayer directly, so this can disagree with status, for example while
		// Buffering.
		return player.isPlaying();
	}
	public boolean isHavePlayList()
	{
		return playlist != null;
	}
	public AudioPlayerStatus getStatus() 
	{
		return status;
	}
	public int getDuration()
	{
		return (status == AudioPlayerStatus.Paused || status == AudioPlayerStatus.Playing) ? player.getDuration() : 0;
	}
	public int getCurrentPosition()
	{
		return status == AudioPlayerStatus.Stopped ? 0 : player.getCurrentPosition();
	}
	/**
	 * The next play replays this track; the playlist's cursor is not moved, which
	 * Playlist.setTrack does.
	 */
	public void setCurrentTrack(Track track)
	{
		this.currentTrack = track;
	}
	public Track getCurrentTrack()
	{
		return currentTrack;
	}
	public RepetitionStatus getRepetitionStatus()
	{
		return repetitionStatus;
	}
	/**
	 * Only PlaylistRepeat turns on playlist wraparound, while TrackRepeat is handled in
	 * onCompletion; a playlist must already be set because it is dereferenced here.
	 */
	public void setRepetitionStatus(RepetitionStatus repetitionStatus)
	{
		this.repetitionStatus = repetitionStatus;
		playlist.setRepetition(this.repetitionStatus == RepetitionStatus.PlaylistRepeat);
	}
	/**
	 * Polls the position every 100 ms: while Playing, an unchanged position switches to Buffering,
	 * and while Buffering, a moved position switches back to Playing with a resume callback.
	 * Paused falls to default, and Stopped ends the thread.
	 */
	class PlaybackObserver extends Thread
	{
		int lastPosition;
		int currentPosition;
		
		public void run()
		{
			while (true)
			{
				currentPosition = player.getCurrentPosition();
				switch (status)
				{
				case Playing:
					if (currentPosition == lastPosition)
					{
						status = AudioPlayerStatus.Buffering;
						try{
							for (AudioPlayerListener listener : listeners)
							{
								listener.onAudioPlayerBufferingTrack(currentTrack);
							}
						} catch (ConcurrentModificationException e) {}
					}
					break;
				case Buffering:
					if (currentPosition != lastPosition)
					{
						status = AudioPlayerStatus.Playing;
						try{
							for (AudioPlayerListener listener : listeners)
							{
								listener.onAudioPlayerResumePlayingTrack(currentTrack);
							}
						} catch (ConcurrentModificationException e) {}
					}
					break;
				case Stopped:
					return;
				default:
					break;
				}
				lastPosition = currentPosition;
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
