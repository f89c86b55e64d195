package com.solvalor.yscanner.result;

import android.content.Context;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * Parses a decoded result into its type and contents.
 */
public final class ResultFactory {
	public static ResultData createResult(Context context, Result result) {
		// ResultParser picks the type from the text, so a WIFI: text gives a Wi-Fi result.
		return new ResultData(ResultParser.parseResult(result));
	}
}
