/*
 * Maps a tapped list position to an adapter index, builds a ResultData from that entry's stored
 * Result, and hands the Result, ResultData, display text, store and entry title to
 * ResultActionHelper to build the result screen's intent.
 */
package com.solvalor.yscanner.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvalor.yscanner.oem.ResultActionHelper;
import com.solvalor.yscanner.result.ResultData;
import com.solvalor.yscanner.result.ResultFactory;

/**
 * Opens the result screen for a clicked history entry.
 */
final class HistoryItemClickListener implements
		AdapterView.OnItemClickListener {
	final HistoryActivity activity;

	HistoryItemClickListener(final HistoryActivity histActivity) {
		this.activity = histActivity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> av, final View v, int i,
			final long l) {
		// Compensate for the list header while it is shown; a tap on the header itself opens
		// nothing.
		i -= activity.listView.getHeaderViewsCount();
		if (i < 0)
			return;

		// Each lookup below uses the same i and so reads the same entry. For example, with the
		// header shown, list position 3 becomes index 2.
		ResultData resultData = ResultFactory.createResult(HistoryActivity.instance, ((HistoryEntry) this.activity.historyAdapter
				.getItem(i)).getResult());
		CharSequence displayContents = resultData.getDisplayContents();
		Intent resultIntent = ResultActionHelper.buildResultIntent(HistoryActivity.instance, 
				((HistoryEntry) this.activity.historyAdapter.getItem(i)).getResult(), 
				resultData, null, displayContents, activity.historyStore, ((HistoryEntry) this.activity.historyAdapter.getItem(i)).getTitle());
		
		// Finishing after the start keeps history off the back stack, as other navigation from it
		// does.
		this.activity.startActivity(resultIntent);
		this.activity.finish();
	}
}
