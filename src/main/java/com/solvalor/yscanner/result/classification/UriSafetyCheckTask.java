/*
 * Sends a GET with the URL given to execute, along with a fixed client name, the API key, the app
 * version and a protocol version, and turns the HTTP status into a verdict in the third table row.
 * A 200 reply shows the risk text in red with a warning icon. A 204 reply shows the clean text in
 * green with a safety icon. Any other status, no reply, or a body that fails to read shows the
 * checking-error text in orange.
 */
package com.solvalor.yscanner.result.classification;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Checks a URL against the Google Safe Browsing lookup API and shows the verdict
final class UriSafetyCheckTask extends AsyncTask {
  final YsnClassificationOtherActivity activity;
  UriSafetyCheckTask(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  /**
   * Every exception caught here leaves response null, which onPostExecute shows as a checking
   * error.
   */
  @Override protected final Object doInBackground(Object... params) {
    HttpResponse response = null;
    HttpClient client = new DefaultHttpClient();
    try {
      String clientApiKey = QrmoaClient.googleApiKey;
      // The app's version name is sent as appver; if it is null, the fixed "3.7" is sent instead.
      String currentVersion = YsnClassificationOtherActivity.getVersionName(YsnClassificationOtherActivity.currentInstance) != null ?
          YsnClassificationOtherActivity.getVersionName(YsnClassificationOtherActivity.currentInstance) : "3.7";
      // Percent-encoding keeps characters of the scanned URL out of the query syntax; for example
      // "a?b=1" becomes "a%3Fb%3D1".
      String encodedUrl = URLEncoder.encode((String) params[0], "utf-8");
      StringBuilder builder = new StringBuilder();
      builder.append("https://sb-ssl.google.com/safebrowsing/api/lookup")
          .append("?client=").append("qrmoaApp")
          .append("&key=").append(clientApiKey)
          .append("&appver=").append(currentVersion)
          .append("&pver=").append("3.1")
          .append("&url=").append(encodedUrl);
      // A key or version containing illegal characters makes new URI throw URISyntaxException,
      // which is caught below and leaves response null.
      HttpGet httpget = new HttpGet(new URI(builder.toString()));
      response = client.execute(httpget);
    } catch (ClientProtocolException cpe) {
    } catch (IOException ioe) {
    } catch (URISyntaxException use) {
    }
    return response;
  }
  @Override protected final void onPostExecute(Object o) {
    HttpResponse result = (HttpResponse) o;
    TextView rowTextView3 = null;
    try {
      rowTextView3 = (TextView)activity.findViewById(
          ResourceHelper.getResourceId(activity.getResources(), "TableRow3TextViewContent", "id"));
      if (result != null) {
        StatusLine statusLine = result.getStatusLine();
        // A 200 reply is treated as a match. Its body is appended after a slash, so the row reads
        // risk label, "/", body, then the attribution in small text.
        if (statusLine.getStatusCode() == 200) {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          HttpEntity httpEntity = result.getEntity();
          httpEntity.writeTo(baos);
          baos.close();
          // The bytes are decoded with the platform's default charset.
          String response = baos.toString();
          final StringBuilder sb = new StringBuilder();
          sb.append("<font color='#ff0000'>").append(activity.getResources().getString(
              ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_risk", "string")));
          sb.append("/").append(response).append("</font>");
          sb.append("    <small color='#ffffff'>(").append(activity.getResources().getString(
              ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_provided_by_google", "string")))
              .append(")</small>");
          // SPANNABLE keeps the colour and size spans that Html.fromHtml builds from the font and
          // small tags.
          rowTextView3.setText(Html.fromHtml(sb.toString()), TextView.BufferType.SPANNABLE);
          // The icon goes on the left side; the zeros mean no drawable on the top, right or
          // bottom.
          rowTextView3.setCompoundDrawablesWithIntrinsicBounds(
              ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_pharming", "drawable"),
              0, 0, 0);
          rowTextView3.setCompoundDrawablePadding(10);
        } else if (statusLine.getStatusCode() == 204) {
          final StringBuilder sb = new StringBuilder();
          sb.append("<font color='#00D000'>").append(activity.getResources().getString(
              ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_clean", "string")));
          sb.append("</font>");
          sb.append("    <small color='#ffffff'>(").append(activity.getResources().getString(
              ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_provided_by_google", "string")))
              .append(")</small>");
          rowTextView3.setText(Html.fromHtml(sb.toString()), TextView.BufferType.SPANNABLE);
          rowTextView3.setCompoundDrawablesWithIntrinsicBounds(
              ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_safty", "drawable"),
              0, 0, 0);
          rowTextView3.setCompoundDrawablePadding(10);
        } else {
          // An int passed to setText is taken as a string resource id, so the error message text
          // is shown, not the number.
          rowTextView3.setText(ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_checking_error", "string"));
          rowTextView3.setTextColor(Color.parseColor("#FF9000"));
        }
      } else {
        // No reply at all, as when the lookup host can't be reached, is a checking error too.
        rowTextView3.setText(ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_checking_error", "string"));
        rowTextView3.setTextColor(Color.parseColor("#FF9000"));
      }
    } catch (final IllegalStateException ise) {
      // Only the stack trace is printed, so the row keeps whatever it showed before.
      ise.printStackTrace();
    } catch (final IOException ioe) {
      // A body that fails midway leaves no verdict, so the checking error is shown.
      rowTextView3.setText(ResourceHelper.getResourceId(activity.getResources(), "ysn_uri_checking_error", "string"));
      rowTextView3.setTextColor(Color.parseColor("#FF9000"));
    }
  }
}
