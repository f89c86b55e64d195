/*
 * Wraps the system WifiManager in a small class that forwards each call unchanged. The one
 * exception is enableNetwork, which always passes true so the other networks are disabled while
 * the chosen one connects.
 */
package com.solvalor.yscanner.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The parts of the system WifiManager that joining a scanned network needs.
 */
public final class WifiManagerAdapter {
	private final WifiManager wifiManager;

	public WifiManagerAdapter(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public boolean setWifiEnabled(boolean enabled) {
		return wifiManager.setWifiEnabled(enabled);
	}

	public List<WifiConfiguration> getConfiguredNetworks() {
		return wifiManager.getConfiguredNetworks();
	}

	public boolean removeNetwork(int networkId) {
		return wifiManager.removeNetwork(networkId);
	}

	/**
	 * Returns the new network's id, or -1 when the system refuses the configuration.
	 */
	public int addNetwork(WifiConfiguration config) {
		return wifiManager.addNetwork(config);
	}

	public boolean enableNetwork(int networkId) {
		return wifiManager.enableNetwork(networkId, true);
	}

	public boolean saveConfiguration() {
		return wifiManager.saveConfiguration();
	}
}
