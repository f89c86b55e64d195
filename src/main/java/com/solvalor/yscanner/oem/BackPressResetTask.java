package com.solvalor.yscanner.oem;

/**
 * Resets the back-press count, so that the next press starts again from one.
 */
final class BackPressResetTask implements Runnable {
	final YsnCaptureActivity activity;

	BackPressResetTask(YsnCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Goes straight back to 0, however many presses there were.
		activity.backPressCount = 0;
	}
}
