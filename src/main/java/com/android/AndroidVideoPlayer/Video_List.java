package com.android.AndroidVideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import ranga.apps.videoplayer.R;

public class Video_List extends Activity {

	private ArrayList<File> fileList = new ArrayList<File>();
	private File root;
	String dir;
	private SelectionAdapter mAdapter;
    private AdView adView;
    ArrayList<HashMap<String, String>> videoList =  new ArrayList<HashMap<String, String>>();
	private ListView listv;

	private InterstitialAd interstitialAd;

	/* Your ad unit id. Replace with your actual ad unit id. */
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private Handler mHandler;
	private Runnable displayAd;
	 ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_list);
		listv=(ListView)findViewById(R.id.listView1v);
		progress = new ProgressDialog(this);
		progress.setMessage("Please Wait...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setCancelable(false);
		progress.show();
		dir = getIntent().getStringExtra("dir");

        // The scan runs in the background and writes into videoList. mAdapter stays null until
        // onPostExecute, so selection callbacks that reach it before then would throw.
        new ScanVideosTask().execute();
		adView = new AdView(Video_List.this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adMobView);
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// dir comes from the starting Intent. If it is missing, this logging call and the File
		// built from it in the background task both fail.
		Log.v("dd", dir);
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long arg3) {
				Log.v("bef", "cc" + pos);
				Intent in = new Intent(getApplicationContext(),
						AndroidVideoPlayer.class);
				// pos is used directly as an index into videoList, so it relies on the list
				// having no header rows.
				in.putExtra("dir", videoList.get(pos).get("path"));
				startActivity(in);
			}
		});
		listv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

		listv.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			private int nr = 0;

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				// Leaving the action mode always drops every highlight, whether the user deleted,
				// cancelled or backed out.
				mAdapter.clearSelection();
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {

				nr = 0;
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.contextual_menu, menu);
				return true;
			}

			@Override
			public boolean onActionItemClicked(final ActionMode mode,
					MenuItem item) {
				switch (item.getItemId()) {
				case R.id.item_delete:
					nr = 0;

					// This is the live key set of mSelection, not a copy. It stays valid in the
					// dialog because clearSelection swaps in a new map instead of clearing the old
					// one, even after mode.finish() has run.
					final Set<Integer> selected = mAdapter.getCurrentCheckedPosition();
					new AlertDialog.Builder(Video_List.this)
							.setTitle("Delete Videos")
							.setMessage(
									"Are you sure you want to delete Selected("
											+ selected.size() + ") Videos?")
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											// continue with delete
											Iterator<Integer> it = selected
													.iterator();

											while (it.hasNext()) {
												Integer f = it.next();
												Log.v("delete",
														videoList
																.get(f)
																.get("path"));
											            // Positions in the checked set index into
											            // videoList, which is unchanged while the loop
											            // runs, so every position still points at the entry
											            // that was selected. A file that could not be removed
											            // stays on disk and is named in a message.
											            File file = new File(videoList
														.get(f)
														.get("path"));
												
									            if (!file.delete()) {
													Toast.makeText(getApplicationContext(), "Could not delete " + file.getName(),
															Toast.LENGTH_LONG).show();
												}
											}
											mode.finish();
											Intent in = new Intent(
													getApplicationContext(),
													Video_List.class);
											in.putExtra("dir",
													dir);
									
											// The list is rebuilt by finishing this activity and
											// starting a fresh one for the same "dir", which
											// rescans the folder so deleted files drop out.
											// Without the "dir" extra the new instance would have
											// no folder to list.
											finish();
											startActivity(in);

										}
									})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											mode.finish();
										}
									}).setIcon(R.drawable.delete).show();

					break;
				}
				// Returning false means the action mode is not closed here. It is closed later
				// from the dialog buttons.
				return false;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode,
					int position, long id, boolean checked) {

				if (checked) {
					nr++;
					mAdapter.setNewSelection(position, checked);
				} else {
					nr--;
					mAdapter.removeSelection(position);
				}
				// nr counts checks and unchecks from this callback only. It is reset to zero when
				// the action mode is created, so it matches the size of mSelection only while
				// every change comes through here.
				mode.setTitle(nr + " selected");

			}

		});
		listv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A long press toggles the row against the adapter's own selection map. Returning
				// false lets the list's default long-press handling run as well, which can start
				// the multi-choice action mode.
				listv.setItemChecked(position, !mAdapter.isPositionChecked(position));
	            return false;
			}});
	}

	@Override
	protected void onDestroy() {
		// The spinner is dismissed here so that a scan still running from this instance, e.g. after
		// a rotation, does not leak its window; its later dismiss() then does nothing.
		progress.dismiss();
		adView.destroy();
		super.onDestroy();
	}

	private class ViewHolder {
		TextView title;
		TextView name;

	}

	class SelectionAdapter extends ArrayAdapter<HashMap<String, String>> {
		TextView name,noofvideos;
		private Context appContext = null;
		private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
		ArrayList<HashMap<String, String>> videoList = new ArrayList<HashMap<String, String>>();
		private LayoutInflater layoutInflater;

		public SelectionAdapter(Context context, int textViewResourceId,
				ArrayList<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);
			this.appContext = context;
			this.videoList = objects;
			layoutInflater = (LayoutInflater) appContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setNewSelection(int position, boolean value) {
			mSelection.put(position, value);
			notifyDataSetChanged();
		}

		public boolean isPositionChecked(int position) {
			Boolean result = mSelection.get(position);
			return result == null ? false : result;
		}

		public Set<Integer> getCurrentCheckedPosition() {
			return mSelection.keySet();
		}

		public void removeSelection(int position) {
			mSelection.remove(position);
			notifyDataSetChanged();
		}

		public void clearSelection() {
			// Replacing the map rather than calling clear() keeps any key set already handed out
			// by getCurrentCheckedPosition intact.
			mSelection = new HashMap<Integer, Boolean>();
			notifyDataSetChanged();
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.video_item,
						parent, false);
				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.name_u);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title_u);
				 convertView.setTag(viewHolder);
			}

			// Recycled rows keep the last colour set on them, so the background is reset first and
			// only selected rows are painted blue below.
			convertView.setBackgroundColor(getResources().getColor(android.R.color.background_light));
			
			HashMap<String, String> resultp = videoList.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.name_u);

			ImageView image = (ImageView) convertView
					.findViewById(R.id.imageView1);

			name.setText(resultp.get("name"));
			Log.v("bmpset", "ss" + position);
			try {

				// Thumbnails are loaded by Glide from the file path and shown as 150x89
				// center-cropped images, with R.drawable.ic as the placeholder. Glide loads
				// asynchronously, so this catch only sees exceptions thrown while the request is
				// being set up, and then shows the placeholder scaled by hand.
				Glide.with(appContext).load(resultp.get("path"))
						.placeholder(R.drawable.ic).override(150, 89)
						.centerCrop().into(image);
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap b = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic);
				b = Bitmap.createScaledBitmap(b, 155, 88, false);
				image.setImageBitmap(b);
			}

			// highlight selected rows
			if (mSelection.get(position) != null) {
				
				convertView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
			}
			
			
			return convertView;
		}
	}

	class ScanVideosTask extends AsyncTask<String, Void, Void> {
		String rrr;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			Log.v("daaaag", "cc");

		}

		@Override
		protected Void doInBackground(String... params) {

			final File fileList;
		
			fileList = new File(
					dir);
			// listFiles returns null when dir is not a readable directory. In that case, and for
			// an empty folder, videoList stays empty and an empty list is shown.
			File[] list = fileList.listFiles();
			Log.v("bef", "cc" + list);
			if (list != null) {
				if (list.length > 0) {
					Log.v("bmpsise", "ss" + list.length);
					for (int i = 0; i < list.length; i++) {
						final String fileName = list[i].getName();
						final String lowerName = fileName.toLowerCase(Locale.ROOT);
						
						 // The match ignores case and looks only at the name suffix. For
						 // example, "clip.MP4" is listed, and so are subdirectories whose names end
						 // in one of these suffixes.
						 if (lowerName.endsWith(".mp4") || lowerName.endsWith(".3gp")  || lowerName.endsWith(".avi") || lowerName.endsWith(".wmv") 
								 || lowerName.endsWith(".mov") || lowerName.endsWith(".mkv")	 || lowerName.endsWith(".webm")){
							HashMap<String, String> map = new HashMap<String, String>();
							// adding each child node to HashMap key & value
							// pairs
							map.put("name",
									fileName);
							map.put("path", list[i].getAbsolutePath());
							Log.v("i", "ss" + i);
							// adding HashList to ArrayList
							videoList.add(map);
						
						}
					}

				}
			}
		

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			

			// This runs on the UI thread after the scan, so the spinner shown in onCreate, which
			// cannot be cancelled, is always dismissed before the list appears.
			progress.dismiss();
			Log.v("rrrpost", "cc");
			mAdapter = new SelectionAdapter( Video_List.this,
					R.layout.video_item, videoList);
			listv.setAdapter(mAdapter);
			
		}
	}

	/**
	 * Holds no selection state and inflates a new row on every call. Each row shows the same name
	 * and thumbnail as SelectionAdapter.
	 */
	private class CustomAdapter extends BaseAdapter {
		LayoutInflater inflater;
		HashMap<String, String> resultp = new HashMap<String, String>();
		Context context;
		ArrayList<HashMap<String, String>> video;

		public CustomAdapter(Context context,
				 ArrayList<HashMap<String, String>> videoList) {
			this.context = context;
			video = videoList;
		}

		@Override
		public int getCount() {
			return video.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.video_item, parent, false);
		
			resultp = video.get(position);
			TextView name = (TextView) itemView.findViewById(R.id.name_u);
			final ImageView image = (ImageView) itemView
					.findViewById(R.id.imageView1);

			name.setText(resultp.get("name"));
			Log.v("bmpset", "ss" + position);
			try {

				Glide.with(context).load(resultp.get("path"))
						.placeholder(R.drawable.ic).override(150, 89)
						.centerCrop().into(image);
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap b = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic);
				b = Bitmap.createScaledBitmap(b, 155, 88, false);
				image.setImageBitmap(b);
			}
			
			return itemView;

		}
	};
}
