package com.solvalor.yscanner.result.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.solvalor.yscanner.history.HistoryManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up more about a result in the background, shows it under the result, and keeps it with
 * the history entry.
 */
public abstract class ResultLoader extends AsyncTask {
	/**
	 * Filled by load on the background thread and read in onPostExecute on the main thread;
	 * AsyncTask orders the two.
	 */
	private final TextView textView;
	private final HistoryManager historyManager;
	private final List<String[]> shown = new ArrayList<String[]>();

	ResultLoader(TextView textView, HistoryManager historyManager) {
		this.textView = textView;
		this.historyManager = historyManager;
	}

	/** For a URI, the redirects it goes through and the title of its page. */
	public static void loadSupplement(TextView textView, ParsedResult result, HistoryManager historyManager,
			Context context) {
		if (result instanceof URIParsedResult) {
			URIParsedResult uri = (URIParsedResult) result;
			// The two loaders run apart, so their lines can be appended in either order.
			new RedirectChainLoader(textView, uri, historyManager, context).execute();
			new PageTitleLoader(textView, uri, historyManager).execute();
		}
	}

	abstract void load() throws IOException;

	@Override
	protected final Object doInBackground(Object... args) {
		try {
			// A network failure ends the lookup quietly; whatever showResult kept before it is
			// still shown.
			load();
		} catch (IOException e) {
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// With nothing found the text view is left as it is.
		if (shown.isEmpty()) {
			return;
		}
		SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
		for (String[] item : shown) {
			int start = text.length();
			// Each item goes on a new line, unless the view was empty; a link's span starts at
			// that line break.
			text.append(text.length() > 0 ? "\n" : "").append(item[0]);
			if (item[1] != null) {
				text.setSpan(new URLSpan(item[1]), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(text);
		// Needed for taps on the URLSpans to open their links.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** Shows the texts, linked to linkUrl, and keeps them as the title of the entry for itemId. */
	final void showResult(String itemId, String source, String[] newTexts, String linkUrl) {
		// The texts are joined without separators: source "Redirect" and texts {"a", "b"} give
		// "Redirect ab".
		StringBuilder text = new StringBuilder();
		if (source != null) {
			text.append(source).append(' ');
		}
		for (String newText : newTexts) {
			text.append(newText);
		}
		shown.add(new String[] { text.toString(), linkUrl });
		// historyManager may be null; the text is then only shown, not kept.
		if (historyManager != null) {
			historyManager.updateDetails(itemId, text.toString(), linkUrl);
		}
	}
}
