package com.solvalor.yscanner.res;

import com.solvalor.yscanner.lite.R;

/**
 * Strings that the result loaders show.
 */
public final class ResourceIds {
	/**
	 * The label put before a redirect target in the supplement text.
	 */
	public static final int redirectLabel = R.string.ysn_uri_redirect_link;
}
