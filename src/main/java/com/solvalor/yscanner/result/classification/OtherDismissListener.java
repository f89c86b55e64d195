/*
 * Dialog button listener whose only action is to dismiss the clicked dialog.
 */
package com.solvalor.yscanner.result.classification;

import android.content.DialogInterface;

final class OtherDismissListener implements DialogInterface.OnClickListener {
  @Override public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
