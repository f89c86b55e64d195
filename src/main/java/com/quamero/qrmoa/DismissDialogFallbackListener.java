/*
 * Dialog button listener that only dismisses the dialog. showAlertDialog falls back to it when no
 * positive-button listener is given.
 */
package com.quamero.qrmoa;

import android.content.DialogInterface;

final class DismissDialogFallbackListener implements
		android.content.DialogInterface.OnClickListener {
	DismissDialogFallbackListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
