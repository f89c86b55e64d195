package com.solvalor.yscanner.gallery;

/**
 * Resets the back-press count, so that the next press starts again from one.
 */
final class DelayedBackReset implements Runnable {
	final YsnImageDecodeActivity activity;

	DelayedBackReset(YsnImageDecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Goes straight back to 0, however many presses there were.
		activity.backPressCount = 0;
	}
}
