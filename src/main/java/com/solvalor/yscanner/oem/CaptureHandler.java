/*
 * Drives a request and decode loop. Each frame request sends one preview frame to the decode
 * worker's handler, and the worker answers here with success or failure. Failure triggers the next
 * request, and success goes to the activity's handleDecode with the greyscale crop, if there is
 * one.
 */
package com.solvalor.yscanner.oem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.solvalor.yscanner.camera.CameraManager;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

import java.util.Collection;

/**
 * Runs the scan on the capture screen: asks the camera for preview frames, has the decode worker
 * read them, and acts on what it finds.
 */
public final class CaptureHandler extends Handler {
	private final YsnCaptureActivity activity;
	private final DecodeWorker decodeWorker;
	private final CameraManager cameraManager;

	CaptureHandler(YsnCaptureActivity activity, Collection decodeHints, String characterSet,
			CameraManager cameraManager) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		// The worker is started before its handler is asked for, since getHandler waits until the
		// worker's looper is running. The preview must also be running, or requestPreviewFrame
		// registers nothing.
		decodeWorker = new DecodeWorker(activity, decodeHints, characterSet);
		decodeWorker.start();
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(activity.getResources(), name, "id");
	}

	@Override
	public void handleMessage(Message message) {
		// Message codes are resource ids looked up at run time, so they are compared with if-else
		// rather than a switch.
		if (message.what == id("ysn_restart_preview")) {
			restartPreviewAndDecode();
		} else if (message.what == id("ysn_decode_succeeded")) {
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeWorker.BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == id("ysn_decode_failed")) {
			// Nothing was found in that frame: the next one is decoded.
			cameraManager.requestPreviewFrame(decodeWorker.getHandler(), id("ysn_decode"));
		} else if (message.what == id("ysn_return_scan_result")) {
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
		} else if (message.what == id("ysn_launch_product_query")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) message.obj));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			activity.startActivity(intent);
		}
	}

	public void quit() {
		cameraManager.stopPreview();
		// The worker gets up to half a second to leave its loop. Then pending success and failure
		// replies are dropped, so none of them acts on a stopped screen.
		Message.obtain(decodeWorker.getHandler(), id("ysn_quit")).sendToTarget();
		try {
			decodeWorker.join(500L);
		} catch (InterruptedException e) {
		}
		removeMessages(id("ysn_decode_succeeded"));
		removeMessages(id("ysn_decode_failed"));
	}

	private void restartPreviewAndDecode() {
		cameraManager.requestPreviewFrame(decodeWorker.getHandler(), id("ysn_decode"));
		activity.drawViewfinder();
	}
}
