package com.solvalor.yscanner.oem;

import android.view.View;

/**
 * A click on the capture banner records the click and opens the banner's link.
 */
final class CaptureBannerClickListener implements View.OnClickListener {
	final YsnCaptureActivity activity;

	CaptureBannerClickListener(YsnCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBannerClick(activity.bannerIndex, activity.bannerLink);
	}
}
