/*
 * Stand-in for the ad service's listener: no ad network is reached here. It keeps the callbacks
 * that this app's listeners override; the stand-in AdView only ever reports a failed load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
