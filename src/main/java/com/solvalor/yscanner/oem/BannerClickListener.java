package com.solvalor.yscanner.oem;

import android.view.View;

/**
 * A click on the logo or the capture banner records the click and opens the banner's link.
 */
final class BannerClickListener implements View.OnClickListener {
	final YsnCaptureActivity activity;

	BannerClickListener(YsnCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reads the index and link when clicked, so it uses whatever the last banner load stored.
		activity.handleBannerClick(activity.bannerIndex, activity.bannerLink);
	}
}
