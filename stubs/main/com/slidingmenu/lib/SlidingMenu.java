/*
 * Stand-in for the SlidingMenu library's menu, which no registry serves as a jar: a small working
 * menu written from this app's callers. It holds the behind view that SlidingActivity adds to the
 * window, shows and hides it, and applies the offset that the screens set.
 */
package com.slidingmenu.lib;

import android.view.View;

public class SlidingMenu {

	/** The touch mode in which no swipe opens the menu. */
	public static final int TOUCHMODE_NONE = 2;

	private final View behindView;

	public SlidingMenu(View behindView) {
		this.behindView = behindView;
	}

	/** Sets the behind offset: the part of the content, in pixels, left in view when open. */
	public void setBehindOffset(int offset) {
		behindView.setPadding(0, 0, offset, 0);
	}

	/**
	 * Sets the touch mode. No swipe is emulated here: in every mode the menu opens only through
	 * toggle, which is what the callers' mode (buttons only) asks for, so nothing is kept.
	 */
	public void setTouchModeAbove(int mode) {
	}

	/** Whether the menu is showing. */
	public boolean isMenuShowing() {
		return behindView.getVisibility() == View.VISIBLE;
	}

	/** Shows the menu when hidden, hides it when showing. */
	public void toggle() {
		// Shows or hides at once, where the real menu slides with an animation.
		behindView.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
		if (isMenuShowing()) {
			behindView.bringToFront();
		}
	}
}
