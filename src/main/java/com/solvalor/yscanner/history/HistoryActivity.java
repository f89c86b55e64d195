/*
 * Shows scan history in a list whose header row holds a search box, beside a sliding side menu
 * that jumps to other screens. onCreate builds the list, adapter, header and menu, but fills
 * nothing; onResume calls reloadHistory to load every entry from HistoryManager, and typing in the
 * search box calls filterHistory through SearchTextWatcher. A static instance field is published
 * so the watcher, the row delete buttons and the item click listener can reach the store and the
 * list. Every navigation starts another screen by intent action and finishes this one.
 */
package com.solvalor.yscanner.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.slidingmenu.lib.app.SlidingActivity;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

import java.util.List;

public final class HistoryActivity extends SlidingActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and read by SearchTextWatcher, HistoryDeleteListener and
	 * HistoryItemClickListener, so it must be assigned before any of them can fire.
	 */
	public static HistoryActivity instance = null;
	public HistoryManager historyStore;

	ListView listView;
	HistoryListAdapter historyAdapter;
	LinearLayout searchBar;
	View headerView;

	private TextView countText;

	/**
	 * Replaces the adapter contents with the store's matches for the text, then refreshes the list
	 * and shows the adapter's item count, which never includes the header row.
	 */
	public final void filterHistory(final String filter) {
		List<HistoryEntry> results = historyStore.search(filter);
		historyAdapter.clear();
		for (final HistoryEntry entry : results) {
			historyAdapter.add(entry);
		}
		if (historyAdapter.isEmpty()) {
			// TODO 일단 어댑터 초기화
			historyAdapter.clear();
		}
		historyAdapter.notifyDataSetChanged();

		this.countText.setText(String.valueOf(historyAdapter.getCount()));
	}

	/**
	 * Same refill as filterHistory but from every stored entry; runs on each onResume and after
	 * each row delete.
	 */
	public final void reloadHistory() {
		List<HistoryEntry> entries = historyStore.getAll();
		historyAdapter.clear();
		for (HistoryEntry entry : entries) {
			historyAdapter.add(entry);
		}
		if (historyAdapter.isEmpty()) {
			// TODO 일단 어댑터 초기화
			historyAdapter.clear();
		}
		historyAdapter.notifyDataSetChanged();
		countText.setText(String.valueOf(historyAdapter.getCount()));
		// The header holding the search box is removed below 9 entries. HistoryItemClickListener
		// subtracts the list's header count from the position. The header is added only in
		// onCreate.
		if (historyAdapter.getCount() < 9)
			listView.removeHeaderView(headerView);
	}

	@Override
	public final void onBackPressed() {
		// Back opens the scan screen and finishes, so history is not left on the back stack.
		final Intent i = new Intent(QrmoaClient.actionScan);
		startActivity(i);
		this.finish();
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = null;
		// Ids are resolved by name through ResourceHelper on each click. The menu button only
		// toggles the side menu; the scan shortcut navigates without toggling; the side menu
		// entries close the menu first, then navigate.
		if (v.getId() == ResourceHelper.getResourceId(getResources(),
				"ysn_btn_menu", "id")) {
			toggle();
		} else if (v.getId() == ResourceHelper.getResourceId(getResources(),
				"ysn_btn_scan_shortcut", "id")) {
			intent = new Intent(QrmoaClient.actionScan);
		} else if (v.getId() == ResourceHelper.getResourceId(getResources(),
				"ysn_btn_scan", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionScan);
		} else if (v.getId() == ResourceHelper.getResourceId(getResources(),
				"ysn_btn_history", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionHistory);
		} else if (v.getId() == ResourceHelper.getResourceId(getResources(),
				"ysn_btn_help", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionHelp);
		} else if (v.getId() == ResourceHelper.getResourceId(getResources(),
				"ysn_btn_gallery", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionGallery);
		}
		// Only set by a navigation branch; the menu toggle alone leaves it null and stays here.
		if (intent != null) {
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	public final boolean onContextItemSelected(final MenuItem item) {
		// False leaves the context menu selection unhandled.
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(getResources(),
				"ysn_history", "layout"));

		historyStore = new HistoryManager(this);
		historyAdapter = new HistoryListAdapter(this);
		HistoryActivity.instance = this;
		this.listView = (ListView) findViewById(ResourceHelper.getResourceId(
				getResources(), "ysn_list_history", "id"));
		headerView = getLayoutInflater().inflate(
				ResourceHelper.getResourceId(getResources(),
						"ysn_listview_header", "layout"), null, false);
		// The header is list position 0. Adding it before setAdapter keeps this valid on older
		// ListView versions, which reject a header added after the adapter.
		listView.addHeaderView(headerView);
		listView.setAdapter(historyAdapter);
		listView.setTextFilterEnabled(true);
		// Position 1 is the first entry after the header, so the list opens with the search row
		// just above the view.
		listView.setSelection(1);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		this.searchBar = ((LinearLayout) findViewById(ResourceHelper
				.getResourceId(getResources(), "ysn_history_search_bar", "id")));
		this.countText = ((TextView) findViewById(ResourceHelper.getResourceId(
				getResources(), "ysn_txt_history_cnt", "id")));
		EditText searchText = (EditText) headerView
				.findViewById(ResourceHelper.getResourceId(getResources(),
						"ysn_history_search", "id"));
		searchText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		searchText.addTextChangedListener(new SearchTextWatcher(this));

		// The behind view holds the navigation buttons looked up below; the history button is
		// hidden because this screen is already history.
		super.setBehindContentView(ResourceHelper.getResourceId(getResources(),
				"ysn_activity_menu", "layout"));
		super.getSlidingMenu().setBehindOffset(100);

		((Button) findViewById(
				ResourceHelper.getResourceId(getResources(), "ysn_btn_menu",
						"id"))).setOnClickListener(this);
		((Button) findViewById(
				ResourceHelper.getResourceId(getResources(),
						"ysn_btn_scan_shortcut", "id")))
				.setOnClickListener(this);
		((Button) findViewById(
				ResourceHelper.getResourceId(getResources(), "ysn_btn_scan",
						"id"))).setOnClickListener(this);
		((Button) findViewById(
				ResourceHelper.getResourceId(getResources(), "ysn_btn_history",
						"id")))
				.setVisibility(View.GONE);
		((Button) findViewById(
				ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery",
						"id"))).setOnClickListener(this);
		((Button) findViewById(
				ResourceHelper.getResourceId(getResources(), "ysn_btn_help",
						"id"))).setOnClickListener(this);
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu cm, final View v,
			final ContextMenu.ContextMenuInfo cmi) {
		// The position counts list rows, header included. A single clear item is added, using the
		// position as its item id and order.
		final int position = ((AdapterView.AdapterContextMenuInfo) cmi).position;

		if (position >= historyAdapter.getCount()
				|| ((HistoryEntry) historyAdapter.getItem(position)).getResult() != null) {
			cm.add(0, position, position, ResourceHelper.getResourceId(getResources(),
					"ysn_history_clear_one_history_text", "string"));
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		return false;
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// The first fill happens here, and entries added or removed elsewhere appear on return.
		reloadHistory();
	}

}
