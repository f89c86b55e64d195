/*
 * Stand-in for the ad service's listener: no ad network is reached here. It keeps the callbacks
 * that this app's listeners override; the stand-in AdView only ever reports a failed load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
