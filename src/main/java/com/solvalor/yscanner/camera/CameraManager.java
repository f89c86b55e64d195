package com.solvalor.yscanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the camera, runs its preview, hands preview frames to the decoder, and keeps the framing
 * rectangle that the viewfinder draws and the decoder reads.
 */
public final class CameraManager {
	/**
	 * Bounds in pixels on the framing square's side, applied after the five-eighths rule.
	 */
	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 720;

	/**
	 * Static, so it outlives any one manager. It is false until a camera has been opened.
	 */
	private static boolean zoomSupported = false;

	private final Context context;
	private Camera camera;
	private Point viewSize;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;
	private int requestedFrameWidth;
	private int requestedFrameHeight;

	public CameraManager(Context context) {
		this.context = context;
	}

	/** Whether the camera that was opened last reports zoom. */
	public static boolean isZoomSupported() {
		return zoomSupported;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * Opens the camera only once; a repeated call only reattaches the preview display. A framing
	 * size set before opening is applied again against the current view size.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			// Camera.open() gives null when the device has no back-facing camera.
			if (theCamera == null) {
				throw new IOException("No camera");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		Camera.Parameters parameters = theCamera.getParameters();
		zoomSupported = parameters.isZoomSupported();
		if (requestedFrameWidth > 0 && requestedFrameHeight > 0) {
			setManualFramingRect(requestedFrameWidth, requestedFrameHeight);
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			// Both rectangles are worked out again for the next camera and view.
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what, with its width and height. */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			// One-shot: each request yields at most one frame, so the decode loop asks again after
			// every frame.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera theCamera) {
					Camera.Size size = theCamera.getParameters().getPreviewSize();
					// arg1 and arg2 carry the preview size, which the decoder needs to crop the
					// frame.
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public synchronized void setViewSize(Point size) {
		// An unchanged size keeps the cached rectangles; a new size drops them so they are
		// recomputed.
		if (viewSize == null || !viewSize.equals(size)) {
			viewSize = new Point(size);
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	/** The square in the middle of the view, five eighths of its shorter side, where codes are read. */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			Point size = viewOrScreenSize();
			// On a 1080x1920 view, 1080*5/8 = 675 lies within 240..720, giving a 675 square at
			// left 202, top 622. A 320-wide view gives 200, which is raised to 240.
			int side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, Math.min(size.x, size.y) * 5 / 8));
			int left = (size.x - side) / 2;
			int top = (size.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The framing rectangle in preview-frame coordinates. */
	public synchronized Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = new Rect(getFramingRect());
			Point preview = getPreviewSize();
			Point screen = viewOrScreenSize();
			// Without a preview size, the rectangle stays in view coordinates.
			if (preview != null) {
				// Multiplying before dividing keeps precision. A left edge of 202 on a 1080-wide
				// view with a 1280-wide preview becomes 202*1280/1080 = 239.
				rect.left = rect.left * preview.x / screen.x;
				rect.right = rect.right * preview.x / screen.x;
				rect.top = rect.top * preview.y / screen.y;
				rect.bottom = rect.bottom * preview.y / screen.y;
			}
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/** Sets the framing rectangle to the given size, centred; kept until the camera opens. */
	public synchronized void setManualFramingRect(int width, int height) {
		// Clamped to the view: 800x800 on a 720x1280 view gives 720x800 at left 0, top 240. The
		// clamped size is remembered so that openDriver can apply it again.
		Point size = viewOrScreenSize();
		width = Math.min(width, size.x);
		height = Math.min(height, size.y);
		int left = (size.x - width) / 2;
		int top = (size.y - height) / 2;
		framingRect = new Rect(left, top, left + width, top + height);
		framingRectInPreview = null;
		requestedFrameWidth = width;
		requestedFrameHeight = height;
	}

	public synchronized void setTorch(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	/** Switches between no zoom and the camera's largest zoom. */
	public synchronized void toggleZoom() {
		if (camera != null && zoomSupported) {
			Camera.Parameters parameters = camera.getParameters();
			// Step 0 goes to the maximum; any other step, even a partial one, goes back to 0.
			parameters.setZoom(parameters.getZoom() == 0 ? parameters.getMaxZoom() : 0);
			camera.setParameters(parameters);
		}
	}

	/** The current zoom step, 0 with no camera. */
	public synchronized int getZoom() {
		return camera != null && zoomSupported ? camera.getParameters().getZoom() : 0;
	}

	/** The largest zoom step, 0 with no camera or no zoom. */
	public synchronized int getMaxZoom() {
		return camera != null && zoomSupported ? camera.getParameters().getMaxZoom() : 0;
	}

	public synchronized void requestFocus() {
		if (camera != null && previewing) {
			// A null callback: focus is requested, but its outcome is not awaited.
			camera.autoFocus(null);
		}
	}

	/** The part of a preview frame that lies in the framing rectangle. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		// Keeps the crop inside the frame and at least one pixel wide and high, because
		// PlanarYUVLuminanceSource rejects a crop that overruns the data. A right edge of 700 on a
		// 640-wide frame becomes 640.
		int left = Math.max(0, Math.min(rect.left, width - 1));
		int top = Math.max(0, Math.min(rect.top, height - 1));
		int right = Math.max(left + 1, Math.min(rect.right, width));
		int bottom = Math.max(top + 1, Math.min(rect.bottom, height));
		return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
	}

	/** The viewfinder's size once it has been drawn, else the screen's. */
	private Point viewOrScreenSize() {
		// Before layout the view size is zero, so the display metrics are used instead.
		if (viewSize != null && viewSize.x > 0 && viewSize.y > 0) {
			return viewSize;
		}
		return new Point(context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels);
	}

	/**
	 * Null with no camera; the framing rectangle then stays in view coordinates.
	 */
	private synchronized Point getPreviewSize() {
		if (camera == null) {
			return null;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		return size == null ? null : new Point(size.width, size.height);
	}
}
