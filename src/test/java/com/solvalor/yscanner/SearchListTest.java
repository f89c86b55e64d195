/*
 * Robolectric test for the word list screen: typing in its text box narrows the eleven starting
 * words to the two that match "Li".
 */
package com.solvalor.yscanner;

import static com.solvalor.yscanner.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.solvalor.yscanner.history.SearchListView;
import com.solvalor.yscanner.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchListTest {
	@Test
	public void typingFiltersTheWords() {
		SearchListView screen = Robolectric.buildActivity(SearchListView.class).setup().get();
		ListView list = screen.findViewById(R.id.ysn_ListView01);
		assertEquals(11, list.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.ysn_EditText01)).setText("Li");
		// The list changes after setText returns, so the count is polled for, not checked at once.
		waitFor("the filtered list", () -> list.getAdapter().getCount() == 2);
		assertEquals("Listview", list.getAdapter().getItem(0));
		assertEquals("ListItem", list.getAdapter().getItem(1));
	}
}
