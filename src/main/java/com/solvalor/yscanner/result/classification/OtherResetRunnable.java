/*
 * Sets the activity's back-press counter to zero when run, so counting starts over.
 */
package com.solvalor.yscanner.result.classification;

final class OtherResetRunnable implements Runnable {
  final YsnClassificationOtherActivity activity;
  OtherResetRunnable(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  @Override public final void run() {
    activity.backPressCount = 0;
  }
}
