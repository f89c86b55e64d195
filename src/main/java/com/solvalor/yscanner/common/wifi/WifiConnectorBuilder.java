package com.solvalor.yscanner.common.wifi;

/**
 * Makes the connector that joins scanned Wi-Fi networks.
 */
public final class WifiConnectorBuilder {
	/**
	 * Each call gives a new connector; the connector holds no state.
	 */
	public WifiConnector build() {
		return new WifiConnector();
	}
}
