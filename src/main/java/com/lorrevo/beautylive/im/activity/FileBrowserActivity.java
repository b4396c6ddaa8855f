/*
 * A folder picker built on one ListView that fills the whole screen, starting at the external
 * storage root. show() is the only place that changes the shared state: it sets current, refills
 * entries and rebuilds the adapter from those same entries. Because of this, a tapped position
 * always maps to the File at that index. A tap on a folder goes down through show(), and back goes
 * up to the parent through show() again.
 */
package com.lorrevo.beautylive.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lets the user walk the folders of the external storage and pick one file. The picked file's path
 * goes back under EXTRA_DATA_PATH with RESULT_OK; back from the top folder cancels.
 */
public class FileBrowserActivity extends Activity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

	private final List<File> entries = new ArrayList<>();
	private ListView listView;
	private File root;
	private File current;

	/**
	 * The caller gets the outcome in its own onActivityResult under the requestCode it passed
	 * here.
	 */
	public static void startActivityForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		root = Environment.getExternalStorageDirectory();
		show(root);
	}

	/**
	 * Lists the folder: sub-folders first (shown with a trailing "/"), then files, each by name.
	 */
	private void show(File dir) {
		current = dir;
		setTitle(dir.getPath());
		entries.clear();
		// listFiles returns null for a folder that cannot be read, so such a folder shows as an
		// empty list instead of failing.
		File[] files = dir.listFiles();
		if (files != null) {
			entries.addAll(Arrays.asList(files));
		}
		// Sorting the File list itself, not just the names, keeps names and entries index-aligned.
		// For example, "b.txt", "c", "A" (where c and A are folders) become "A/", "c/", "b.txt".
		Collections.sort(entries, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		List<String> names = new ArrayList<>();
		for (File file : entries) {
			names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
		}
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes entries in the same order in which the names were added to the adapter.
		File file = entries.get(position);
		if (file.isDirectory()) {
			show(file);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA_PATH, file.getPath()));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The walk up stops at root even though root has a parent, and the null check covers a
		// folder with no parent.
		if (!current.equals(root) && current.getParentFile() != null) {
			show(current.getParentFile());
		} else {
			super.onBackPressed();
		}
	}
}
