/*
 * Sets the activity's back-press counter to zero when run, so counting starts again from zero.
 */
package com.solvalor.yscanner.result.classification;

final class AddressBookResetRunnable implements Runnable {
  final YsnClassificationAddressBookActivity activity;
  AddressBookResetRunnable(YsnClassificationAddressBookActivity activity) {
    this.activity = activity;
  }
  @Override public final void run() {
    activity.backPressCount = 0;
  }
}
