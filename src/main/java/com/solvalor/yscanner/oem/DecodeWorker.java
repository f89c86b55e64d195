/*
 * Runs its own Looper thread. CaptureHandler sends preview frames here; each is cropped to the
 * framing rectangle and decoded with one reusable reader. The reply is either a success message
 * carrying the result and a greyscale crop, or a failure message. Possible result points go from
 * this thread to the viewfinder while a frame is read.
 */
package com.solvalor.yscanner.oem;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes the capture screen's preview frames and reports each one to the
 * capture handler.
 */
final class DecodeWorker extends Thread {
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final YsnCaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final CountDownLatch ready = new CountDownLatch(1);
	private Handler handler;

	DecodeWorker(final YsnCaptureActivity activity, Collection decodeHints, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty list means every ZXing barcode format is tried.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeHints == null || decodeHints.isEmpty()
				? EnumSet.allOf(BarcodeFormat.class) : decodeHints);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			@Override
			public void foundPossibleResultPoint(ResultPoint point) {
				activity.getViewfinderView().addResultPoint(point);
			}
		});
		reader.setHints(hints);
	}

	Handler getHandler() {
		try {
			// Waits until run has created the handler, so callers do not get it before the looper
			// exists. If the wait is interrupted, the field may still be null.
			ready.await();
		} catch (InterruptedException e) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == ResourceHelper.getResourceId(activity.getResources(), "ysn_decode", "id")) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == ResourceHelper.getResourceId(activity.getResources(), "ysn_quit", "id")) {
					Looper.myLooper().quit();
				}
			}
		};
		// The latch is released only after the handler field is set, and getHandler relies on that
		// order.
		ready.countDown();
		Looper.loop();
	}

	private void decode(byte[] data, int width, int height) {
		Handler target = activity.getHandler();
		// With no capture handler, the frame is dropped without any reply, so no further frame is
		// requested and the loop stops.
		if (target == null) {
			return;
		}
		Result rawResult = null;
		PlanarYUVLuminanceSource source = null;
		// While the sliding menu covers the preview, frames are passed over.
		if (!activity.isMenuShowing()) {
			source = YsnCaptureActivity.getCameraManager().buildLuminanceSource(data, width, height);
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
			} finally {
				reader.reset();
			}
		}
		// Sent once for every frame, whether skipped or decoded, before the reply.
		activity.mainHandler.sendEmptyMessage(0);
		if (rawResult != null) {
			Message message = Message.obtain(target,
					ResourceHelper.getResourceId(activity.getResources(), "ysn_decode_succeeded", "id"), rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable(BARCODE_BITMAP, toBitmap(source));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			// A frame skipped under the menu also gets this reply, so CaptureHandler keeps
			// requesting frames while the menu is open.
			Message.obtain(target, ResourceHelper.getResourceId(activity.getResources(), "ysn_decode_failed", "id"))
					.sendToTarget();
		}
	}

	/** The framed part of the preview in grey, drawn on later, so mutable. */
	private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
		// The bitmap matches the crop: a framing rectangle of 300 by 300 in preview coordinates
		// gives a 300 by 300 bitmap.
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(source.renderCroppedGreyscaleBitmap(), 0, width, 0, 0, width, height);
		return bitmap;
	}
}
