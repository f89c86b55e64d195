/*
 * One object serves as both the button listener and the cancel listener of the camera-error
 * dialog, and each path just calls finish on the capture screen it holds.
 */
package com.solvalor.yscanner.oem;

import android.content.DialogInterface;

/**
 * The camera-error dialog: OK and cancel both end the screen.
 */
final class DialogClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final YsnCaptureActivity activity;

	DialogClickListener(YsnCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
