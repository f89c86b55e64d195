/*
 * Finishes the activity 300000 ms (five minutes) after the last onActivity call, through a
 * Handler. The countdown starts at construction, stops on onPause or shutdown, and restarts in
 * full on onResume.
 */
package com.solvalor.yscanner.oem;

import android.app.Activity;
import android.os.Handler;

/**
 * The inactivity timer: a scan screen left without a scan for five minutes is closed.
 */
public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler();
	private final Runnable finishTask;

	public InactivityTimer(final Activity activity) {
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps at most one finish pending.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void onPause() {
		handler.removeCallbacks(finishTask);
	}

	public void onResume() {
		onActivity();
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
