package com.solvalor.yscanner.browser;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvalor.yscanner.qrmoa.ResourceHelper;

/**
 * The in-app browser: shows the "url" extra. The capture, history and banner screens send it
 * Base64-encoded; a result screen's own link ("beforeActivity" "middlePage") comes plain.
 */
public class YsnBrowserActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(getResources(), "ysn_browser", "layout"));
		String url = getIntent().getStringExtra("url");
		// Only a result screen's own link arrives plain; every other sender Base64-encodes the
		// url, so it is decoded unless beforeActivity is "middlePage".
		if (url != null && !"middlePage".equals(getIntent().getStringExtra("beforeActivity"))) {
			url = new String(Base64.decode(url, Base64.DEFAULT));
		}
		WebView webView = (WebView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_webview", "id"));
		webView.setWebViewClient(new WebViewClient());
		// With no url extra, the page stays empty.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
