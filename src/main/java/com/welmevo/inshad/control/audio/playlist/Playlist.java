/*
 * Ordered track list with a cursor, currentTrackInBuffer, that points at the last track handed
 * out. getNextTrack advances the cursor; past the end it either starts a new repetition when
 * repetition is on, or parks on the last index and reports the finish to listeners.
 */
package com.welmevo.inshad.control.audio.playlist;

import android.util.Log;

import com.welmevo.inshad.model.entities.Track;

import java.util.ArrayList;
import java.util.List;

public class Playlist 
{
	protected List<Track> playbackBuffer = new ArrayList<Track>();
	protected List<PlaylistListener> listeners = new ArrayList<PlaylistListener>();
	/**
	 * -1 means nothing has been handed out yet, so the first getNextTrack returns index 0.
	 */
	protected int currentTrackInBuffer = -1;
	protected int currentRepetition = -1;
	private boolean repetition;
	public Playlist(List<Track> trackList) 
	{
		// Stores the caller's list itself, so later changes to that list show up here.
		playbackBuffer  = trackList;
		startRepetition();
	}
	private void startRepetition()
	{
		currentRepetition++;
		currentTrackInBuffer = -1;
	}
	/**
	 * Puts the cursor one before the matching id, so the next getNextTrack returns that track; the
	 * last match wins, and no match leaves the cursor as it was.
	 */
	public void setTrack(Track track){
		for(int i=0;i<playbackBuffer.size();i++){
			if(	playbackBuffer.get(i).getId() == track.getId()){
				currentTrackInBuffer=i-1;
			}
		}
	}
	public Track getNextTrack() 
	{
		currentTrackInBuffer++;
		Log.e("Playlist","currentTrackInBuffer"+currentTrackInBuffer);
		Track track = null;
		if(playbackBuffer.size()!=0)
		{
			if (currentTrackInBuffer<playbackBuffer.size())
			{
				track = playbackBuffer.get(currentTrackInBuffer);
			}
			else
			{
				if (isRepetition())
				{
					startRepetition();
					for (PlaylistListener listener : listeners) listener.onPlaylistStartNewRepetition(this, currentRepetition);
					// After the wrap the cursor is -1, so this recursive call returns index 0 of
					// the new pass.
					track = getNextTrack();
				}
				else
				{
					// Parking on the last index lets getPreviousTrack still step back from the
					// end: with 4 tracks, the cursor 3 becomes 1, then 2.
					currentTrackInBuffer = playbackBuffer.size()-1;
					for (PlaylistListener listener : listeners) listener.onPlaylistFinish(this);
				}
			}
		}
		return track;
	}
	public Track getPreviousTrack()
	{
		currentTrackInBuffer = currentTrackInBuffer-2;
		// Clamping keeps the start in place: a cursor of 0 becomes -2, is raised to -1, and the
		// first track is returned again.
		if (currentTrackInBuffer<-1)currentTrackInBuffer = -1;
		return getNextTrack();
	}

	public void setPlaybackBuffer(List<Track> playbackBuffer) 
	{
		this.playbackBuffer = playbackBuffer;
	}
	
	public List<Track> getPlaybackBuffer() 
	{
		return playbackBuffer;
	}

	public  boolean isTrackTheLastOfPlaylist(int trackID)
	{
		// On an empty list this asks for index -1 and throws.
		return this.playbackBuffer.get(this.playbackBuffer.size()-1).getId()==trackID;
	}

	public Track getTrackFromArray(int trackID)
	{
		for(int i=0;i<this.playbackBuffer.size();i++)
		{
			if(this.playbackBuffer.get(i).getId()==trackID)
			{
				return this.playbackBuffer.get(i);
			}
		}
		return null;
	}

	public boolean isRepetition() {
		return repetition;
	}

	public void setRepetition(boolean repetition){
		this.repetition = repetition;
	}
	public void addListener(PlaylistListener listener)
	{
		listeners.add(listener);
	}
}
