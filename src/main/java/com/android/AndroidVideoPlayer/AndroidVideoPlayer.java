/*
 * Full-screen video player: a VideoView fills the activity and playback begins as soon as onCreate
 * runs.
 */
package com.android.AndroidVideoPlayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class AndroidVideoPlayer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Plays the file whose path Video_List hands on in "dir".
		VideoView video = new VideoView(this);
		setContentView(video);
		// Gives the user on-screen pause and seek controls over this VideoView.
		video.setMediaController(new MediaController(this));
		video.setVideoPath(getIntent().getStringExtra("dir"));
		video.start();
	}
}
