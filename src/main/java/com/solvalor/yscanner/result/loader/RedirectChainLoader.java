/*
 * Follows the scanned URI's redirects by resolving each target again and shows every new target as
 * "label : target" through showResult. A source URI that cannot be parsed ends the load quietly,
 * while an IOException from resolve propagates to the caller.
 */
package com.solvalor.yscanner.result.loader;

import android.content.Context;
import android.widget.TextView;

import com.google.zxing.client.result.URIParsedResult;
import com.solvalor.yscanner.res.ResourceIds;
import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.oem.HttpFetcher;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class RedirectChainLoader extends ResultLoader {
  
  private final String label;
  
  private final URIParsedResult source;
  
  RedirectChainLoader(TextView textView, URIParsedResult source, HistoryManager historyManager, Context context) {
    super(textView, historyManager);
    // The label text is read once here, so load needs no Context.
    this.label = context.getString(ResourceIds.redirectLabel);
    this.source = source;
  }

  @Override
  final void load() throws IOException {
    URI start;
    try {
      start = new URI(source.getURI());
    } catch (URISyntaxException ignore) {
      return;
    }
    URI end = HttpFetcher.resolve(start);
    int i = 0;
    // Follow at most five redirects, stopping once the target no longer changes
    while (i++ < 5 && !start.equals(end)) {
      showResult(source.getDisplayResult(), null, new String[] { label + " : " + end }, end.toString());
      // The old end is kept so that start moves to it only after end has been resolved again.
      URI nextStart = end;
      end = HttpFetcher.resolve(end);
      start = nextStart;
    }
  }
}
