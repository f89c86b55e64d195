/*
 * Reruns the history filter with the full search box text after each edit, reaching the activity
 * through HistoryActivity.instance instead of its own field. The other two callbacks do nothing.
 */
package com.solvalor.yscanner.history;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final HistoryActivity activity;

	SearchTextWatcher(final HistoryActivity histActivity) {
		this.activity = histActivity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		HistoryActivity.instance.filterHistory(String.valueOf(editable));
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}
}
