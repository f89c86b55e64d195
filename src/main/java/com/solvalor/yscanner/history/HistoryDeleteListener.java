/*
 * Deletes the entry whose index is held in the clicked button's tag, then reloads the history
 * screen through its static instance.
 */
package com.solvalor.yscanner.history;

import android.view.View;

final class HistoryDeleteListener implements View.OnClickListener {
	final HistoryListAdapter adapter;

	HistoryDeleteListener(final HistoryListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		HistoryActivity.instance.historyStore.remove(((Integer) v
					.getTag()).intValue());
		HistoryActivity.instance.reloadHistory();
	}
}
