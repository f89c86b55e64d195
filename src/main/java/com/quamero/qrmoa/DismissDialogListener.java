/*
 * Dialog button listener that only dismisses the dialog. showAlertDialog falls back to it when no
 * negative-button listener is given.
 */
package com.quamero.qrmoa;

import android.content.DialogInterface;

final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {
	DismissDialogListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
