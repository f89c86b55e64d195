/*
 * Handler that, on any message, copies the intro activity's upToDate string into its
 * upToDateResult field.
 */
package com.quamero.qrmoa;

import android.os.Handler;
import android.os.Message;

final class VersionHandler extends Handler {
	final QMIntroActivity activity;

	VersionHandler(QMIntroActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		this.activity.upToDateResult = this.activity.upToDate;

	}
}
