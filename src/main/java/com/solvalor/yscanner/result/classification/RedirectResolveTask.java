/*
 * Reads the URL from the intent's uriUrl extra, makes one request with redirects off, and takes
 * the Location header as the target. If a target is found, the second table row shows it under the
 * redirect title and the safety check runs on that target. Otherwise the check runs on the
 * original URL from the intent.
 */
package com.solvalor.yscanner.result.classification;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.solvalor.yscanner.qrmoa.ResourceHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

// Resolves a single redirect of the scanned URL, then starts the safety check
final class RedirectResolveTask extends AsyncTask {
  final YsnClassificationOtherActivity activity;
  RedirectResolveTask(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  @Override protected final Object doInBackground(Object... params) {
    String location = null;
    try {
      String urlString = activity.getIntent().getStringExtra("uriUrl");
      HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
      // With following turned off, Location comes from the first response and not from wherever
      // the redirect chain ends.
      conn.setInstanceFollowRedirects(false);
      // getHeaderField performs the request itself; a response with no redirect gives a null
      // header.
      String header = conn.getHeaderField("Location");
      conn.disconnect();
      // new URL(null) throws MalformedURLException, which is an IOException, so a reply without
      // Location leaves location null.
      location = new URL(header).toString();
    } catch(IOException e) {
    }
    return location;
  }
  @Override protected final void onPostExecute(Object o) {
    String redirectUrl = (String) o;
    try {
      if (redirectUrl != null) {
        TableRow redirectRow = (TableRow)activity.findViewById(
            ResourceHelper.getResourceId(activity.getResources(), "TableRow2", "id"));
        redirectRow.setVisibility(View.VISIBLE);
        TextView rowTitle = (TextView)activity.findViewById(
            ResourceHelper.getResourceId(activity.getResources(), "TableRow2TextViewTitle", "id"));
        rowTitle.setVisibility(View.VISIBLE);
        rowTitle.setText(activity.getResources().getString(
            ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_redirect_link", "string")));
        TextView rowContent = (TextView)activity.findViewById(
            ResourceHelper.getResourceId(activity.getResources(), "TableRow2TextViewContent", "id"));
        rowContent.setVisibility(View.VISIBLE);
        rowContent.setText(redirectUrl);
        new UriSafetyCheckTask(activity).execute(new String[] { redirectUrl });
      } else {
        String urlString = activity.getIntent().getStringExtra("uriUrl");
        new UriSafetyCheckTask(activity).execute(new String[] { urlString });
      }
    } catch (final IllegalStateException ise) {
      ise.printStackTrace();
    }
  }
}
