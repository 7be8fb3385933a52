package com.android.AndroidVideoPlayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Video_List needs its folder in "dir": the app opens on the device's Movies folder.
		Intent in = new Intent(this, Video_List.class);
		in.putExtra("dir", Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MOVIES).getAbsolutePath());
		startActivity(in);
		// Finishing keeps this view-less activity off the back stack, so Back from the list leaves
		// the app.
		finish();
	}
}
