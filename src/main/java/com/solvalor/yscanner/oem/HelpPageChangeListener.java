/*
 * Acts only on the help pager's page selection; scroll events are ignored.
 */
package com.solvalor.yscanner.oem;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.solvalor.yscanner.qrmoa.ResourceHelper;

/**
 * Lights the dot of the help page shown and turns the others off.
 */
final class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
	final YsnHelpActivity activity;

	HelpPageChangeListener(YsnHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// All dots go off first so that only the new page's dot is lit. dotIds needs an entry for
		// every page position, and currentPage records the page for the activity.
		activity.resetDots();
		((ImageView) activity.findViewById(activity.dotIds[position])).setImageResource(
				ResourceHelper.getResourceId(activity.getResources(), "ysn_help_dot_on", "drawable"));
		activity.currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
