/*
 * Maps each viewfinder and gallery-guide use to a colour resource id. Several uses share one
 * resource: resultMask and resultView, cross and crossLine, and label and icon.
 */
package com.solvalor.yscanner.res;

import com.solvalor.yscanner.lite.R;

/**
 * Colours of the viewfinder and the gallery guide.
 */
public final class ColorRes {
	public static final int mask = R.color.ysn_viewfinder_mask;
	public static final int resultMask = R.color.ysn_result_view;
	public static final int resultView = R.color.ysn_result_view;
	public static final int cross = R.color.ysn_cross;
	public static final int crossLine = R.color.ysn_cross;
	public static final int label = R.color.ysn_label;
	public static final int icon = R.color.ysn_label;
	public static final int resultPoint = R.color.ysn_result_points;
}
