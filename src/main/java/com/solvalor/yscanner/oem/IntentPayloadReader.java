package com.solvalor.yscanner.oem;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Reads from a SCAN intent which barcode formats to decode.
 */
public final class IntentPayloadReader {
	/** The formats of product codes. */
	public static final Collection<BarcodeFormat> PRODUCT_PAYLOAD = EnumSet.of(BarcodeFormat.UPC_A,
			BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14);
	/**
	 * The product formats plus the other one-dimensional formats.
	 */
	private static final Collection<BarcodeFormat> ONE_D_PAYLOAD = EnumSet.of(BarcodeFormat.UPC_A,
			BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
			BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
			BarcodeFormat.CODABAR);

	/**
	 * SCAN_FORMATS, a comma-separated list of format names, comes first; else SCAN_MODE names a
	 * group. Null when the intent names neither, so that every format is decoded.
	 */
	public static Collection<BarcodeFormat> read(Intent intent) {
		String formats = intent.getStringExtra("SCAN_FORMATS");
		if (formats != null) {
			Collection<BarcodeFormat> result = EnumSet.noneOf(BarcodeFormat.class);
			// Each name must match a BarcodeFormat constant after trimming; an unknown name makes
			// valueOf throw IllegalArgumentException. "QR_CODE, EAN_13" gives both formats.
			for (String name : formats.split(",")) {
				result.add(BarcodeFormat.valueOf(name.trim()));
			}
			return result;
		}
		String mode = intent.getStringExtra("SCAN_MODE");
		if ("PRODUCT_MODE".equals(mode)) {
			// The shared public set is returned, so callers must not change it.
			return PRODUCT_PAYLOAD;
		} else if ("ONE_D_MODE".equals(mode)) {
			return ONE_D_PAYLOAD;
		} else if ("QR_CODE_MODE".equals(mode)) {
			return EnumSet.of(BarcodeFormat.QR_CODE);
		} else if ("DATA_MATRIX_MODE".equals(mode)) {
			return EnumSet.of(BarcodeFormat.DATA_MATRIX);
		}
		return null;
	}
}
