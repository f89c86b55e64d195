package com.solvalor.yscanner.oem;

import android.os.Handler;
import android.os.Message;

import com.solvalor.yscanner.camera.CameraManager;

/**
 * Brings each decoded frame to the capture screen's UI thread: the dot blinks while scanning, and
 * the zoom display shows the camera's zoom step.
 */
final class ActivityMessageHandler extends Handler {
	final YsnCaptureActivity activity;

	ActivityMessageHandler(YsnCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CameraManager cameraManager = YsnCaptureActivity.getCameraManager();
		// Does nothing once the screen is finishing, before a camera manager exists, or before the
		// zoom view is found.
		if (activity.isFinishing() || cameraManager == null || activity.zoomNumberView == null) {
			return;
		}
		activity.toggleDotVisibility();
		int zoom = cameraManager.getZoom();
		activity.zoomNumberView.setText(String.valueOf(zoom));
		// Passes the step and the distance left to the maximum: step 10 of 30 gives 10 and 20.
		activity.setProgressBar(zoom, cameraManager.getMaxZoom() - zoom);
	}
}
