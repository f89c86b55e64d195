/*
 * For message codes 1 and 2, splits a "text;title" payload on ';' and stores both parts on the
 * activity for the action click to use. The payload must contain a ';'.
 */
package com.solvalor.yscanner.result.classification;

import android.os.Handler;
import android.os.Message;

final class OtherHandler extends Handler {
  final YsnClassificationOtherActivity activity;
  OtherHandler(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  @Override public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
      case 2:
        final String[] filters = ((String) msg.obj).split(";");
        activity.pendingText = filters[0];
        activity.pendingTitle = filters[1];
        break;
      default:
        break;
    }
  }
}
