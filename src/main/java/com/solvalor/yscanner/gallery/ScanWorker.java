package com.solvalor.yscanner.gallery;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Decodes, off the UI thread, what lies under the template when Scan is pressed.
 */
final class ScanWorker implements Runnable {
	private final YsnImageDecodeActivity activity;

	ScanWorker(ScanClickListener listener) {
		this.activity = listener.activity;
	}

	@Override
	public void run() {
		ResultPresenter presenter = activity.getResultSaver();
		Bitmap crop = activity.cropHelper.crop();
		// A missing crop counts as nothing found, so the progress still closes and the error
		// dialog appears.
		Result result = crop == null ? null : presenter.decode(crop);
		presenter.present(result, crop);
	}
}
