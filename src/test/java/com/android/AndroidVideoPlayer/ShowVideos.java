package com.android.AndroidVideoPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user opens it, with the folder given in -Dvideos as the device's Movies
 * folder, and prints the rows that Video_List shows. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowVideos {

	@Test
	public void show() throws Exception {
		File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		movies.getParentFile().mkdirs();
		// createSymbolicLink throws if the Movies path already exists, so an empty folder there is
		// removed first; a non-empty one stays and the link fails.
		movies.delete();
		// Without -Dvideos the property is null and Paths.get throws.
		Files.createSymbolicLink(movies.toPath(), Paths.get(System.getProperty("videos")).toAbsolutePath());

		MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		Video_List list = VideoListTest.open(shadowOf(start).getNextStartedActivity());
		for (String name : VideoListTest.names(list)) {
			System.out.println(name);
		}
	}
}
