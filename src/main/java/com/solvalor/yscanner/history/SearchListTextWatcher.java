/*
 * Narrows the search list as the user types by passing each new text to the list adapter's filter;
 * the before and after callbacks are left empty.
 */
package com.solvalor.yscanner.history;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchListTextWatcher
        implements TextWatcher {
    final SearchListView listView;

    SearchListTextWatcher(SearchListView searchlistview) {
        listView = searchlistview;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Receives the whole current text, not just the span that changed.
        listView.listAdapter.getFilter().filter(charsequence);
    }
}
