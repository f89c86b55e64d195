/*
 * Logs the failure reason and collapses the ad container when a banner ad fails to load on the
 * address-book classification screen; every other ad event is ignored.
 */
package com.solvalor.yscanner.result.classification;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

final class AddressBookAdListener extends AdListener {
  final YsnClassificationAddressBookActivity activity;
  AddressBookAdListener(YsnClassificationAddressBookActivity activity) {
    this.activity = activity;
  }
  @Override public final void onAdClosed() {}
  /**
   * GONE removes spaceForAdView from the layout as well as hiding it, so a failed ad leaves no
   * blank gap.
   */
  @Override public final void onAdFailedToLoad(int errorCode) {
    Log.w(YsnClassificationAddressBookActivity.TAG, "onAdFailedToLoad: " + YsnClassificationAddressBookActivity.getErrorReason(errorCode));
    ((LinearLayout) activity.findViewById(ResourceHelper.getResourceId(activity.getResources(), "spaceForAdView", "id"))).setVisibility(View.GONE);
  }
  @Override public final void onAdLeftApplication() {}
  @Override public final void onAdOpened() {}
  @Override public final void onAdLoaded() {}
}
