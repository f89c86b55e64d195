/*
 * Turns each scanned Wi-Fi result into a WifiConfiguration, removes any stored network with the
 * same quoted SSID, then adds, enables and saves the new one through the adapter. Instances come
 * from WifiConnectorBuilder, since the constructor is package-private.
 */
package com.solvalor.yscanner.common.wifi;

import android.net.wifi.WifiConfiguration;

import com.google.zxing.client.result.WifiParsedResult;
import com.solvalor.yscanner.wifi.WifiManagerAdapter;

import java.util.List;

/**
 * Joins the network of a scanned Wi-Fi code: WEP, WPA or open, by its encryption type, password
 * and hidden flag. An earlier configuration of the same network gives way to the new one.
 */
public final class WifiConnector {
	WifiConnector() {
	}

	/**
	 * Wi-Fi is switched on first if it is off. Results are handled in array order, and one with a
	 * null or empty SSID is skipped without stopping the rest.
	 */
	public void connect(WifiManagerAdapter wifiManager, WifiParsedResult[] results) {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		for (WifiParsedResult result : results) {
			String ssid = result.getSsid();
			if (ssid == null || ssid.length() == 0) {
				continue;
			}
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = quoted(ssid);
			config.hiddenSSID = result.isHidden();
			String type = result.getNetworkEncryption();
			String password = result.getPassword();
			// Type matching ignores case, so "wpa" counts as WPA. WEP or WPA with a null or empty
			// password falls through to the open branch below.
			if ("WEP".equalsIgnoreCase(type) && password != null && password.length() > 0) {
				config.wepKeys[0] = isHex(password) ? password : quoted(password);
				config.wepTxKeyIndex = 0;
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
				config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
				config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			} else if ("WPA".equalsIgnoreCase(type) && password != null && password.length() > 0) {
				// Only a 64-digit hex string is passed as it is; anything else, such as secret1,
				// is stored wrapped in double quotes.
				config.preSharedKey = password.length() == 64 && isHex(password) ? password : quoted(password);
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			} else {
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			}
			removeEarlier(wifiManager, config.SSID);
			int networkId = wifiManager.addNetwork(config);
			// A negative id means the network was not added, so nothing is enabled or saved for
			// that result.
			if (networkId >= 0) {
				wifiManager.enableNetwork(networkId);
				wifiManager.saveConfiguration();
			}
		}
	}

	private static void removeEarlier(WifiManagerAdapter wifiManager, String quotedSsid) {
		List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
		if (configured != null) {
			for (WifiConfiguration existing : configured) {
				if (quotedSsid.equals(existing.SSID)) {
					wifiManager.removeNetwork(existing.networkId);
				}
			}
		}
	}

	private static String quoted(String value) {
		return '"' + value + '"';
	}

	/**
	 * True only for hex digits at one of the four listed lengths. For example, a 10-digit hex WEP
	 * key goes in as it is, while abcde is quoted.
	 */
	private static boolean isHex(String value) {
		return value.matches("[0-9A-Fa-f]+") && (value.length() == 10 || value.length() == 26
				|| value.length() == 58 || value.length() == 64);
	}
}
