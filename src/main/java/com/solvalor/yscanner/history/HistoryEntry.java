package com.solvalor.yscanner.history;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * One stored scan.
 */
public final class HistoryEntry {
	private final Result result;
	private final String title;
	private final String url;

	HistoryEntry(String text, String format, long time, String title, String url) {
		// The format column must hold a BarcodeFormat constant name, as addHistoryItem stores it.
		// Raw bytes and result points are not kept.
		this.result = new Result(text, null, null, BarcodeFormat.valueOf(format), time);
		this.title = title;
		this.url = url;
	}

	public Result getResult() {
		return result;
	}

	/** The barcode format's name. */
	public String getType() {
		return result.getBarcodeFormat().toString();
	}

	/** The page title found for it, or the code type that the result screen recorded. */
	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public long getTime() {
		// The time of storing, in milliseconds, carried as the result's timestamp.
		return result.getTimestamp();
	}
}
