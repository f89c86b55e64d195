/*
 * Handler that, on any message, asks the intro activity to start its update check, ignoring the
 * message content.
 */
package com.quamero.qrmoa;

import android.os.Handler;
import android.os.Message;

/*
 * 메시지를 받으면 버전 확인을 시작
 */
final class CheckVersionHandler extends Handler {
	final QMIntroActivity activity;

	CheckVersionHandler(QMIntroActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.checkUpdate();
	}
}
