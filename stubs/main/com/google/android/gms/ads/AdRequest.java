/*
 * Stand-in for the ad service's request. No ad network is reached here, so the test devices that
 * the caller names have nothing to select.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static final class Builder {
		/**
		 * The id is ignored here; the real builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
