/*
 * Fetches the page as HTML, finds the text of its first title tag, and reports it through
 * showResult with the URL. A fetch error, empty content or no match ends the load quietly with
 * nothing shown.
 */
package com.solvalor.yscanner.result.loader;

import android.widget.TextView;

import com.google.zxing.client.result.URIParsedResult;
import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.oem.ContentFormat;
import com.solvalor.yscanner.oem.HttpFetcher;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PageTitleLoader extends ResultLoader {
  
  private final String url;
  
  /**
   * Captures the text after <title> up to the next '<'. Matching is case-sensitive, so <TITLE> is
   * not found, and an empty title does not match because [^<]+ needs at least one character.
   */
  private static final Pattern loadTitle = Pattern.compile("<title>([^<]+)");
  
  PageTitleLoader(TextView textView, URIParsedResult url, HistoryManager historyManager) {
    super(textView, historyManager);
    this.url = url.getURI();
  }

  @Override
  final void load() {
    CharSequence content;
    try {
      content = HttpFetcher.fetch(url, ContentFormat.HTML, 4096);
    } catch (final IOException ignore) {
      return;
    }
    if (content != null && content.length() > 0) {
      Matcher matcher = loadTitle.matcher(content);
      if (matcher.find()) {
        String match = matcher.group(1);
        if (match != null) {
          if (match.length() > 0) {
            // Long titles are cut to 100 characters plus "...", so a title of 150 characters is
            // shown as 103.
            if (match.length() > 100) {
              match = match.substring(0, 100) + "...";
            }
            showResult(url, null, new String[] { match }, url);
          }
        }
      }
    }
  }
}
