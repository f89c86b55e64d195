/*
 * Runs the app from its launcher intent through each screen it starts, in turn, until the scan
 * screen opens, printing every screen's class and visible texts. The servers start first and close
 * at the end. Between screens, AppTestSupport waits for the next started activity and fails after
 * ten seconds if none comes.
 */
package com.solvalor.yscanner;


import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamero.qrmoa.QMScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

/**
 * The start command: opens the manifest's launcher activity as Android does, with the stand-in
 * servers, follows the screens it starts until the scan screen, and prints each one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		StubServers servers = StubServers.start();
		try {
			PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
					.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
			// Makes the servers report the installed versionCode as the newest version.
			servers.setNewestVersion(app.versionCode);
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(app.packageName);
			Activity screen = AppTestSupport.open(launch);
			print(screen);
			// Stops only at a QMScannerActivity, so every other screen on the way must start a
			// next one.
			while (!(screen instanceof QMScannerActivity)) {
				screen = AppTestSupport.open(AppTestSupport.nextStarted(screen));
				print(screen);
			}
		} finally {
			servers.close();
		}
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collectTexts(screen.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Texts shown:" + texts);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Skips hidden views and, with them, all their children.
		if (!view.isShown()) {
			return;
		}
		// Non-empty texts are appended in depth-first order, each as " [text]".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
