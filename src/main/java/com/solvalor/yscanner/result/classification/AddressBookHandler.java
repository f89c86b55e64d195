/*
 * Stores the two parts of a "value;label" message payload on the activity for the banner click to
 * use. It does this only for message codes 1 and 2. The payload must contain a ';', and any text
 * after a second ';' is dropped.
 */
package com.solvalor.yscanner.result.classification;

import android.os.Handler;
import android.os.Message;

final class AddressBookHandler extends Handler {
  final YsnClassificationAddressBookActivity activity;
  AddressBookHandler(YsnClassificationAddressBookActivity activity) {
    this.activity = activity;
  }
  @Override public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
      case 2:
        final String[] filters = ((String) msg.obj).split(";");
        activity.pendingValue = filters[0];
        activity.pendingLabel = filters[1];
        break;
      default:
        break;
    }
  }
}
