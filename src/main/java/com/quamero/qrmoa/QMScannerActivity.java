/*
 * Scan screen built on YsnCaptureActivity. After the base onCreate it switches to full screen,
 * then calls setupCapture and initViews in that order.
 */
package com.quamero.qrmoa;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.solvalor.yscanner.oem.YsnCaptureActivity;

public class QMScannerActivity extends YsnCaptureActivity {

	Context scannerContext = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setupCapture();
		initViews();
	}
}
