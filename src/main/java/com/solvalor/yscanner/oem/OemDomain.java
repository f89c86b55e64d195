package com.solvalor.yscanner.oem;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The country domain of the search host for the device's country.
 */
public final class OemDomain {
	private static final Map<String, String> DOMAINS = new HashMap<String, String>();

	static {
		DOMAINS.put("KR", "co.kr");
		DOMAINS.put("JP", "co.jp");
		DOMAINS.put("GB", "co.uk");
		DOMAINS.put("DE", "de");
		DOMAINS.put("FR", "fr");
		DOMAINS.put("CN", "cn");
		DOMAINS.put("TW", "com.tw");
		DOMAINS.put("CA", "ca");
	}

	/** "com" for a country without a domain of its own here. */
	public static String getDomain(Context context) {
		// Keyed by the locale's country code, so GB gives co.uk; a country not in the map falls
		// back to com.
		Locale locale = context.getResources().getConfiguration().locale;
		String domain = locale == null ? null : DOMAINS.get(locale.getCountry());
		return domain == null ? "com" : domain;
	}
}
