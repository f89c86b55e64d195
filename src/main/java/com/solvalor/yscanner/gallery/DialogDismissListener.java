package com.solvalor.yscanner.gallery;

import android.content.DialogInterface;

/**
 * Closes the error dialog and does nothing else.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button pressed makes no difference; only the dialog closes.
		dialog.dismiss();
	}
}
