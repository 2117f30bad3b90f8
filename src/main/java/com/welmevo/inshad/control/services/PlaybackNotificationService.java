package com.welmevo.inshad.control.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerListener;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerStatus;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.view.activities.SplashActivity;
import com.welmevo.inshad.view.fragments.TrackFragment;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.squareup.picasso.Picasso;

/**
 * The {@link Service} class to manage the {@link Track} {@link Notification} from the background.
 */
public class PlaybackNotificationService extends Service implements AudioPlayerListener {
	/** The {@link Intent} action tag. */
	public static final String ACTION = "com.welmevo.inshad.control";
	/** The {@link Intent} action tag. */
	public static final String ACTION_START = ACTION + ".ACTION_START";
	/** The {@link Intent} action tag. */
	public static final String ACTION_NOTIFY = ACTION + ".ACTION_NOTIFY";
	/** The {@link Intent} action tag. */
	public static final String ACTION_DISMISS = ACTION + ".ACTION_DISMISS";
	/** The {@link Intent} action tag. */
	public static final String ACTION_PLAY_PAUSE = ACTION + ".ACTION_PLAY_PAUSE";
	/** The {@link Intent} action tag. */
	public static final String ACTION_NEXT = ACTION + ".ACTION_NEXT";
	/** The {@link Intent} action tag. */
	public static final String ACTION_PREVIOUS = ACTION + ".ACTION_PREVIOUS";
	/** The {@link PlaybackNotificationService} {@link Notification} id. */
	public static final int NOTIFICATION_ID = 1111;

	/**
	 * One Intent is shared by every caller. Each setAction overwrites it, so startService delivers
	 * whatever action was set last.
	 */
	private static Intent instance;
	private AudioPlayer player;
	private PendingIntent resultPendingIntent;
	private NotificationManager notificationManager;
	private RemoteViews rvs;
	private PendingIntent piDismiss, piPlayPause, piNext, piPrevious;
	private Track track;
	/**
	 * Kept across calls and replaced only when a non-null Intent arrives. A fresh instance starts
	 * with ACTION, which matches no case below.
	 */
	private String action = ACTION;

	public PlaybackNotificationService() {
	}

	public static Intent getInstance() {
		if (instance == null) {
			instance = new Intent(ApplicationManager.getContext(),
					PlaybackNotificationService.class);
			instance.setAction(ACTION_START);
		}
		return instance;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Initialize resources
		player = AudioPlayer.getInstance();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// get intent action
		if (intent != null) {
			action = intent.getAction();
		}

		// handle the requested action
		switch (action) {
		// ACTION_START registers the listener and builds the button PendingIntents and views.
		// ACTION_NOTIFY only registers the listener.
		case ACTION_START:
			player.addAudioPlayerListener(this);
			initializeNotification();
			break;
		case ACTION_NOTIFY:
			player.addAudioPlayerListener(this);
			break;
		case ACTION_DISMISS:
			dismissNotification();
			break;
		case ACTION_PLAY_PAUSE:
			// onStartCommand runs on the main thread, so player commands are moved to worker
			// threads.
			Thread playPause = new Thread(new Runnable() {
				
				@Override
				public void run() {
					switch (player.getStatus()) {
					case Stopped:
						// Clears the current track and reselects TrackFragment.track before
						// playing. Any exception here is swallowed, and play() is still called.
						try {
							player.setCurrentTrack(null);
							player.getPlaylist().setTrack(TrackFragment.track);
							Log.i("AudioPlayerReceiver", "audioPlayer.getPlaylist().setTrack(TrackFragment.track);");
						} catch (Exception e) {
						}
						player.play();
						Log.i("AudioPlayerReceiver", "audioPlayer.play();");
						break;
					case Paused:
						player.resume();
						Log.i("AudioPlayerReceiver", "audioPlayer.previous();");
						break;
					case Playing:
						player.pause();
						Log.i("AudioPlayerReceiver", "audioPlayer.pause();");
						break;
					case Buffering:
						player.pause();
						Log.i("AudioPlayerReceiver", "audioPlayer.pause();");
						break;
					default:
						break;
					}// switch
				}// run
			});// thread
			playPause.start();
			break;
		case ACTION_NEXT:
			Thread next = new Thread(new Runnable() {
				
				@Override
				public void run() {
					player.next();
					Log.i("AudioPlayerReceiver", "audioPlayer.next();");
				}
			});
			next.start();
			break;
		case ACTION_PREVIOUS:
			Thread previous = new Thread(new Runnable() {
				
				@Override
				public void run() {
					player.previous();
					Log.i("AudioPlayerReceiver", "audioPlayer.previous();");
				}
			});
			previous.start();
			break;
		}

		// If the process is killed, the service is recreated with a null Intent. action then keeps
		// its default and nothing is dispatched.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		Log.i("Notification", "onDestroy();");
		super.onDestroy();
		dismissNotification();
	}

	/**
	 * Dismiss current {@link Notification}.
	 */
	private void dismissNotification() {
		// Fields may still be unset if this runs before any onStartCommand, for example from
		// onDestroy.
		if (player == null) {
			player = AudioPlayer.getInstance();
		}
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// finish() runs on its own thread. The cancel and listener removal below happen without
		// waiting for it.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				player.finish();
			}
		});
		thread.start();
		notificationManager.cancel(NOTIFICATION_ID);
		player.removeAudioPlayerListener(this);
	}

	/**
	 * Setup and publish the {@link Track}{@link Notification} to the status bar.
	 */
	public static void startTrackNotification() {
		Intent trackNotificationService = PlaybackNotificationService.getInstance();
		trackNotificationService.setAction(ACTION_NOTIFY);
		ApplicationManager.getContext().startService(trackNotificationService);
	}

	/**
	 * Initialize {@link Notification} components.
	 */
	private void initializeNotification() {
		initPendingService();
		initRemoteViews();
	}

	/**
	 * Initialize the {@link PendingIntent}s of the notification buttons, handled by {@link PlaybackNotificationService}.
	 */
	private void initPendingService() {
		piDismiss = getPendingService(ACTION_DISMISS, PlaybackNotificationService.class);
		piPlayPause = getPendingService(ACTION_PLAY_PAUSE, PlaybackNotificationService.class);
		piNext = getPendingService(ACTION_NEXT, PlaybackNotificationService.class);
		piPrevious = getPendingService(ACTION_PREVIOUS, PlaybackNotificationService.class);
	}

	/**
	 * Create a {@link PendingIntent} that starts the given service with the given action.
	 */
	private PendingIntent getPendingService(String action, Class<?> c) {
		Intent serviceIntent = new Intent(getApplicationContext(), c);
		serviceIntent.setAction(action);
		// Request code and flags are both 0, so these PendingIntents differ only by action. Intent
		// equality counts the action, so the four buttons stay distinct.
		return PendingIntent.getService(getApplicationContext(), 0, serviceIntent, 0);
	}

	/**
	 * Initialize and setup {@link RemoteViews} component to publish to the status bar.
	 */
	private void initRemoteViews() {
		// Uses the non-short-circuit |, which evaluates every operand but gives the same result as
		// ||. Rebuilds the PendingIntents when ACTION_START was never handled.
		if (piDismiss == null | piPlayPause == null | piNext == null | piPrevious == null) {
			initPendingService();
		}
		// A new RemoteViews each time, so image and text from an earlier build do not carry over.
		rvs = new RemoteViews(getPackageName(), R.layout.notification_track_playing);
		rvs.setOnClickPendingIntent(R.id.btn_notify_dismiss, piDismiss);
		rvs.setOnClickPendingIntent(R.id.btn_track_play_pause, piPlayPause);
		rvs.setOnClickPendingIntent(R.id.btn_track_next, piNext);
		rvs.setOnClickPendingIntent(R.id.btn_track_previous, piPrevious);
	}

	/**
	 * Initialize the Pending intent to navigate the {@link Activity} safely.
	 */
	private void initPendingIntent() {
		// create intent
		Intent resultIntent = new Intent(ApplicationManager.getContext(), SplashActivity.class);
		// send current track id to result intent.
		resultIntent.putExtra(IntentHelper.EXTRA_PLAYED_TRACK_ID, track.getId());
		//
		// Create the TaskStackBuilder and add the intent, which inflates the
		// back stack
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(ApplicationManager.getContext());
		// Adds the parent activities declared for SplashActivity, so Back from the notification
		// goes through them.
		stackBuilder.addNextIntentWithParentStack(resultIntent);
		//
		// Get the PendingIntent containing the entire back stack
		resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Create the builder of {@link Track} information to playing.
	 * 
	 * @param playPauseImage
	 *            the playing or pause image resource id.
	 * @return the {@link NotificationCompat} builder.
	 */
	private NotificationCompat.Builder createNotificationBuilder(int playPauseImage) {
		// initial and recreate remoteViews
		initRemoteViews();
		// set images
		rvs.setImageViewResource(R.id.btn_track_play_pause, playPauseImage);
		// set texts
		rvs.setTextViewText(R.id.txt_track_title, track.getName());
		// set pending intent as default
		initPendingIntent();
		// setOngoing keeps the notification from being swiped away. It leaves only through the
		// dismiss button or cancel().
		return new NotificationCompat.Builder(this).setOngoing(true).setAutoCancel(false).setDefaults(Notification.FLAG_NO_CLEAR)
				.setSmallIcon(R.drawable.ic_notification).setContent(rvs)
				.setContentIntent(resultPendingIntent);
	}

	/**
	 * Publish the changed {@link Track} information to the status bar with new image.
	 * 
	 * @param builder
	 *            the {@link NotificationCompat} builder.
	 */
	private void notifyNotification(final NotificationCompat.Builder builder) {
		// The track the builder was made for; a later callback may change the field meanwhile.
		final Track track = this.track;
		// doInBackground is empty, so this only moves onPostExecute onto the main thread.
		// Picasso's RemoteViews target must be called there.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The notification is posted at once without an image. Picasso posts it again
				// under the same id when the image loads.
				final Notification notification = builder.build();
				// loading image to set RemoteViews
				if (track != null && !track.getImageUrl().isEmpty()) {
					Picasso.with(PlaybackNotificationService.this)
							.load(ApplicationManager.getWebValues().getHostUri() + track.getImageUrl())
							.into(rvs, R.id.img_track_icon, NOTIFICATION_ID, notification);
				}
				// try to send notification
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onAudioPlayerBufferingTrack(Track track) {
		// Buffering and playing both show the pause icon. Paused, failed-while-stopped and
		// finished-playlist states show the play icon.
		new Thread(trackInformationChangedRun).start();
	}

	@Override
	public void onAudioPlayerStartPlayingTrack(Track track) {
		new Thread(trackInformationChangedRun).start();
	}

	@Override
	public void onAudioPlayerPausePlayingTrack(Track track) {
		 new Thread(pauseRun).start();
	}

	@Override
	public void onAudioPlayerResumePlayingTrack(Track track) {
		 new Thread(playRun).start();
	}

	@Override
	public void onAudioPlayerFinishPlayingTrack(Track track) {  }

	@Override
	public void onAudioPlayerFailPlayingTrack(Track track) {
		if (player.getStatus() == AudioPlayerStatus.Stopped) {
			new Thread(pauseRun).start();
		}

	}

	@Override
	public void onAudioPlayerPlaylistChanged(Playlist myPlaylist) {
		new Thread(playRun).start();
	}

	@Override
	public void onAudioPlayerStartNewRepetition(int repetitionNumber) {

	}

	@Override
	public void onAudioPlayerFinishPlayingPlaylist(Playlist oldPlaylist) {
		new Thread(pauseRun).start();
	}

	/** Update Notification. */
	Runnable trackInformationChangedRun = new Runnable() {

		@Override
		public void run() {
			synchronized (PlaybackNotificationService.this) {
				if (player == null) {
					player = AudioPlayer.getInstance();
				}
				// Overwrites the track field. createNotificationBuilder and notifyNotification both
				// read it, and nothing is posted when no track is current.
				track = player.getCurrentTrack();
				if (track != null) {
					// update Views
					notifyNotification(createNotificationBuilder(R.drawable.ic_pause));
				}
			}
		}
	};

	Runnable pauseRun = new Runnable() {

		@Override
		public void run() {
			synchronized (PlaybackNotificationService.this) {
				if (player == null) {
					player = AudioPlayer.getInstance();
				}
				track = player.getCurrentTrack();
				if (track != null) {
					// update Views
					notifyNotification(createNotificationBuilder(R.drawable.ic_play_arrow));
				}
			}
		}
	};

	Runnable playRun = new Runnable() {

		@Override
		public void run() {
			synchronized (PlaybackNotificationService.this) {
				if (player == null) {
					player = AudioPlayer.getInstance();
				}
				track = player.getCurrentTrack();
				if (track != null) {
					// update Views
					notifyNotification(createNotificationBuilder(R.drawable.ic_pause));
				}
			}
		}
	};

	/**
	 * Periodically checks the player and dismisses the {@link Notification} once there is no playlist or track.
	 */
	private class AsyncDismissTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// Sleep intervals halve with integer division: 5000, 2500, 1250, 625, 312, 156, 78,
			// 39, 19, 9, 4, 2, 1. They then reset to 5000 when halving reaches 0.
			int time = 5000;
			boolean break_flag = false;
			do {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					// After an interrupt, the checks below still run once before the loop exits.
					break_flag = true;
				}
				time /= 2;
				if (time == 0)
					time = 5000;

				if (player == null) {
					break_flag = true;
					// continue jumps to the loop condition, which is now false, so the loop ends.
					continue;
				}
				Playlist playlist = player.getPlaylist();
				if (playlist == null)
					break_flag = true;
				Track track = player.getCurrentTrack();
				if (track == null)
					break_flag = true;
			} while (!break_flag);
			return null;
		}

		@Override
		protected void onPostExecute(Integer position) {
			// Runs on the main thread once the player has no playlist or track, or the wait was
			// interrupted.
			dismissNotification();
		}
	}
}
