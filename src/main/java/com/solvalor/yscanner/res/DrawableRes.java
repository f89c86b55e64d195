package com.solvalor.yscanner.res;

import com.solvalor.yscanner.lite.R;

/**
 * Art drawn by the viewfinder and the gallery guide.
 */
public final class DrawableRes {
	public static final int logo = R.drawable.ysn_logo;
	/**
	 * The same drawable as logo, so both change together.
	 */
	public static final int guideIcon = R.drawable.ysn_logo;
}
