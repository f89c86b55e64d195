/*
 * Runs the barcode camera screen. It opens the camera once the preview surface exists, passes
 * decoding to a CaptureHandler, and gets decoded results back through handleDecode. onCreate
 * replaces the launch action with a marker that onResume restores. onResume then works out where
 * the scan came from: a SCAN intent, a product-search link, or neither. That source decides
 * whether handleDecode sends the result back, counts it in bulk mode, or opens a result screen and
 * finishes. Flash, zoom and bulk state live in static fields and shared preferences, and
 * QrmoaClient feature checks hide buttons and banners.
 */
package com.solvalor.yscanner.oem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvalor.yscanner.camera.CameraManager;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.qrmoa.ResourceHelper;
import com.solvalor.yscanner.history.HistoryActivity;
import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.result.ResultData;
import com.solvalor.yscanner.result.ResultFactory;
import com.solvalor.yscanner.result.loader.ResultLoader;
import com.quamero.utils.BannerLoadTask;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * This activity opens the camera and draws a viewfinder to help the user place the barcode correctly.
 * Decoded results are passed on to the result screen or back to the calling app.
 */
public class YsnCaptureActivity extends SlidingActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

  static final String TAG = YsnCaptureActivity.class.getSimpleName();
  /**
   * Set to the running instance in setupCapture, and used as the context when handleDecode builds
   * the result intent.
   */
  public static YsnCaptureActivity current = null;
  
  /**
   * Tracks the torch. onClick flips it, and onPause and finish reset it to false whenever they
   * switch the torch off.
   */
  public static boolean flashOn = false;
  /**
   * Follows the zoom preference in initViews and onClick. initCamera forces it to false when the
   * camera reports no zoom support.
   */
  public static boolean zoomEnabled = true;
  public static boolean active = false;
	/**
	 * Cleared just before handleDecode builds the result intent.
	 */
	public static boolean resultReturned = false;

	protected TextView zoomLabel;
	protected TextView dotView;
	public TextView zoomNumberView;
	protected LinearLayout zoomLayout;
	protected ImageView bannerImageView;
	protected ImageView logoBannerView;
	protected YsnViewfinderView viewfinderView;

	String bannerIndex;
	String bannerLink;

  protected InactivityTimer inactivityTimer;
  protected ScanFeedback feedback;

  protected CaptureHandler captureHandler;
  protected Result lastResult;
	/**
	 * Holds a result that is waiting for a capture handler. deliverDecodeResult keeps it here
	 * while the handler is null, and initCamera posts it once the handler exists.
	 */
	protected Result pendingResult;
  /**
   * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between opening
   * the camera at once and waiting for the surface callback.
   */
  protected boolean hasSurface;
  /**
   * Set again on every onResume from the launching intent. handleDecode and onKeyDown read it to
   * decide how a result or the back key is handled.
   */
  protected ScanSource scanSource;
  /**
   * The action the intent was launched with, saved in onCreate before it is replaced by the
   * marker.
   */
  private String launchAction;
  protected String productSearchUrl;
  /**
   * Decode hints passed to the CaptureHandler. They stay null unless onResume found a SCAN intent
   * or a product-search link.
   */
  protected Collection decodeHints;
  protected String characterSet;
  protected HistoryManager historyManager;
  /**
   * Computed in onResume from the clipboard preference and the SAVE_HISTORY extra, both of which
   * default to true.
   */
  protected boolean copyToClipboard;
  protected String zxingLink;

	protected Button multiCountView;
	/**
	 * Bulk-mode counter shown in multiCountView. handleDecode ignores results once the count is
	 * above 99, so it stops at 100.
	 */
	protected int scannedCount = 0;
	
	/**
	 * Static, and replaced by a new instance on each onResume, so getCameraManager returns the
	 * manager from the latest resume.
	 */
	protected static CameraManager cameraManager;
	protected View resultView;
	/**
	 * Read from the ReceiveResult extra. When true, results and banner links go back to the caller
	 * or open with plain view intents instead of the app's own screens.
	 */
	protected boolean receiveResult = false;
	
	public static ImageView sampleImageView;
	public static Bitmap sampleBitmap;

	/**
	 * Request code that onActivityResult matches in order to replay a chosen history item as a
	 * decoded result.
	 */
	private static final int HISTORY_REQUEST_CODE = 47820;
	
	/**
	 * Counts back presses for the press-twice-to-exit rule in onBackPressed.
	 */
	int backPressCount = 0;
	Handler mainHandler = new ActivityMessageHandler(this);
	/**
	 * Framing rectangle cached by initCamera for touch hit testing. It stays null until the camera
	 * has opened.
	 */
	public Rect framingRect;
	
	/**
	 * Posts a message with the given what id and payload to captureHandler, which must be
	 * non-null. The message is delayed only when delayMillis is positive; zero or a negative value
	 * sends it at once.
	 */
	private void sendReplyMessage(int what, Object payload, long delayMillis) {
		Message message = Message.obtain(captureHandler, what, payload);
		if (delayMillis > 0L)
			captureHandler.sendMessageDelayed(message, delayMillis);
		else
			captureHandler.sendMessage(message);
	}
	
  /**
   * Resume scanning.
   *
   * @param delayMS
   *          How long to delay before restarting scanning.
   */
  private void restartPreviewAfter(long delayMS) {
    // The restart message is posted only when a handler exists, but the viewfinder is shown and
    // lastResult cleared either way.
    if (captureHandler != null) {
      captureHandler.sendEmptyMessageDelayed(ResourceHelper.getResourceId(getResources(), "ysn_restart_preview", "id"), delayMS);
    }
    showViewfinder();
  }

  /**
   * Draws one segment between two result points, in the bitmap's own coordinates.
   */
  private static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b) {
    canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
  }

  /**
   * Opens the camera on the given surface, creates the capture handler if there is none, caches
   * the framing rectangle and flushes any pending result. If the camera is already open, it only
   * logs and returns, so a late surface callback after onResume cannot open the camera twice.
   */
  private void initCamera(SurfaceHolder surfaceHolder) {
    if (surfaceHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }
    if (cameraManager.isOpen()) {
      Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
      return;
    }
    try {
      cameraManager.openDriver(surfaceHolder);
      // The handler is reused across calls and built here only when null. onPause clears it, so
      // each resume gets a fresh one.
      if (captureHandler == null) {
        captureHandler = new CaptureHandler(YsnCaptureActivity.this, decodeHints, characterSet, cameraManager);
      }
      framingRect = cameraManager.getFramingRect();
      // Passing null posts any result stored while no handler existed, such as a history item
      // chosen before the camera was ready.
      deliverDecodeResult(null);
    } catch (IOException ioe) {
      Log.w(TAG, ioe);
      showCameraError();
    } catch (RuntimeException ex) {
      Log.w(TAG, "Unexpected error initializing camera", ex);
      showCameraError();
    }
    
    // On a device without zoom, the zoom button, label and layout switch to the short-distance
    // look whatever the saved zoom preference says.
    if (!CameraManager.isZoomSupported()) {
      Button zoomButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_zoom", "id"));
      zoomEnabled = false;
      zoomButton.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_zoom_off", "drawable"));
      zoomLabel.setText(ResourceHelper.getResourceId(getResources(), "ysn_scan_short_distance", "string"));
      zoomLayout.setVisibility(View.GONE);    	
    }
  }

  /**
   * Stores the given result until the handler exists, then posts it as a decoded result.
   *
   * @param result
   *          the result to be delivered, or null to deliver a stored one.
   */
  private void deliverDecodeResult(Result result) {
    // With no handler, the given result is parked in pendingResult, and a null argument replaces
    // it with null. With a handler, a non-null result is posted, while null posts the parked
    // result if there is one. Either way pendingResult is cleared afterwards.
    if (captureHandler == null) {
      this.pendingResult = result;
    } else {
      if (result != null) {
        this.pendingResult = result;
      }
      if (this.pendingResult != null) {
        Message message = Message.obtain(captureHandler, ResourceHelper.getResourceId(getResources(), "ysn_decode_succeeded", "id"), this.pendingResult);
        captureHandler.sendMessage(message);
      }
      this.pendingResult = null;
    }
  }

  /**
   * Sends the result back instead of showing it. For a SCAN intent it packs the result into a
   * reply intent; for a product-search link it builds a query URL. Both are posted to the capture
   * handler after the display duration, so the marked preview bitmap stays visible first. For any
   * other source nothing is sent.
   */
  private void returnScanResult(Result rawResult, ResultData resultData, Bitmap barcode) {
		if (barcode != null) 
			viewfinderView.setPreviewBitmap(barcode);
		// The display time comes from the RESULT_DISPLAY_DURATION_MS extra and defaults to 1500
		// ms. A caller passing 0 gets the reply at once.
		long resultDurationMS = (getIntent() == null) ? 1500L : getIntent().getLongExtra("RESULT_DISPLAY_DURATION_MS", 1500L);    

		// Sensitive results are not copied, and a null display text leaves the clipboard
		// unchanged.
		if (copyToClipboard && !resultData.isSensitive()) {
			ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence str = resultData.getDisplayContents();
			if (str != null) 
				manager.setText(str);
		}    
		if (scanSource == ScanSource.NATIVE_APP_INTENT) {
			// The reply reuses the caller's action and carries text, format, any non-empty raw
			// bytes and the known metadata entries as extras.
			Intent intent = new Intent(getIntent().getAction());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra("SCAN_RESULT", rawResult.toString());
			intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
			byte[] rawBytes = rawResult.getRawBytes();
			if ((rawBytes != null) && (rawBytes.length > 0)) 
				intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
			Map metadata = rawResult.getResultMetadata();
			if (metadata != null) {
				if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) 
					intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(ResultMetadataType.UPC_EAN_EXTENSION).toString());
				Integer orientation = (Integer)metadata.get(ResultMetadataType.ORIENTATION);
				if (orientation != null) 
					intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
				String errorCorrectionLevel = (String)metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
				if (errorCorrectionLevel != null) 
					intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
				@SuppressWarnings("unchecked")
				Iterable<byte[]> byteSegments = (Iterable<byte[]>)metadata.get(ResultMetadataType.BYTE_SEGMENTS);
				// Each byte segment gets its own numbered extra, so two segments become
				// SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
				if (byteSegments != null) {
					int cnt = 0;
					for (byte[] bytes : byteSegments) {
						intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + cnt, bytes);
						cnt++;
					}
				}    
			}
			sendReplyMessage(ResourceHelper.getResourceId(getResources(), "ysn_return_scan_result", "id"), intent, resultDurationMS);
		} else if (scanSource == ScanSource.PRODUCT_SEARCH_LINK) {
			// The query keeps everything before the last "/scan" and appends the contents. For
			// example, "prefix/scan" with contents 4006381333931 becomes
			// "prefix?q=4006381333931&source=zxing".
			int end = productSearchUrl.lastIndexOf("/scan");
			String queryUrl = productSearchUrl.substring(0, end) + "?q=" + resultData.getDisplayContents() + "&source=zxing";
			sendReplyMessage(ResourceHelper.getResourceId(getResources(), "ysn_launch_product_query", "id"), queryUrl, resultDurationMS);
		}
	}

  /**
   * Maps codes 0 to 3 to short English reasons. Any other code gives an empty string.
   */
  static String getErrorReason(int errorCode) {
    String errorReason = "";
    switch (errorCode) {
      case 0:
        errorReason = "Internal error";
        break;
      case 1:
        errorReason = "Invalid request";
        break;
      case 2:
        errorReason = "Network Error";
        break;
      case 3:
        errorReason = "No fill";
        break;
      default:
        break;
    }
    return errorReason;
  }

  static CameraManager getCameraManager() {
    return cameraManager;
  }

  /**
   * Shows an alert with the camera error message. Both the OK button and cancelling go to a
   * DialogClickListener bound to this activity.
   */
  private void showCameraError() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(ResourceHelper.getResourceId(getResources(), "ysn_app_name", "string")));
    builder.setMessage(getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_camera_framework_bug", "string")));
    builder.setPositiveButton(ResourceHelper.getResourceId(getResources(), "ysn_button_ok", "string"), new DialogClickListener(this));
    builder.setOnCancelListener(new DialogClickListener(this));
    builder.show();
  }

  /**
   * Hides the result view, shows the viewfinder and clears lastResult. onKeyDown checks lastResult
   * to decide whether back returns to scanning.
   */
  private void showViewfinder() {
  	  resultView.setVisibility(View.GONE);
      viewfinderView.setVisibility(View.VISIBLE);
      lastResult = null;
  }

  /**
   * Sizes the two bars through their layout weights, and does nothing when hasFeature(1L) is true.
   * The base bar takes its weight from frontBarValue and the fill bar from backBarValue.
   */
  public final void setProgressBar(int frontBarValue, int backBarValue) {
	  if (!QrmoaClient.hasFeature(1L)) {
		    LinearLayout backbar = (LinearLayout) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_ll_bar_base", "id"));
		    LinearLayout frontbar = (LinearLayout) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_ll_bar_fill", "id"));
		    // New LayoutParams are built from the current ones, so only the weight changes before
		    // they are set back.
		    LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(backbar.getLayoutParams());
		    backParams.weight = frontBarValue;
		    LinearLayout.LayoutParams frontParams = new LinearLayout.LayoutParams(frontbar.getLayoutParams());
		    frontParams.weight = backBarValue;
		    backbar.setLayoutParams(backParams);
		    frontbar.setLayoutParams(frontParams);
	  }
  }

	/**
	 * Central result handler. It records live scans, marks result points on the bitmap, and then
	 * either hands the result back, counts it in bulk mode, or opens the result screen and
	 * finishes. A null bitmap is neither added to history, nor given scan feedback, nor drawn on.
	 */
	public final void handleDecode(Result rawResult, Bitmap barcode) {
		// After 100 counted scans the rest are ignored. At 99 the check passes and the count
		// becomes 100; at 100 the method returns here.
		if (scannedCount > 99)
			return;
    inactivityTimer.onActivity();
    lastResult = rawResult;
    ResultData resultData = ResultFactory.createResult(YsnCaptureActivity.this, rawResult);
    boolean fromLiveScan = (barcode != null);
		if (fromLiveScan) {
			historyManager.addHistoryItem(rawResult, resultData);
			feedback.onScanSucceeded();
			
			ResultPoint[] points = rawResult.getResultPoints();
			if (points != null && points.length > 0) {
				// Points are drawn directly onto the captured bitmap, which is later shown in the
				// viewfinder or on the result screen.
				Canvas canvas = new Canvas(barcode);
				Paint paint = new Paint();
				paint.setColor(getResources().getColor(ResourceHelper.getResourceId(getResources(), "ysn_result_points", "color")));
				// Two points get one 4-pixel line. Four points from UPC-A or EAN-13 get two lines
				// at the paint's default width, joining points 0-1 and 2-3. Any other case is
				// drawn as 10-pixel dots.
				if (points.length == 2) {
					paint.setStrokeWidth(4.0F);
					drawLine(canvas, paint, points[0], points[1]);
				} else if (points.length == 4 && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A 
						|| rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
					drawLine(canvas, paint, points[0], points[1]);
					drawLine(canvas, paint, points[2], points[3]);
				} else {
					paint.setStrokeWidth(10.0F);
					for (ResultPoint point : points) {
						canvas.drawPoint(point.getX(), point.getY(), paint);
					}
				}
			}
		}
		// Reply sources return after returnScanResult. ZXING_LINK goes on to the result screen
		// only while zxingLink is null. NONE goes on unless bulk mode is on for a live scan, and
		// any other source stops here.
		switch (scanSource) {
		case NATIVE_APP_INTENT:
		case PRODUCT_SEARCH_LINK:
			returnScanResult(rawResult, resultData, barcode);
			return;
		case ZXING_LINK:
			if (zxingLink != null) {
				returnScanResult(rawResult, resultData, barcode);
				return;
			}
			break;
		case NONE:
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// In bulk mode a live scan only bumps the counter, shows a toast with the text and
			// restarts the preview after one second, so the camera stays on screen.
			if (fromLiveScan && prefs.getBoolean("preferences_bulk_mode", false)) {
				scannedCount++;
				multiCountView.setText(String.valueOf(scannedCount));
				Toast toast = Toast.makeText(this, getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_bulk_mode_scanned", "string"))
						+ " (" + rawResult.getText() + ')', Toast.LENGTH_SHORT);
				toast.show();
				restartPreviewAfter(1000L);
				return;
			}
			break;
		default:
			return;
		}
		// Show the result screen
		viewfinderView.setVisibility(View.GONE);
		ImageView barcodeImageView = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_barcode_image_view", "id"));
		// Without a captured bitmap, the app logo is shown in its place.
		if (barcode == null)
			barcodeImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), ResourceHelper.getResourceId(getResources(), "ysn_logo", "drawable")));
		else
			barcodeImageView.setImageBitmap(barcode);
		CharSequence displayContents = resultData.getDisplayContents();
		// Uses the static current instance as context, and is built before deciding below whether
		// it is actually started.
		Intent resultIntent = ResultActionHelper.buildResultIntent(current, rawResult, resultData, barcode, displayContents, historyManager, null);
		resultReturned = false;
		resultIntent.putExtra("ReceiveResult", receiveResult);
		// The notice view is emptied and its click listener removed, so nothing from an earlier
		// result stays.
		TextView noticeText = (TextView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_contents_supplement_text_view", "id"));
		noticeText.setText("");
		noticeText.setOnClickListener(null);
		// Supplemental text is loaded only when that preference is on; it defaults to true.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preferences_supplemental", true))
			ResultLoader.loadSupplement(noticeText, resultData.getSupplementalText(), historyManager, this);
		if (copyToClipboard && !resultData.isSensitive()) {
			ClipboardManager pasteboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			
			if (displayContents != null)			
				pasteboard.setText(displayContents);
		}
		// When the caller asked for a result, the display contents go back in RESULT_DATA on the
		// caller's own intent; otherwise the result screen is started. In both cases this activity
		// finishes.
		if (receiveResult) {
			Intent data = getIntent();
			data.putExtra("RESULT_DATA", displayContents);
			setResult(RESULT_OK, data);
		} else
			startActivity(resultIntent);
		finish();
  }
    
	/**
	 * Reports a banner click and opens its target. A null or blank index does nothing at all. The
	 * click report fills the OEM code, position A01 and the index into the URL template and sends
	 * it through BannerLoadTask.
	 */
	public final void handleBannerClick(String bannerIdx, String defaultUrl) {
		if (bannerIdx != null && !"".equals(bannerIdx.trim())) {
			String bannerUrlFormat = "http://openapi.banner-service.example/api/banner/#oemCd/#pos/#idx";
			String bannerUrl = bannerUrlFormat.replaceAll("#oemCd", QrmoaClient.getOem());
			bannerUrl = bannerUrl.replaceAll("#pos", "A01");
			bannerUrl = bannerUrl.replaceAll("#idx", bannerIdx); 
			
			BannerLoadTask bannerLoadTask = new BannerLoadTask();
			bannerLoadTask.execute("CLICK", bannerUrl);
			
			// mailto links are matched case-insensitively and opened with ACTION_SENDTO. Otherwise
			// a caller wanting a result gets a plain ACTION_VIEW, while normal use opens the app's
			// browser action and finishes this screen.
			if (defaultUrl.toLowerCase(Locale.ENGLISH).startsWith("mailto:")) {
				Intent mailTo = new Intent(Intent.ACTION_SENDTO, Uri.parse(defaultUrl));
				startActivity(mailTo);
			} else {
				if (receiveResult) {
					Intent viewIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl));
					viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(viewIntent);
				} else {
					Intent browserIntent = new Intent(QrmoaClient.actionBrowser);
					browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The URL bytes use the platform default charset before Base64 encoding.
					browserIntent.putExtra("url", Base64.encodeToString(defaultUrl.getBytes(), Base64.DEFAULT));
					browserIntent.putExtra("beforeActivity", "capture"); 
					browserIntent.putExtra("isOutsideUrl", true); 
					startActivity(browserIntent);
					finish();
				}
			}
		}
	}

  final YsnViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  public final Handler getHandler() {
    return captureHandler;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // On each touch-down inside the cached framing rectangle, edges included, zoom is toggled and
    // focus requested. With a frame from (100, 200) to (500, 600), a tap at (300, 400) toggles
    // zoom but one at (50, 400) does not. While framingRect is null, no tap toggles. Every event
    // is then passed on to the default dispatch.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
    	  int ex = (int) event.getX();
    	  int ey = (int) event.getY();
    	  boolean inFrame = false;

    	  Rect frame = framingRect;

    	  if (frame != null) {
    		  int left = frame.left;
    		  int right = frame.right;
    		  int top = frame.top;
    		  int bottom = frame.bottom;
    		  inFrame = (ex >= left && ex <= right && ey >= top && ey <= bottom);
    	  }
    	  
    	  if (inFrame) { // 지정한 위치가 프레임 안에 해당하는가
			  cameraManager.toggleZoom();
    	      cameraManager.requestFocus();
    	  }
    	  // fall through
      default:
        return super.dispatchTouchEvent(event);
    }
  }

	/**
	 * Sets current, inflates the layout, reads ReceiveResult and builds the history manager,
	 * timer, feedback and sliding menu. initViews and onResume depend on these. When
	 * hasFeature(32L) is true, swiping over the content does not open the menu.
	 */
	protected final void setupCapture() {
    current = this;    
    setContentView(ResourceHelper.getResourceId(getResources(), "ysn_capture", "layout"));
    receiveResult = getIntent().getBooleanExtra("ReceiveResult", false);
    hasSurface = false;
    historyManager = new HistoryManager(this);
    historyManager.load();
    inactivityTimer = new InactivityTimer(this);
    feedback = new ScanFeedback(this);
	// Passing false writes the default values only the first time, so saved settings are kept.
	PreferenceManager.setDefaultValues(this, ResourceHelper.getResourceId(getResources(), "ysn_preferences", "xml"), false);
	setBehindContentView(ResourceHelper.getResourceId(getResources(), "ysn_activity_menu", "layout"));
	getSlidingMenu().setBehindOffset(100);
	if (QrmoaClient.hasFeature(32L)) {
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}
  }

  /**
   * Called when the Activity is about to finish.
   */
  @Override
  public void finish() {
    // The torch is switched off and flashOn cleared on every finish, whichever path calls it.
    flashOn = false;
    cameraManager.setTorch(false);
	super.finish();
  }
  
  /**
   * Binds the buttons and zoom views to this activity, resets bulk mode and applies the saved zoom
   * setting. It then hides or wires controls, banners and the ad view according to the QrmoaClient
   * feature checks.
   */
  protected final void initViews() {
	sampleImageView = (ImageView)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_img_sample", "id"));

	Button lightButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_flash", "id"));
	lightButton.setOnClickListener(this);

	Button multiButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_multi", "id"));
	multiButton.setOnClickListener(this);
	Button zoomButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_zoom", "id"));
	zoomButton.setOnClickListener(this);
	multiCountView = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_multi_count", "id"));
	  
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	multiButton.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_capture_off", "drawable"));
	// Bulk mode is always turned off here, to match the off image just set on the multi button.
	SharedPreferences.Editor prefsEditor = prefs.edit();
	prefsEditor.putBoolean("preferences_bulk_mode", false);
	prefsEditor.commit();
	zoomLayout = (LinearLayout)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_ll_zoom", "id")); // 줌 레이아웃
	zoomLabel = (TextView)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_txt_zoom", "id")); // 줌 레이블
	dotView = (TextView)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_txt_dot", "id")); // 소숫점
	zoomNumberView = (TextView)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_txt_zoom_num", "id")); // 소숫점 뒷부분
	
	// The zoom preference defaults to on. This only updates the UI and zoomEnabled; initCamera may
	// later switch it off on a device without zoom.
	if (prefs.getBoolean("preferences_zoom_mode", true)) {
		zoomEnabled = true;
		zoomButton.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_zoom_on", "drawable"));
		zoomLabel.setText(ResourceHelper.getResourceId(getResources(), "ysn_scan_long_distance", "string"));
		zoomLayout.setVisibility(View.VISIBLE);
	} else {
		zoomEnabled = false;
		zoomButton.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_zoom_off", "drawable"));
		zoomLabel.setText(ResourceHelper.getResourceId(getResources(), "ysn_scan_short_distance", "string"));
		zoomLayout.setVisibility(View.GONE);
	}
	Button menuButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id"));
	Button scanButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id"));
	Button historyButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id"));
	Button helpButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id"));
	Button galleryButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id"));
	
	// When hasFeature(32L) is true, none of the menu buttons get a click listener, and the menu
	// button itself is hidden further down.
	if (!QrmoaClient.hasFeature(32L)) {
		menuButton.setOnClickListener(this);
		scanButton.setVisibility(View.GONE);
		historyButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
	}

	if (!QrmoaClient.hasFeature(64L)) {
		logoBannerView = (ImageView)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_logo_banner", "id"));
		if (logoBannerView != null)
			logoBannerView.setOnClickListener(new BannerClickListener(this));
	}

	// The banner image and ad view appear only when hasFeature(128L) is false. The banner fades in
	// and shares BannerClickListener with the logo banner.
	if (!QrmoaClient.hasFeature(128L)) {
		bannerImageView = (ImageView)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_capture_banner", "id"));
		if (bannerImageView != null) {
			bannerImageView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, ResourceHelper.getResourceId(getResources(), "ysn_fadein", "anim"));
			bannerImageView.startAnimation(animation);
			bannerImageView.setOnClickListener(new BannerClickListener(this));
		}
    
		AdView adView = (AdView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_adView", "id"));
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			adView.setAdListener(new AdListenerAdapter(this));
			// The ad request marks the emulator and two listed devices as test devices.
			AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("88795EC66089CF6E1ED7358B44DC8893")
				.addTestDevice("2E563E05E5298201901D5F1FE6F4D4C6")
				.build();
			adView.loadAd(adRequest);
		}
	}
    
	if (QrmoaClient.hasFeature(4L)) 
		lightButton.setVisibility(View.GONE);
	if (QrmoaClient.hasFeature(16L))
		multiButton.setVisibility(View.GONE);
	if (QrmoaClient.hasFeature(8L)) 
		zoomButton.setVisibility(View.GONE);
	if (QrmoaClient.hasFeature(32L)) 
		menuButton.setVisibility(View.GONE);
    
	// hasFeature(4L) hides every zoom readout view as well as the flash button.
	if (QrmoaClient.hasFeature(4L)) {
		zoomLayout.setVisibility(View.GONE);
		zoomLabel.setVisibility(View.GONE);
		dotView.setVisibility(View.GONE);
		zoomNumberView.setVisibility(View.GONE);
	}
  }

	public final void drawViewfinder() {
		viewfinderView.clearBitmap();
	}

	public final boolean isMenuShowing() {
		return getSlidingMenu().isMenuShowing();
	}
	
	/**
	 * Flips the dot between VISIBLE and INVISIBLE unless hasFeature(2L) is true. A dot that is
	 * GONE becomes VISIBLE.
	 */
	public final void toggleDotVisibility() {
		if (!QrmoaClient.hasFeature(2L)) {
		    if (dotView.getVisibility() == View.VISIBLE) {
		    	dotView.setVisibility(View.INVISIBLE);
		    } else {
		    	dotView.setVisibility(View.VISIBLE);
		    }
		}
	}
  
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful return with the history request code is handled. A missing ITEM_NUMBER
		// reads as -1 and is ignored; otherwise the stored result is replayed through
		// deliverDecodeResult.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case HISTORY_REQUEST_CODE:
				int itemNumber = intent.getIntExtra("ITEM_NUMBER", -1);
				if (itemNumber >= 0) {
					deliverDecodeResult(historyManager.getItem(itemNumber).getResult());
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The first press shows the toast and schedules BackPressResetTask 2.5 seconds later. A
		// second press while the count is still 1 resets the count, cancels the toast and
		// finishes.
		backPressCount++;
		Toast toast = Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_scan_back_close", "string"), Toast.LENGTH_SHORT);
		if (backPressCount == 1) {
			toast.show();
			new Handler().postDelayed(new BackPressResetTask(this), 2500);
		} else if (backPressCount == 2) {
			backPressCount = 0;
			toast.cancel();
			finish();
		}
	}

	@Override
	public void onClick(View target) {
		Intent intent = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_flash", "id")) {
			if (flashOn) {
				cameraManager.setTorch(false);
				flashOn = false;
				target.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_light_off", "drawable"));
			} else {
				cameraManager.setTorch(true);
				flashOn = true;
				target.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_light_on", "drawable"));
			}
		} else if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_multi", "id")) {
			// Turning bulk mode off after at least one scan opens HistoryActivity and finishes
			// this screen. Turning it on resets the counter to 0 and shows it.
			if (prefs.getBoolean("preferences_bulk_mode", false)) {
				target.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_capture_off", "drawable"));
				prefsEditor.putBoolean("preferences_bulk_mode", false);
				prefsEditor.commit();
				multiCountView.setVisibility(View.INVISIBLE);
				if (scannedCount > 0)
					intent = new Intent(this, HistoryActivity.class);
			} else {
				target.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_capture_on", "drawable"));
				prefsEditor.putBoolean("preferences_bulk_mode", true);
				prefsEditor.commit();
				scannedCount = 0;
				multiCountView.setText("0");
				multiCountView.setVisibility(View.VISIBLE);
			}
		} else if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_zoom", "id")) {
			// Without zoom support only a toast is shown and the preference stays as it is.
			// Otherwise the preference, zoomEnabled, the camera zoom and the zoom UI are flipped
			// together.
			if (!CameraManager.isZoomSupported()) {
				Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_scan_not_device", "string"), Toast.LENGTH_SHORT).show();
			} else if (prefs.getBoolean("preferences_zoom_mode", true)) {
				zoomEnabled = false;
				cameraManager.toggleZoom();
				target.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_zoom_off", "drawable"));
				prefsEditor.putBoolean("preferences_zoom_mode", false);
				prefsEditor.commit();
				zoomLabel.setText(ResourceHelper.getResourceId(getResources(), "ysn_scan_short_distance", "string"));
				zoomLayout.setVisibility(View.GONE);
			} else {
				zoomEnabled = true;
				cameraManager.toggleZoom();
				target.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_zoom_on", "drawable"));
				prefsEditor.putBoolean("preferences_zoom_mode", true);
				prefsEditor.commit();
				zoomLabel.setText(ResourceHelper.getResourceId(getResources(), "ysn_scan_long_distance", "string"));
				zoomLayout.setVisibility(View.VISIBLE);
			}
		} else if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id")) {
			toggle();
		} else if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionScan);
		} else if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionHistory);
		} else if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionHelp);
		} else if (target.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionGallery);
		}
		if (intent != null) {
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launch action is saved and replaced with a marker, so onResume can tell the first
		// resume after creation from later ones.
		launchAction = getIntent().getAction();
		getIntent().setAction("Already created");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

  @Override
  protected void onDestroy() {
    inactivityTimer.shutdown();
    super.onDestroy();
  }    

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // For a SCAN intent, back returns RESULT_CANCELED and finishes. For the other sources, with
      // a result on screen, it returns to scanning at once; otherwise the default key handling
      // runs.
      case KeyEvent.KEYCODE_BACK:
		if (scanSource == ScanSource.NATIVE_APP_INTENT) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		if ((scanSource == ScanSource.NONE || scanSource == ScanSource.ZXING_LINK) && lastResult != null) {
			restartPreviewAfter(0L);
			return true;
		}
		break;
      // Volume, camera and focus keys are consumed here, so they never reach the default handling.
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN:
      case KeyEvent.KEYCODE_CAMERA:
      case KeyEvent.KEYCODE_FOCUS:
        // Consume camera and volume keys
        return true;
	}return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every item is reported as handled without taking any action.
    return true;
  }

  @Override
  protected void onPause() {
    // The handler is stopped and cleared before the camera is closed. Leaving it null makes
    // initCamera build a new one on the next resume.
    if (captureHandler != null) {
      captureHandler.quit();
      captureHandler = null;
    }
    // The torch is forced off and the flash button reset to its off image, so the UI matches the
    // camera after resuming.
    Button lightButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_flash", "id"));
    flashOn = false;
    cameraManager.setTorch(false);
    lightButton.setBackgroundResource(ResourceHelper.getResourceId(getResources(), "ysn_light_off", "drawable"));
    inactivityTimer.onPause();
    cameraManager.closeDriver();
    // If the surface was never created, the callback added in onResume is removed, so
    // surfaceCreated no longer reaches this paused activity.
    if (!hasSurface) {
      SurfaceView surfaceView = (SurfaceView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_preview_view", "id"));
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    super.onPause();
  }
  
  @Override
  protected void onResume() {
	// On the first resume after onCreate, the action is the marker and the saved launch action is
	// put back, so the source checks below see the real action. On any later resume the action is
	// no longer the marker, so a fresh scan activity is started with CLEAR_TOP and this one
	// finishes.
	receiveResult = getIntent().getBooleanExtra("ReceiveResult", false);
	String action = getIntent().getAction();
	if (action != null && action.equals("Already created")) {
		// The first resume gives the intent back the action that it was started with.
		getIntent().setAction(launchAction);
	} else {
	    Intent intent = new Intent(QrmoaClient.actionScan);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("ReceiveResult", receiveResult);
		startActivity(intent);
		finish();
	}

	super.onResume();

    // A new CameraManager replaces the static one on every resume, and the viewfinder is pointed
    // at it right after.
    cameraManager = new CameraManager(getApplication());
    
    viewfinderView = (YsnViewfinderView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_viewfinder_view", "id"));
    viewfinderView.setCameraManager(cameraManager);    

    resultView = findViewById(ResourceHelper.getResourceId(getResources(), "ysn_result_view", "id"));
    // Clearing the handler here lets initCamera create a new one for this resume.
    captureHandler = null;
    lastResult = null;
    showViewfinder();

    SurfaceView surfaceView = (SurfaceView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_preview_view", "id"));
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    if (hasSurface) {
      // The activity was paused but not stopped, so the surface still exists. Therefore surfaceCreated() won't be called, so init the camera here.
      initCamera(surfaceHolder);
    } else {
      // Install the callback and wait for surfaceCreated() to init the camera.
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    feedback.refresh();
    inactivityTimer.onResume();
    Intent intent = getIntent();
    // Copying needs both the preference and the SAVE_HISTORY extra, each defaulting to true. A
    // caller passing SAVE_HISTORY=false turns copying off.
    copyToClipboard = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preferences_copy_to_clipboard", true)
        && (intent == null || intent.getBooleanExtra("SAVE_HISTORY", true));
    // Source, hints and charset are reset on each resume and then derived from the intent. The
    // SCAN action selects NATIVE_APP_INTENT with hints from IntentPayloadReader. A data string
    // containing the product-scan path selects PRODUCT_SEARCH_LINK with the product hints.
    scanSource = ScanSource.NONE;
    decodeHints = null;
    characterSet = null;
    if (intent != null) {
      String intentAction = intent.getAction();
      String dataString = intent.getDataString();
      if ("com.solvalor.yscanner.SCAN".equals(intentAction)) {
        scanSource = ScanSource.NATIVE_APP_INTENT;
        decodeHints = IntentPayloadReader.read(intent);

        // A manual framing size is set only when both extras exist and are positive.
        // SCAN_WIDTH=600 with SCAN_HEIGHT=0 sets no manual size.
        if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
          int desiredWidth = intent.getIntExtra("SCAN_WIDTH", 0);
          int desiredHeight = intent.getIntExtra("SCAN_HEIGHT", 0);
          if (desiredWidth > 0 && desiredHeight > 0) {
            cameraManager.setManualFramingRect(desiredWidth, desiredHeight);
          }
        }

        intent.getStringExtra("PROMPT_MESSAGE");

      } else if (dataString != null && dataString.contains("http://www.google") && dataString.contains("/m/products/scan")) {
        scanSource = ScanSource.PRODUCT_SEARCH_LINK;
        productSearchUrl = dataString;
        decodeHints = IntentPayloadReader.PRODUCT_PAYLOAD;
      }
      // CHARACTER_SET is read for any intent, not only SCAN intents, and is null when absent.
      characterSet = intent.getStringExtra("CHARACTER_SET");
    }

	// Banners load only when the banner view was found and hasFeature(128L) is false; the logo
	// banner loads too unless hasFeature(64L) is true. The view report uses the click template
	// without the index.
	if (!QrmoaClient.hasFeature(128L) && bannerImageView != null) {
		BannerLoadTask bannerLoadTask = new BannerLoadTask();
		bannerLoadTask.setResultHandler(new BannerLoadCallback(this));
		bannerLoadTask.setImageViews(logoBannerView, bannerImageView);
		bannerLoadTask.setLogoLoadEnabled(!QrmoaClient.hasFeature(64L));
		
		String bannerUrlFormat = "http://openapi.banner-service.example/api/banner/#oemCd/#pos";
		String bannerUrl = bannerUrlFormat.replaceAll("#oemCd", QrmoaClient.getOem());
		bannerUrl = bannerUrl.replaceAll("#pos", "A01");
		bannerLoadTask.execute("VIEW", bannerUrl);
	}
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The flag is set before initCamera, and the check stops a second callback from opening the
    // camera again.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
    // surface that no longer exists.
    hasSurface = false;
  }
  
}
