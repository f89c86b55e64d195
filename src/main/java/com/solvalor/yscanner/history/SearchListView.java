package com.solvalor.yscanner.history;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.solvalor.yscanner.qrmoa.ResourceHelper;

/**
 * Standalone screen listing a fixed string array. Edits to the text box are passed to
 * SearchListTextWatcher with this activity.
 */
public class SearchListView extends Activity {
	EditText mysearchtxt;
	ArrayAdapter listAdapter;
	private ListView mylistview;
	private String[] items = { "Android", "iPhone", "BlackBerry", "me", "J2ME",
			"Listview", "ArrayAdapter", "ListItem", "Us", "UK", "India" };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceHelper.getResourceId(getResources(),
				"ysn_main", "layout"));

		mylistview = (ListView) findViewById(ResourceHelper.getResourceId(
				getResources(), "ysn_ListView01", "id"));
		mysearchtxt = (EditText) findViewById(ResourceHelper.getResourceId(
				getResources(), "ysn_EditText01", "id"));
		// The adapter is backed by a fixed array, so add and remove throw
		// UnsupportedOperationException.
		listAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, items);
		mylistview.setAdapter(listAdapter);
		mysearchtxt.addTextChangedListener(new SearchListTextWatcher(this));
	}
}
