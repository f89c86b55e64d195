/*
 * Robolectric tests for the help screen: its eight-page pager, with one indicator dot per page,
 * and the buttons and Back key that lead to other screens.
 */
package com.solvalor.yscanner;

import static com.solvalor.yscanner.AppTestSupport.nextStarted;
import static com.solvalor.yscanner.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.solvalor.yscanner.lite.R;
import com.solvalor.yscanner.oem.YsnHelpActivity;
import com.solvalor.yscanner.qrmoa.QrmoaClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/**
	 * Dot ids in page order, so index i holds the dot for page i + 1.
	 */
	private static final int[] DOTS = { R.id.ysn_help_dot01, R.id.ysn_help_dot02, R.id.ysn_help_dot03,
			R.id.ysn_help_dot04, R.id.ysn_help_dot05, R.id.ysn_help_dot06, R.id.ysn_help_dot07, R.id.ysn_help_dot08 };

	@Test
	public void theLitDotFollowsThePageShown() {
		YsnHelpActivity help = open(new Intent(QrmoaClient.actionHelp));
		ViewPager pager = help.findViewById(R.id.ysn_viewPaper);
		assertEquals(8, pager.getAdapter().getCount());
		// Moving to page 3 and then to page 5 checks that the dot lit first is switched off again,
		// leaving only the sixth dot, at index 5, lit.
		pager.setCurrentItem(3);
		pager.setCurrentItem(5);
		for (int page = 0; page < DOTS.length; page++) {
			ImageView dot = help.findViewById(DOTS[page]);
			assertEquals("dot " + (page + 1), page == 5 ? R.drawable.ysn_help_dot_on : R.drawable.ysn_help_dot_off,
					shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void menuButtonsAndBackGoToTheOtherScreens() {
		YsnHelpActivity help = open(new Intent(QrmoaClient.actionHelp));
		// The menu is opened before the history button is pressed, and that press starts the
		// history screen.
		help.findViewById(R.id.ysn_btn_menu).performClick();
		help.findViewById(R.id.ysn_btn_history).performClick();
		assertEquals(QrmoaClient.actionHistory, nextStarted(help).getAction());
		// A fresh screen is used so the Back press is not affected by the navigation above; Back
		// leads to the scan screen.
		help = open(new Intent(QrmoaClient.actionHelp));
		help.onBackPressed();
		assertEquals(QrmoaClient.actionScan, nextStarted(help).getAction());
	}
}
