package com.solvalor.yscanner.result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * A scan's parsed result, with the text to show for it.
 */
public final class ResultData {
	private final ParsedResult parsedResult;

	ResultData(ParsedResult parsedResult) {
		this.parsedResult = parsedResult;
	}

	public ParsedResult getParsedResult() {
		return parsedResult;
	}

	public ParsedResultType getType() {
		return parsedResult.getType();
	}

	public CharSequence getDisplayContents() {
		// Carriage returns are dropped, so CRLF line ends show as single newlines.
		return parsedResult.getDisplayResult().replace("\r", "");
	}

	/** A Wi-Fi code carries a password, so it is kept off the clipboard. */
	public boolean isSensitive() {
		// Only the WIFI type counts as sensitive.
		return getType() == ParsedResultType.WIFI;
	}

	/** What the supplement loader looks up more about. */
	public ParsedResult getSupplementalText() {
		// The whole parsed result, the same object that getParsedResult returns.
		return parsedResult;
	}
}
