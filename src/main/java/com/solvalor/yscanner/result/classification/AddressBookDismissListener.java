/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked.
 */
package com.solvalor.yscanner.result.classification;

import android.content.DialogInterface;

final class AddressBookDismissListener implements DialogInterface.OnClickListener {
  @Override public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
