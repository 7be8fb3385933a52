/*
 * Robolectric test that launches MainActivity and checks that it hands off to Video_List with the
 * Movies folder path in "dir", then finishes itself.
 */
package com.android.AndroidVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensTheMoviesFolderAndFinishes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// getNextStartedActivity returns the intent that startActivity recorded, or null if
		// onCreate started nothing.
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(Video_List.class.getName(), list.getComponent().getClassName());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath(),
				list.getStringExtra("dir"));
		assertTrue(activity.isFinishing());
	}
}
