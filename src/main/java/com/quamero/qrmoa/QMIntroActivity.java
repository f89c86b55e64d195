/*
 * Splash screen that drives startup. onCreate passes a CheckVersionHandler to QrmoaClient's
 * startLoading, and a message to that handler calls checkUpdate. When QrmoaClient.enabled is set,
 * VersionCheckTask compares versions off the main thread and then either opens the scan screen or
 * shows an update dialog. Otherwise startMain opens the scan screen at once. The task writes its
 * verdict into upToDate.
 */
package com.quamero.qrmoa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.solvalor.yscanner.lite.R;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

public class QMIntroActivity extends Activity {
	/**
	 * Set by checkUpdate to this activity, and used by VersionCheckTask as the owner of the update
	 * dialog.
	 */
	public Activity currentActivity = null;

	Handler versionHandler = new VersionHandler(this);
	String upToDate;
	String upToDateResult;
	
	// Alert를 위한 새로운 다이얼로그 만들기
	public static AlertDialog showAlertDialog(Activity context, String title,
			String message, String okBtnText, String cancelBtnText,
			DialogInterface.OnClickListener okEvent,
			DialogInterface.OnClickListener cancelEvent) {
		AlertDialog dialog = null;

		// Null listeners are replaced with dismiss-only ones, so every button at least closes the
		// dialog. A null title or cancelBtnText leaves out the title or the negative button.
		if (cancelEvent == null) {
			cancelEvent = new DismissDialogListener();
		}

		if (okEvent == null) {
			okEvent = new DismissDialogFallbackListener();
		}

		try {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
			alertBuilder.setMessage(message).setCancelable(false);
			if (title != null) {
				alertBuilder.setTitle(title);
			}
			alertBuilder.setPositiveButton(okBtnText, okEvent);
			if (cancelBtnText != null) {
				alertBuilder.setNegativeButton(cancelBtnText, cancelEvent);
			}

			dialog = alertBuilder.create();
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when building or showing threw; the exception is only printed.
		return dialog;
	}

	Handler launchHandler = new LaunchHandler(this);

	protected final void checkUpdate() {
		currentActivity = this;

		// With the feature off, no network check is made.
		if (QrmoaClient.enabled) {
			new VersionCheckTask(this).execute(new String[0]);
		} else
			startMain();
	}

	protected final void startMain() {
		Intent scanIntent = new Intent(QrmoaClient.actionScan);
		scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(scanIntent);
		// Finishing the intro screen means Back from the scanner does not return here.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		QrmoaClient.setOem("QRMOA");
		ResourceHelper.setPackageName(getPackageName());
		// Loading starts before super.onCreate and setContentView; checkUpdate runs only once the
		// handler gets its message.
		QrmoaClient.newInstance().startLoading(new CheckVersionHandler(this));

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ysn_intro);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
