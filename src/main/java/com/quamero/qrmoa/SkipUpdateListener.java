/*
 * Close-button listener for the update dialog. It skips the update and opens the scan screen
 * through the intro activity.
 */
package com.quamero.qrmoa;

import android.content.DialogInterface;

final class SkipUpdateListener implements
		android.content.DialogInterface.OnClickListener {
	final VersionCheckTask task;

	SkipUpdateListener(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.task.activity.startMain();

	}

}
