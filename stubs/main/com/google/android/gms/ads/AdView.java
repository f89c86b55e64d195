/*
 * Stand-in for the ad service's view, inflated from the layouts. There is no ad network here:
 * loadAd reports a failed load (network error) to the listener, as the real view does offline.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
	private AdListener adListener;

	/**
	 * Ignores adSize and adUnitId, which the real view reads.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}
}
