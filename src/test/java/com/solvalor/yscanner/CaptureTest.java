/*
 * Drives the scan screen under Robolectric by handing its camera generated preview frames and
 * touches, then checks what follows. The checks cover the result screen or returned intent,
 * history entries, the clipboard, the beep, zoom, flash and bulk counting. openScanScreen prepares
 * the camera parameters and fires the surface callbacks before each test. camera() reaches the
 * camera that the screen opened, and showToCamera gives it a 640x480 frame carrying a QR code.
 */
package com.solvalor.yscanner;

import static com.solvalor.yscanner.AppTestSupport.nextStarted;
import static com.solvalor.yscanner.AppTestSupport.open;
import static com.solvalor.yscanner.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quamero.qrmoa.QMScannerActivity;
import com.solvalor.yscanner.camera.CameraManager;
import com.solvalor.yscanner.history.HistoryActivity;
import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.lite.R;
import com.solvalor.yscanner.oem.YsnCaptureActivity;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.result.classification.YsnClassificationOtherActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
	/**
	 * The preview size of every frame; frameWithQrCode and the blank frame are sized from it.
	 */
	static final int WIDTH = 640;
	static final int HEIGHT = 480;

	@Rule
	public final AppTestSupport.Servers servers = new AppTestSupport.Servers();
	private QMScannerActivity scanner;

	@Before
	public void openScanner() throws Exception {
		scanner = openScanScreen();
	}

	static QMScannerActivity openScanScreen() {
		return openScanScreen(new Intent(QrmoaClient.actionScan));
	}

	/** The scan screen, opened by the intent, on a device whose camera gives 640x480 frames and zooms up to 30. */
	static QMScannerActivity openScanScreen(Intent intent) {
		// The parameters are set on a camera opened and released here, before the screen opens the
		// camera: a 640x480 preview, zoom supported up to 30, starting at 0.
		Camera device = Camera.open();
		Camera.Parameters parameters = device.getParameters();
		parameters.setPreviewSize(WIDTH, HEIGHT);
		parameters.set("zoom-supported", "true");
		parameters.set("max-zoom", "30");
		parameters.set("zoom", "0");
		device.setParameters(parameters);
		device.release();
		QMScannerActivity scanner = open(intent);
		SurfaceView preview = scanner.findViewById(R.id.ysn_preview_view);
		// Robolectric's fake holder does not create the surface by itself, so surfaceCreated is
		// called on each registered callback; the idle then runs what the screen posted in
		// response.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		return scanner;
	}

	/** The camera that the scan screen opened. */
	static Camera camera() throws Exception {
		// cameraManager is read with a null instance, so it is a static field of
		// YsnCaptureActivity; the private camera field is then read from it.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Field manager = YsnCaptureActivity.class.getDeclaredField("cameraManager");
		manager.setAccessible(true);
		return (Camera) field.get(manager.get(null));
	}

	/** A preview frame, in the camera's YUV layout, with a QR code of the text in its middle. */
	static byte[] frameWithQrCode(String text) throws Exception {
		// A 200x200 code placed at x 220 and y 140 is centred in the 640x480 frame: 220 + 100 =
		// 320 and 140 + 100 = 240.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		// YUV 4:2:0 size: 640 * 480 = 307200 luminance bytes, then half as many again for colour,
		// 460800 bytes in all.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// Every byte starts at 255, white, so only the code's dark modules, set to 0 in the
		// luminance plane, stand out.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(y + 140) * WIDTH + x + 220] = 0;
				}
			}
		}
		return frame;
	}

	static void showToCamera(String text) throws Exception {
		shadowOf(camera()).invokePreviewCallback(frameWithQrCode(text));
	}

	@Test
	public void qrCodeInAPreviewFrameOpensItsResultAndIsKeptInHistory() throws Exception {
		showToCamera("Hello from the camera");
		Intent result = nextStarted(scanner);
		assertEquals(QrmoaClient.actionOther, result.getAction());
		YsnClassificationOtherActivity screen = open(result);
		assertEquals("Hello from the camera",
				((TextView) screen.findViewById(R.id.TableRowOneLineTextViewContent)).getText().toString());
		// A new HistoryManager reads the stored entries, so the scan must have been saved, not
		// only shown.
		HistoryManager history = new HistoryManager(scanner);
		assertEquals("Hello from the camera", history.getAll().get(0).getResult().getText());
		assertEquals("QR_CODE", history.getAll().get(0).getType());
		ClipboardManager clipboard = (ClipboardManager) scanner.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Hello from the camera", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void anotherAppsScanRequestGetsTheResultBack() throws Exception {
		// An explicit component reaches the scan screen as another app's request would, and a
		// RESULT_DISPLAY_DURATION_MS of 0 asks for no display delay before the result is returned.
		Intent request = new Intent("com.solvalor.yscanner.SCAN").setClassName(scanner, QMScannerActivity.class.getName())
				.putExtra("RESULT_DISPLAY_DURATION_MS", 0L);
		QMScannerActivity requested = openScanScreen(request);
		showToCamera("For the caller");
		// The screen finishes once it hands the result back, so the test waits for that rather
		// than for a started activity.
		waitFor("the returned result", requested::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(requested).getResultCode());
		assertEquals("For the caller", shadowOf(requested).getResultIntent().getStringExtra("SCAN_RESULT"));
		assertEquals("QR_CODE", shadowOf(requested).getResultIntent().getStringExtra("SCAN_RESULT_FORMAT"));
	}

	@Test
	public void scannedLinkGetsItsRedirectAndPageTitleInTheHistory() throws Exception {
		// Port 0 takes any free port, so the link is built from the bound address. /short answers
		// 302 to /spring, and any other path serves a page titled Spring sale.
		HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 0), 4);
		site.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/short")) {
				exchange.getResponseHeaders().set("Location", "/spring");
				exchange.sendResponseHeaders(302, -1);
			} else {
				byte[] page = "<html><head><title>Spring sale</title></head></html>".getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/html");
				// A length of -1 sends no body, which is what a HEAD reply needs.
				exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : page.length);
				exchange.getResponseBody().write(page);
			}
			exchange.close();
		});
		site.start();
		try {
			String link = "http://localhost:" + site.getAddress().getPort() + "/short";
			showToCamera(link);
			assertEquals(link, nextStarted(scanner).getStringExtra("uriUrl"));
			TextView supplement = scanner.findViewById(R.id.ysn_contents_supplement_text_view);
			String redirect = scanner.getString(R.string.ysn_uri_redirect_link) + " : " + link.replace("short", "spring");
			// Both lines come from background loaders, so the looper is run until both appear.
			waitFor("the redirect and the page title", () -> supplement.getText().toString().contains(redirect)
					&& supplement.getText().toString().contains("Spring sale"));
			HistoryManager history = new HistoryManager(scanner);
			// History keeps the page title but the original link, not the redirect target.
			assertEquals("Spring sale", history.getAll().get(0).getTitle());
			assertEquals(link, history.getAll().get(0).getUrl());
		} finally {
			site.stop(0);
		}
	}

	@Test
	public void wifiCodesAreKeptOffTheClipboard() throws Exception {
		// A WPA code for the network Office; unlike the text result in the first test, it must not
		// reach the clipboard.
		showToCamera("WIFI:T:WPA;S:Office;P:topsecret;;");
		assertEquals("Office", nextStarted(scanner).getStringExtra("wifiSsid"));
		ClipboardManager clipboard = (ClipboardManager) scanner.getSystemService(Context.CLIPBOARD_SERVICE);
		assertFalse(clipboard.hasPrimaryClip());
	}

	@Test
	public void tapInsideTheFrameZoomsAndFocuses() throws Exception {
		// framingRect is the scan area in screen pixels; a touch 5 pixels left of it must leave
		// zoom at 0.
		Rect frame = scanner.framingRect;
		long now = SystemClock.uptimeMillis();
		MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, frame.left - 5, frame.top, 0);
		scanner.dispatchTouchEvent(outside);
		assertEquals(0, camera().getParameters().getZoom());
		MotionEvent inside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, frame.centerX(), frame.centerY(), 0);
		scanner.dispatchTouchEvent(inside);
		// 30 is the max-zoom set in openScanScreen, so a tap inside the frame goes straight to the
		// maximum.
		assertEquals(30, camera().getParameters().getZoom());
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
	}

	@Test
	public void backTwiceWithinTheDelayLeaves() {
		scanner.onBackPressed();
		assertFalse(scanner.isFinishing());
		// 2600 ms outlasts the back delay, so the second press starts over and only the third,
		// right after it, finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
		scanner.onBackPressed();
		assertFalse(scanner.isFinishing());
		scanner.onBackPressed();
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void framesWithoutACodeKeepScanning() throws Exception {
		// A frame of all zero bytes holds no code; the screen must keep scanning, so the next
		// frame still yields a result.
		shadowOf(camera()).invokePreviewCallback(new byte[WIDTH * HEIGHT * 3 / 2]);
		shadowOf(Looper.getMainLooper()).idle();
		showToCamera("second frame");
		assertEquals("second frame", nextStarted(scanner).getStringExtra("textDisp"));
	}

	@Test
	public void flashButtonTurnsTheTorchOnAndOff() throws Exception {
		Button flash = scanner.findViewById(R.id.ysn_btn_flash);
		flash.performClick();
		// Each click flips the static flag, the button image and the camera's flash mode together.
		assertTrue(YsnCaptureActivity.flashOn);
		assertEquals(R.drawable.ysn_light_on, shadowOf(flash.getBackground()).getCreatedFromResId());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		flash.performClick();
		assertFalse(YsnCaptureActivity.flashOn);
		assertEquals(R.drawable.ysn_light_off, shadowOf(flash.getBackground()).getCreatedFromResId());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
	}

	@Test
	public void zoomButtonSwitchesBetweenLongAndShortDistance() throws Exception {
		Button zoom = scanner.findViewById(R.id.ysn_btn_zoom);
		TextView label = scanner.findViewById(R.id.ysn_txt_zoom);
		// The label starts on long distance. A click switches it to short distance, hides the zoom
		// panel, saves false under preferences_zoom_mode and sets zoom to 30.
		assertEquals(scanner.getString(R.string.ysn_scan_long_distance), label.getText().toString());
		zoom.performClick();
		assertFalse(YsnCaptureActivity.zoomEnabled);
		assertEquals(R.drawable.ysn_zoom_off, shadowOf(zoom.getBackground()).getCreatedFromResId());
		assertEquals(scanner.getString(R.string.ysn_scan_short_distance), label.getText().toString());
		assertEquals(View.GONE, scanner.findViewById(R.id.ysn_ll_zoom).getVisibility());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(scanner).getBoolean("preferences_zoom_mode", true));
		assertEquals(30, camera().getParameters().getZoom());
		zoom.performClick();
		assertTrue(YsnCaptureActivity.zoomEnabled);
		assertEquals(R.drawable.ysn_zoom_on, shadowOf(zoom.getBackground()).getCreatedFromResId());
		assertEquals(0, camera().getParameters().getZoom());
	}

	@Test
	public void bulkModeCountsScansThenOpensTheHistory() throws Exception {
		Button bulk = scanner.findViewById(R.id.ysn_btn_multi);
		Button count = scanner.findViewById(R.id.ysn_btn_multi_count);
		bulk.performClick();
		assertEquals(R.drawable.ysn_capture_on, shadowOf(bulk.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, count.getVisibility());
		showToCamera("first of the batch");
		waitFor("the first count", () -> "1".equals(count.getText().toString()));
		// Moving the looper clock on a second lets delayed work from the first scan run before the
		// second frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		showToCamera("second of the batch");
		waitFor("the second count", () -> "2".equals(count.getText().toString()));
		// Turning bulk mode off opens the history, which must hold both scans.
		bulk.performClick();
		assertEquals(R.drawable.ysn_capture_off, shadowOf(bulk.getBackground()).getCreatedFromResId());
		Intent history = nextStarted(scanner);
		assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(2, new HistoryManager(scanner).getAll().size());
	}
}
