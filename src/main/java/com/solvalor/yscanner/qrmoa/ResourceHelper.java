package com.solvalor.yscanner.qrmoa;

import android.content.res.Resources;

import com.solvalor.yscanner.lite.R;

/**
 * Finds resources by name in the app's package, so screens can look them up without R.
 */
public final class ResourceHelper {
	/** The app's own package until the intro sets the running one. */
	private static String packageName = R.class.getPackage().getName();

	public static void setPackageName(String name) {
		// Static: every later lookup, from any screen, searches this package.
		packageName = name;
	}

	/** Returns 0 when the package has no resource of that name and type. */
	public static int getResourceId(Resources resources, String name, String type) {
		// getIdentifier searches by name on each call.
		return resources.getIdentifier(name, type, packageName);
	}
}
