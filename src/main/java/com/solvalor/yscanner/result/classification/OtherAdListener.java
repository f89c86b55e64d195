/*
 * Logs the reason when the banner ad on the other-type classification screen fails to load and
 * collapses its container; every other ad event is ignored.
 */
package com.solvalor.yscanner.result.classification;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

final class OtherAdListener extends AdListener {
  final YsnClassificationOtherActivity activity;
  OtherAdListener(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  @Override public final void onAdClosed() {}
  /**
   * GONE removes spaceForAdView from the layout as well as hiding it, so a failed ad leaves no
   * blank gap.
   */
  @Override public final void onAdFailedToLoad(int errorCode) {
    Log.w(YsnClassificationOtherActivity.TAG, "onAdFailedToLoad: " + YsnClassificationOtherActivity.getAdErrorReason(errorCode));
    ((LinearLayout) activity.findViewById(ResourceHelper.getResourceId(activity.getResources(), "spaceForAdView", "id"))).setVisibility(View.GONE);
  }
  @Override public final void onAdLeftApplication() {}
  @Override public final void onAdOpened() {}
  @Override public final void onAdLoaded() {}
}
