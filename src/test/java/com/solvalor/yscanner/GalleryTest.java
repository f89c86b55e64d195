/*
 * Robolectric tests for the screen that decodes a code from an image picked in the gallery. Setup
 * registers a content provider under the "media" authority; whatever it is asked, it answers with
 * one row whose single column name and value come from the static fields pickedColumn and
 * pickedPath, so each test decides what the screen reads back for the picked Uri. openGallery
 * opens the screen and keeps the picker intent it starts at once. pickPlaceAndScan writes a PNG,
 * returns it as the picker's result, taps the template's centre and presses Scan. The provider and
 * the tests share the static fields, so these must be set before the result is delivered.
 */
package com.solvalor.yscanner;

import static com.solvalor.yscanner.AppTestSupport.nextStarted;
import static com.solvalor.yscanner.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvalor.yscanner.gallery.YsnImageDecodeActivity;
import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.lite.R;
import com.solvalor.yscanner.qrmoa.QrmoaClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


/**
 * Native graphics gives bitmaps real pixel storage, so the pixels that writeQrPng draws end up in
 * the PNG that the screen later decodes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	/**
	 * Its authority, "media", is the one PickedImages is registered under in openGallery, so the
	 * screen's queries on this Uri reach that provider.
	 */
	private static final String PICKED = "content://media/external/images/media/7";
	/**
	 * Static because Robolectric creates the provider instance, which then reads these fields;
	 * openGallery resets the column for each test, while writeQrPng or pickFailing sets the path.
	 */
	private static String pickedColumn;
	private static String pickedPath;

	/** The media store's answer to the picker's Uri: the DATA column names the file. */
	public static final class PickedImages extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Uri, projection and selection are ignored: the cursor always has exactly one column
			// and one row, so a test that sets a column name other than DATA leaves DATA out of
			// the answer.
			MatrixCursor cursor = new MatrixCursor(new String[] { pickedColumn });
			cursor.addRow(new Object[] { pickedPath });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * The provider is read-only: inserts return no Uri, and deletes and updates report zero
		 * rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Rule
	public final AppTestSupport.Servers servers = new AppTestSupport.Servers();
	private YsnImageDecodeActivity gallery;
	private Intent picker;

	@Before
	public void openGallery() throws Exception {
		// Reset here because pickFailing changes this static field, and static fields outlive a
		// single test.
		pickedColumn = MediaStore.Images.Media.DATA;
		Robolectric.setupContentProvider(PickedImages.class, "media");
		gallery = open(new Intent(QrmoaClient.actionGallery));
		// Opening the gallery starts the picker at once; that intent is kept so that results can
		// later be delivered as its answer.
		picker = nextStarted(gallery);
	}

	private static void writeQrPng(String text) throws Exception {
		// Empty text gives a blank 220 by 220 matrix with no bits set, so the image is all white
		// and holds no code; otherwise the text is encoded as a QR code of that size.
		BitMatrix code = text.isEmpty() ? new BitMatrix(220) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 220, 220);
		Bitmap image = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Each set module becomes a black pixel and each unset one a white pixel.
				image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// The file goes to the app's cache directory, and its path goes to pickedPath so the
		// provider hands it to the screen.
		File pickedFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(pickedFile);
		// PNG is lossless and ignores the quality argument, so the decoded modules match the
		// matrix exactly.
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pickedPath = pickedFile.getPath();
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and the meta state is 0, so the event
		// reads as a plain touch at that point.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event is only recycled after dispatch has finished with it.
		event.recycle();
	}

	/** Picks the image, places it under the template with a touch, and presses Scan. */
	private void pickPlaceAndScan(String text) throws Exception {
		// Guards that the screen really asked for a picker before a result is sent back as its
		// answer.
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		writeQrPng(text);
		// Delivers RESULT_OK with the picked Uri as data, just as a gallery app would return it.
		shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(PICKED)));
		View image = gallery.findViewById(R.id.load_img);
		View template = gallery.findViewById(R.id.squre_template);
		// The centre is taken from the template's layout bounds: for example, left 100 and width
		// 200 give 100 + 100 = 200.
		float centreX = template.getLeft() + template.getWidth() / 2f;
		float centreY = template.getTop() + template.getHeight() / 2f;
		// A down and an up at the same point make a tap with no movement.
		touch(image, MotionEvent.ACTION_DOWN, centreX, centreY);
		touch(image, MotionEvent.ACTION_UP, centreX, centreY);
		// Once the image has been placed, the help overlay must be hidden.
		assertEquals(View.GONE, gallery.findViewById(R.id.overlayHelpImage).getVisibility());
		gallery.findViewById(R.id.btnScan).performClick();
	}

	@Test
	public void pickedQrCodePlacedUnderTheTemplateOpensItsResult() throws Exception {
		pickPlaceAndScan("Picked from the gallery");
		// A successful decode starts the result screen, whose intent is then opened to check the
		// text it shows.
		Intent result = nextStarted(gallery);
		assertEquals(QrmoaClient.actionOther, result.getAction());
		Activity screen = open(result);
		assertEquals("Picked from the gallery",
				((TextView) screen.findViewById(R.id.TableRowOneLineTextViewContent)).getText().toString());
		// The decoded text is also stored in history, read back here through a new HistoryManager.
		assertEquals("Picked from the gallery",
				new HistoryManager(gallery).getAll().get(0).getResult().getText());
		// The gallery finishes after handing off the result.
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void pictureWithoutACodeShowsTheError() throws Exception {
		// An all-white image holds no code, so the not-found dialog is polled for with waitFor,
		// and no screen may be started.
		pickPlaceAndScan("");
		String notFound = gallery.getString(R.string.ysn_msg_code_not_found);
		AppTestSupport.waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& notFound.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertTrue(shadowOf(gallery).getNextStartedActivity() == null);
	}

	/** Hands the picked Uri to the gallery as the picker would; the toast that follows, if any. */
	private String pickFailing(String column, String path) {
		// Sets what the provider answers, then clears the toasts, so the return value is null
		// unless this delivery showed a toast.
		pickedColumn = column;
		pickedPath = path;
		ShadowToast.reset();
		shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(PICKED)));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pickedImageThatCannotBeReadShowsTheLoadFailure() throws Exception {
		String loadFail = gallery.getString(R.string.ysn_msg_image_load_fail);
		// Three failures lead to the same toast: a DATA row whose path is null, a cursor without a
		// DATA column, and a file whose bytes are not an image.
		assertEquals(loadFail, pickFailing(MediaStore.Images.Media.DATA, null));
		assertEquals(loadFail, pickFailing("_display_name", "picked.png"));
		File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
		Files.write(notAnImage.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
		assertEquals(loadFail, pickFailing(MediaStore.Images.Media.DATA, notAnImage.getPath()));
	}

	@Test
	public void anotherAppsScanRequestIsCancelledByBack() {
		// A scan request from outside, addressed explicitly to the gallery class.
		Intent request = new Intent("com.solvalor.yscanner.SCAN").setClassName(gallery, YsnImageDecodeActivity.class.getName());
		ActivityController<YsnImageDecodeActivity> controller = Robolectric.buildActivity(YsnImageDecodeActivity.class, request).setup();
		// The picker covers the screen and returns, so the screen is paused and resumed; a rotation recreates it.
		controller.pause().resume();
		// After recreation the screen must still treat itself as answering a request, so Back
		// cancels it rather than going elsewhere.
		controller.recreate();
		YsnImageDecodeActivity requested = controller.get();
		// Back finishes the screen and reports RESULT_CANCELED to the caller.
		requested.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(requested.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(requested).getResultCode());
	}

	@Test
	public void scanBeforeAnImageIsLoadedShowsTheError() {
		// With no image loaded, Scan shows its dialog at once, so it is checked without waiting.
		gallery.findViewById(R.id.btnScan).performClick();
		assertEquals(gallery.getString(R.string.ysn_msg_image_not_load),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
