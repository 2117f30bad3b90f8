/*
 * Holds the YouTube API key as a public string constant.
 */
package com.welmevo.inshad.control.managers;

public class YoutubeManager {

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
}
