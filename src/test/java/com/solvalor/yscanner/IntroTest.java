/*
 * Robolectric tests for the launcher's intro screen, which asks a version server for the newest
 * version. It either goes straight to the scan screen or offers an update dialog. The dialog's
 * positive button opens the market page and finishes the intro, and its negative button opens the
 * scan screen. With the servers stopped, the scan screen must be started exactly once, even after
 * the version task finishes.
 */
package com.solvalor.yscanner;

import static com.solvalor.yscanner.AppTestSupport.nextStarted;
import static com.solvalor.yscanner.AppTestSupport.open;
import static com.solvalor.yscanner.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.quamero.qrmoa.QMIntroActivity;
import com.quamero.qrmoa.QMScannerActivity;
import com.solvalor.yscanner.qrmoa.QrmoaClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	@Rule
	public final AppTestSupport.Servers servers = new AppTestSupport.Servers();

	private QMIntroActivity launch() {
		// A launcher intent limited to the app's package; open resolves it to the intro activity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.solvalor.yscanner.lite");
		return open(launcher);
	}

	@Test
	public void upToDateIntroReachesTheScanScreen() {
		// A newest version of 15 leads straight to the scan screen, so the installed version
		// counts as up to date against it.
		servers.get().setNewestVersion(15);
		QMIntroActivity intro = launch();
		Intent scan = nextStarted(intro);
		assertEquals(QrmoaClient.actionScan, scan.getAction());
		assertTrue(intro.isFinishing());
		assertTrue(open(scan) instanceof QMScannerActivity);
	}

	@Test
	public void olderVersionOffersTheUpdate() {
		// A newest version of 16 brings up the update offer instead.
		servers.get().setNewestVersion(16);
		QMIntroActivity intro = launch();
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent market = nextStarted(intro);
		// The positive button opens the market details page for the app's own package id.
		assertEquals("market://details?id=com.solvalor.yscanner.lite", market.getDataString());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void closeOnTheUpdateDialogOpensTheScanScreen() {
		servers.get().setNewestVersion(16);
		QMIntroActivity intro = launch();
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(QrmoaClient.actionScan, nextStarted(intro).getAction());
	}

	@Test
	public void noAnswerFromTheVersionServerOpensTheScanScreenOnce() throws Exception {
		// With the servers stopped, the version check gets no answer, and the intro must still
		// move on to the scan screen.
		servers.stop();
		QMIntroActivity intro = launch();
		assertEquals(QrmoaClient.actionScan, nextStarted(intro).getAction());
		// Once the version task has ended and its result is handled, nothing else is started.
		CountDownLatch taskEnded = new CountDownLatch(1);
		// AsyncTask.SERIAL_EXECUTOR runs tasks one after another. If the version task runs there,
		// as AsyncTask.execute does by default, this countDown only runs once that task has ended.
		AsyncTask.SERIAL_EXECUTOR.execute(taskEnded::countDown);
		assertTrue(taskEnded.await(10, TimeUnit.SECONDS));
		// Running the main looper's pending messages delivers the task's result to the UI thread
		// before checking that nothing else was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(intro).getNextStartedActivity());
	}
}
