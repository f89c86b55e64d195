/*
 * Stand-in for the SlidingMenu library's SlidingActivity, which no registry serves as a jar: a
 * small working version written from this app's callers. The behind layout joins the window, so
 * the activity's findViewById finds its buttons, and it stays hidden until the menu is toggled.
 */
package com.slidingmenu.lib.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	public void setBehindContentView(int layoutResId) {
		View behindView = getLayoutInflater().inflate(layoutResId, null);
		behindView.setVisibility(View.GONE);
		getWindow().addContentView(behindView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		slidingMenu = new SlidingMenu(behindView);
	}

	/**
	 * Null until setBehindContentView, unlike the real activity's menu.
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}
}
