/*
 * Robolectric tests that drive Video_List on a temporary folder of empty files. They cover listing
 * only video files, an unreadable folder, long-press multi-select, the delete question answered
 * Yes or No, and tapping a row to play it. Every test goes through open, which holds background
 * AsyncTask work on a paused executor until runAll is called. It then idles the main looper so
 * scan results and row layout are applied before assertions read child views.
 */
package com.android.AndroidVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import ranga.apps.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Folder made by openFolder; tests read it afterwards to see which files remain on disk.
	 */
	private File videos;

	/** Starts Video_List as the app does, lets its folder scan finish and lays out the rows. */
	static Video_List open(Intent intent) {
		// Background tasks queued during setup wait on this executor, so they run only when runAll
		// below is called, after the activity exists.
		PausedExecutorService scan = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(scan);
		Video_List activity = Robolectric.buildActivity(Video_List.class, intent).setup().get();
		scan.runAll();
		// Post-scan callbacks and list layout are queued on the main looper; without idling, the
		// ListView would have no child rows yet.
		idle();
		return activity;
	}

	/**
	 * Runs the main looper's pending tasks so UI changes posted by clicks or scans take effect.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads names from the rows currently laid out, not from the adapter, in display order.
	 */
	static List<String> names(Video_List activity) {
		List<String> names = new ArrayList<String>();
		ListView list = list(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_u)).getText().toString());
		}
		return names;
	}

	private static ListView list(Video_List activity) {
		return (ListView) activity.findViewById(R.id.listView1v);
	}

	/**
	 * Meant once per test: TemporaryFolder.newFolder throws if "videos" already exists. Files are
	 * created empty, so only their names matter.
	 */
	private Video_List openFolder(String... files) throws IOException {
		videos = tmp.newFolder("videos");
		for (String name : files) {
			new File(videos, name).createNewFile();
		}
		return open(new Intent().putExtra("dir", videos.getPath()));
	}

	/**
	 * Assumes the row background is a ColorDrawable; any other drawable makes the cast throw.
	 */
	private static int background(View row) {
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	private static ActionMode selectionMode(ListView list) {
		// AbsListView keeps its multi-choice ActionMode in this private field; it is null while no
		// selection mode is active.
		return ReflectionHelpers.getField(list, "mChoiceActionMode");
	}

	@Test
	public void listsOnlyTheVideosOfTheFolder() throws IOException {
		Video_List activity = openFolder("a.mp4", "b.mkv", "notes.txt");

		List<String> names = names(activity);
		// Sorted so the check does not depend on the order the rows appear in.
		names.sort(null);
		assertEquals(Arrays.asList("a.mp4", "b.mkv"), names);
		// The progress dialog shown for the scan must be dismissed once the scan ends.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		RelativeLayout banner = (RelativeLayout) activity.findViewById(R.id.adMobView);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void folderThatCannotBeReadShowsAnEmptyList() {
		// The "missing" folder is never created, yet the list must still have an adapter, with
		// zero items.
		Video_List activity = open(new Intent().putExtra("dir", new File(tmp.getRoot(), "missing").getPath()));

		assertEquals(0, list(activity).getAdapter().getCount());
	}

	@Test
	public void longPressSelectsRowsAndLeavingClearsThem() throws IOException {
		Video_List activity = openFolder("a.mp4", "b.mp4", "c.mp4");
		ListView list = list(activity);
		int blue = activity.getResources().getColor(android.R.color.holo_blue_light);

		// A long press starts multi-select with the pressed row checked; the mode title counts
		// checked rows.
		list.getChildAt(0).performLongClick();
		ActionMode mode = selectionMode(list);
		assertEquals("1 selected", mode.getTitle());
		// Idle first, so any posted background change is applied before the colours are read.
		idle();
		assertEquals(blue, background(list.getChildAt(0)));
		assertNotEquals(blue, background(list.getChildAt(1)));

		// While the mode is active, a plain click checks that row, taking the count from 1 to 2
		// instead of playing a video.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("2 selected", mode.getTitle());

		// Ending the mode must remove the highlight from all three rows.
		mode.finish();
		idle();
		for (int i = 0; i < 3; i++) {
			assertNotEquals(blue, background(list.getChildAt(i)));
		}
	}

	/** Selects the first two rows and presses Delete; returns the question asked. */
	private AlertDialog askToDelete(Video_List activity) {
		ListView list = list(activity);
		// Rows 0 and 1 are checked, so the question must report 2.
		list.getChildAt(0).performLongClick();
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Fires the Delete item of the action mode's menu as if it were tapped.
		selectionMode(list).getMenu().performIdentifierAction(R.id.item_delete, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete Selected(2) Videos?",
				shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void yesDeletesTheSelectedVideosAndListsTheFolderAgain() throws IOException {
		Video_List activity = openFolder("a.mp4", "b.mp4", "c.mp4");
		// Names captured in display order before deleting; rows 0 and 1 go, so shown [b.mp4,
		// a.mp4, c.mp4] must leave only c.mp4.
		List<String> shown = names(activity);

		askToDelete(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(Arrays.asList(shown.get(2)), Arrays.asList(videos.list()));
		// After deleting, the activity restarts itself on the same folder and finishes, so the
		// refreshed list is checked by opening that intent.
		Intent again = shadowOf(activity).getNextStartedActivity();
		assertEquals(Video_List.class.getName(), again.getComponent().getClassName());
		assertEquals(videos.getPath(), again.getStringExtra("dir"));
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList(shown.get(2)), names(open(again)));
	}

	@Test
	public void noKeepsTheVideos() throws IOException {
		Video_List activity = openFolder("a.mp4", "b.mp4");

		askToDelete(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		assertEquals(2, videos.list().length);
		// No must also end selection mode and start no new activity.
		assertNull(selectionMode(list(activity)));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tappingARowPlaysThatVideo() throws IOException {
		Video_List activity = openFolder("a.mp4", "b.mp4");
		ListView list = list(activity);
		// Path built from the shown name, since row order need not match the order files were
		// created.
		String path = new File(videos, names(activity).get(1)).getAbsolutePath();

		// Outside selection mode, a click starts the player with the row's absolute file path in
		// "dir".
		list.performItemClick(list.getChildAt(1), 1, 1);

		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(AndroidVideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(path, play.getStringExtra("dir"));
		AndroidVideoPlayer player = Robolectric.buildActivity(AndroidVideoPlayer.class, play).setup().get();
		// The player's VideoView is the first child of android.R.id.content.
		ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(path, video.getVideoPath());
		// START shows that video.start() was called.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
