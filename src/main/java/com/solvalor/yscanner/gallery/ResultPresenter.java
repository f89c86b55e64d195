/*
 * Decodes a cropped bitmap with one shared ZXing reader and posts the outcome to the main thread.
 * There the activity either finishes with the result, or drops its progress and shows the
 * not-found dialog. After quit, no pending or later outcome reaches the activity.
 */
package com.solvalor.yscanner.gallery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the gallery screen's crops and presents the outcome on the UI thread: the result screen,
 * or the error when nothing is found.
 */
public final class ResultPresenter {
	private final YsnImageDecodeActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean quit;

	ResultPresenter(YsnImageDecodeActivity activity, Collection payload, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty format list adds no format hint, so the reader is not narrowed to
		// particular formats; TRY_HARDER is always set.
		if (payload != null && !payload.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, payload);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	/** Null when the bitmap holds no code. */
	synchronized Result decode(Bitmap bitmap) {
		// The reader keeps state between calls, so decodes are serialized by the lock and reset in
		// finally, even after a failed read.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel, so a 400 by 400 crop needs 160000 entries.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/** On the UI thread, unless quit: the result screen, or the error dialog. */
	void present(final Result result, final Bitmap bitmap) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// quit only removes runnables already queued; one posted by a later present call
				// still runs, and this flag stops it.
				if (quit) {
					return;
				}
				if (result != null) {
					activity.finishWithResult(result, bitmap);
				} else {
					YsnImageDecodeActivity.dismissProgress();
					YsnImageDecodeActivity.showErrorDialog(activity.getString(ResourceHelper.getResourceId(
							activity.getResources(), "ysn_msg_code_not_found", "string")), activity);
				}
			}
		});
	}

	public void quit() {
		quit = true;
		handler.removeCallbacksAndMessages(null);
	}
}
