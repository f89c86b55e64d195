package com.solvalor.yscanner.gallery;

import android.graphics.Bitmap;

/**
 * Cuts out of the picked image, as it is drawn with its gesture matrix, the part that lies under
 * the square template.
 */
final class CropHelper {
	private final YsnImageDecodeActivity activity;

	CropHelper(YsnImageDecodeActivity activity) {
		this.activity = activity;
	}

	/** Null when a drawing cache is missing. */
	Bitmap crop() {
		Bitmap image = activity.getImageView().getDrawingCache();
		Bitmap template = activity.templateView.getDrawingCache();
		if (image == null || template == null) {
			return null;
		}
		// The template's offset within the image view, floored at 0, so a template at x 100 over
		// an image view at x 20 gives left 80. Width and height are cut so the crop stays inside
		// the image bitmap.
		int left = Math.max(0, activity.templateView.getLeft() - activity.getImageView().getLeft());
		int top = Math.max(0, activity.templateView.getTop() - activity.getImageView().getTop());
		int width = Math.min(template.getWidth(), image.getWidth() - left);
		int height = Math.min(template.getHeight(), image.getHeight() - top);
		return Bitmap.createBitmap(image, left, top, width, height);
	}
}
