/*
 * Opens the banner URL using the value and label that AddressBookHandler last stored on the
 * activity. The call goes through the static current instance, not through the captured activity.
 */
package com.solvalor.yscanner.result.classification;

import android.view.View;

final class AddressBookClickListener implements View.OnClickListener {
  final YsnClassificationAddressBookActivity activity;
  AddressBookClickListener(YsnClassificationAddressBookActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(View v) {
    YsnClassificationAddressBookActivity.current.openBannerUrl(activity.pendingValue, activity.pendingLabel);
  }
}
