package com.solvalor.yscanner.qrmoa;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's configuration: the OEM code, the feature flags, the screen actions, and the rules for
 * which scans open in the in-app browser.
 */
public final class QrmoaClient {
	/**
	 * Screens open by resolving these actions, so each must match an intent filter in the
	 * manifest.
	 */
	public static final String actionScan = "com.solvalor.yscanner.lite.action.SCAN";
	public static final String actionHistory = "com.solvalor.yscanner.lite.action.HISTORY";
	public static final String actionHelp = "com.solvalor.yscanner.lite.action.HELP";
	public static final String actionGallery = "com.solvalor.yscanner.lite.action.GALLERY";
	public static final String actionAddressBook = "com.solvalor.yscanner.lite.action.ADDRESS_BOOK";
	public static final String actionOther = "com.solvalor.yscanner.lite.action.OTHER";
	public static final String actionBrowser = "com.solvalor.yscanner.lite.action.BROWSER";

	/** The key sent with each URL safety lookup: none is issued to this build. */
	public static String googleApiKey = "";
	/** With the client disabled the intro skips the version check. */
	public static boolean enabled = true;

	/** The host of the codes that this app issues; their links open in the in-app browser. */
	private static final String ownHost = "www.qrmoa.example";
	/**
	 * Handed to the caller under path_url by buildLogParams.
	 */
	private static final String scanLogUrl = "http://log.qrmoa.example/api/scanlog";

	/** Feature flags that hide parts of the screens; the lite app hides none. */
	private static long features = 0L;
	/** The lite app's own code until the intro sets it, so a screen opened directly works too. */
	private static String oem = "QRMOA";

	public static void setOem(String oemCode) {
		// Static, so one code holds for every screen of the process.
		oem = oemCode;
	}

	public static String getOem() {
		return oem;
	}

	public static QrmoaClient newInstance() {
		return new QrmoaClient();
	}

	public static boolean hasFeature(long feature) {
		// True when any bit of the argument is set; with features at 0 it is always false.
		return (features & feature) != 0;
	}

	/** The loading step: once the configuration is in place, the handler is messaged. */
	public void startLoading(Handler handler) {
		// Sends what 0 at once, with no work done before it.
		handler.sendEmptyMessage(0);
	}

	/** A URI of a QR code that this app issued opens in the in-app browser. */
	public static boolean isHandled(String uri, String format, String type) {
		// getHost is null for a URI without a host, and equalsIgnoreCase then returns false. The
		// host's case does not matter.
		String host = Uri.parse(uri).getHost();
		return "QR_CODE".equals(format) && "URI".equals(type) && ownHost.equalsIgnoreCase(host);
	}

	/** A short DATA_MATRIX text of one to five characters is one of this app's codes. */
	public static boolean verifyCode(String text, String format, String type) {
		// text must not be null. "A12" passes; a six-character text does not.
		return "DATA_MATRIX".equals(format) && "TEXT".equals(type) && text.length() > 0 && text.length() <= 5;
	}

	/** The scan log's headers, and under "path_url" the address that they are posted to. */
	public static Map<String, String> buildLogParams(String text, String fromCapture, String format,
			String type, Context context) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("path_url", scanLogUrl);
		params.put("qrmoa-oem", String.valueOf(oem));
		// Only the text is URL-encoded, as UTF-8, so a space becomes +; the format, type and
		// capture go in as given.
		params.put("qrmoa-text", URLEncoder.encode(text, "utf-8"));
		params.put("qrmoa-format", format);
		params.put("qrmoa-type", type);
		params.put("qrmoa-capture", fromCapture);
		try {
			// Left out when the package info can't be read, so the map can lack qrmoa-appver.
			params.put("qrmoa-appver", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return params;
	}
}
