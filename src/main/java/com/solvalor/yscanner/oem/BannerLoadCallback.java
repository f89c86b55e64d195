/*
 * Splits the message's string at ';' into the banner id and link that BannerClickListener passes
 * on. The string must contain a ';': "12;page" gives "12" and "page".
 */
package com.solvalor.yscanner.oem;

import android.os.Handler;
import android.os.Message;

/**
 * Keeps the loaded banner's "bannerId;linkUrl" for the banner clicks.
 */
final class BannerLoadCallback extends Handler {
	final YsnCaptureActivity activity;

	BannerLoadCallback(YsnCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String[] banner = ((String) msg.obj).split(";");
		activity.bannerIndex = banner[0];
		activity.bannerLink = banner[1];
	}
}
