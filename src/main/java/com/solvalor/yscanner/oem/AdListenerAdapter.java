package com.solvalor.yscanner.oem;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

/**
 * A failed ad load is logged and the ad view hidden, so that it leaves no gap.
 */
final class AdListenerAdapter extends AdListener {
	final YsnCaptureActivity activity;

	AdListenerAdapter(YsnCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.w(YsnCaptureActivity.TAG, "onAdFailedToLoad: " + YsnCaptureActivity.getErrorReason(errorCode));
		// GONE rather than INVISIBLE, so the layout closes the space the ad held. A successful
		// load leaves the view as it is.
		activity.findViewById(ResourceHelper.getResourceId(activity.getResources(), "ysn_adView", "id"))
				.setVisibility(View.GONE);
	}
}
