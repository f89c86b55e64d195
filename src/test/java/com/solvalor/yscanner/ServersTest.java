/*
 * Robolectric tests for the app's traffic with the fake servers supplied by the
 * AppTestSupport.Servers rule. They cover a banner that loads into the scan screen and records
 * clicks, a URL safety lookup whose verdict replaces a placeholder row, a GET request whose answer
 * depends on its query parameters, and the log posted after a camera scan. The server's answers
 * appear later, so each test polls with waitFor.
 */
package com.solvalor.yscanner;

import static com.solvalor.yscanner.AppTestSupport.nextStarted;
import static com.solvalor.yscanner.AppTestSupport.open;
import static com.solvalor.yscanner.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamero.qrmoa.QMScannerActivity;
import com.quamero.utils.ApiRequest;
import com.solvalor.yscanner.lite.R;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.result.classification.ClassificationType;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class ServersTest {
	@Rule
	public final AppTestSupport.Servers servers = new AppTestSupport.Servers();

	@Test
	public void bannerLoadsIntoTheScanScreenAndItsClickIsRecorded() {
		// The banner's id 7 shows up in the recorded click as the last part of "QRMOA/A01/7".
		servers.get().addBanner(7, "http://shop.example/sale");
		QMScannerActivity scanner = CaptureTest.openScanScreen();
		ImageView banner = scanner.findViewById(R.id.ysn_capture_banner);
		waitFor("the banner image", () -> banner.getDrawable() != null);
		banner.performClick();
		Intent browse = nextStarted(scanner);
		assertEquals(QrmoaClient.actionBrowser, browse.getAction());
		// The click opens the app's browser with the banner's target, Base64-encoded in the url
		// extra.
		assertEquals("http://shop.example/sale", new String(Base64.decode(browse.getStringExtra("url"), Base64.DEFAULT)));
		waitFor("the recorded click", () -> servers.get().bannerClicks().equals(Arrays.asList("QRMOA/A01/7")));
	}

	private String safetyVerdict(String url) {
		// Opens the result screen directly with URI-type extras. The verdict row shows the
		// checking text until the lookup answers, so its first other value is returned.
		Intent intent = new Intent(QrmoaClient.actionOther).putExtra("type", ClassificationType.URI)
				.putExtra("uriUrl", url).putExtra("uriDisp", url);
		Activity screen = open(intent);
		TextView verdict = screen.findViewById(R.id.TableRow3TextViewContent);
		String checking = screen.getString(R.string.ysn_uri_checking);
		waitFor("the safety verdict", () -> !checking.equals(verdict.getText().toString()));
		return verdict.getText().toString();
	}

	@Test
	public void urlOnTheLookupListShowsTheRiskAndAnotherIsClean() {
		servers.get().addRiskyUrl("http://phish.example/login", "phishing");
		String risky = safetyVerdict("http://phish.example/login");
		// A listed URL's verdict starts with "Risk/" and its category, while an unlisted one
		// starts with "No known risk".
		assertTrue(risky, risky.startsWith("Risk/phishing"));
		String clean = safetyVerdict("http://shop.example/item");
		assertTrue(clean, clean.startsWith("No known risk"));
	}

	@Test
	public void getRequestSendsItsParametersInTheQuery() {
		// The fake server's answer for this URL is a JSON body, so the verdict can only come back
		// if the GET sent the url parameter.
		servers.get().addRiskyUrl("http://phish.example/login", "{\"verdict\":\"phishing\"}");
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("url", "http://phish.example/login"));
		JSONObject answer = new ApiRequest()
				.getRequest("https://sb-ssl.google.com/safebrowsing/api/lookup?client=test", parameters).toJson();
		assertEquals("phishing", answer.optString("verdict"));
	}

	@Test
	public void scanPostsItsLogWithTextAndFormat() throws Exception {
		QMScannerActivity scanner = CaptureTest.openScanScreen();
		CaptureTest.showToCamera("logged scan");
		waitFor("the scan log", () -> !servers.get().scanLogs().isEmpty());
		Map<String, String> log = servers.get().scanLogs().get(0);
		// The scanned text is form-encoded in the log, so its space arrives as "+".
		assertEquals("logged+scan", log.get("qrmoa-text"));
		assertEquals("QR_CODE", log.get("qrmoa-format"));
		assertEquals("TEXT", log.get("qrmoa-type"));
		assertEquals("QRMOA", log.get("qrmoa-oem"));
		// After a successful scan the viewfinder is hidden.
		assertEquals(View.GONE, scanner.findViewById(R.id.ysn_viewfinder_view).getVisibility());
	}
}
