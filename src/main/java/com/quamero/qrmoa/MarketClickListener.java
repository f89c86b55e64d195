/*
 * Update-button listener for the out-of-date dialog. It builds a market: details URI from the
 * app's package name, logs it, opens it with ACTION_VIEW, and then finishes the intro activity, so
 * the scan screen is not opened on this path.
 */
package com.quamero.qrmoa;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class MarketClickListener implements
		android.content.DialogInterface.OnClickListener {
	final VersionCheckTask task;

	MarketClickListener(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Log.d("@DEVLOG",
				"market://details?id=" + this.task.activity.getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id="
						+ this.task.activity.getPackageName()));
		this.task.activity.startActivity(marketIntent);
		this.task.activity.finish();

	}

}
