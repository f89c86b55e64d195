/*
 * Handler that, on any message, makes the intro activity open the scan screen and finish.
 * VersionCheckTask sends it a message when its check fails.
 */
package com.quamero.qrmoa;

import android.os.Handler;
import android.os.Message;

/*
 * 메시지를 받으면 메인 화면을 시작
 */
final class LaunchHandler extends Handler {
	final QMIntroActivity activity;

	LaunchHandler(QMIntroActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.startMain();
	}
}
