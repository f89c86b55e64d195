/*
 * Runs the activity's banner action with the text and title that OtherHandler last stored. The
 * call goes through the static currentInstance, not through the captured activity.
 */
package com.solvalor.yscanner.result.classification;

import android.view.View;

final class OtherActionClickListener implements View.OnClickListener {
  final YsnClassificationOtherActivity activity;
  OtherActionClickListener(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View v) {
    YsnClassificationOtherActivity.currentInstance.handleBannerClick(activity.pendingText, activity.pendingTitle);
  }
}
