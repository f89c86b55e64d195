/*
 * Supplies a ViewPager with help pages, one per layout id in the activity's subViewLayouts array.
 * Each page's own View serves as its key: it is added to the container when created and removed
 * when destroyed.
 */
package com.solvalor.yscanner.oem;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The help pages: one page for each of the activity's subViewLayouts.
 */
final class HelpPagerAdapter extends PagerAdapter {
	private final YsnHelpActivity activity;
	private final LayoutInflater inflater;

	HelpPagerAdapter(YsnHelpActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.subViewLayouts.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflating against the container without attaching gives the page the container's layout
		// params; the explicit addView then attaches it.
		View page = inflater.inflate(activity.subViewLayouts[position], container, false);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
