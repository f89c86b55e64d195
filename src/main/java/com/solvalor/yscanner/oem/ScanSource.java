package com.solvalor.yscanner.oem;

/**
 * Where a scan was asked for: the app itself, another app's SCAN intent, or a product search link.
 */
public enum ScanSource {
	/**
	 * The order fixes each constant's ordinal value.
	 */
	NONE, NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK
}
