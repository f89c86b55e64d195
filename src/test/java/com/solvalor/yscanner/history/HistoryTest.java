/*
 * Robolectric tests of the history screen. Before each test, two scans (a phone number, then plain
 * text) are stored through the history manager as the scan screen stores them, and the history
 * screen is opened by intent. Helpers read the count label and build rows straight from the list's
 * adapter. The tests cover order, the search header, repeated scans, deleting, tapping rows and
 * going back.
 */
package com.solvalor.yscanner.history;

import static com.solvalor.yscanner.AppTestSupport.nextStarted;
import static com.solvalor.yscanner.AppTestSupport.open;
import static com.solvalor.yscanner.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvalor.yscanner.AppTestSupport;
import com.solvalor.yscanner.lite.R;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.result.ResultFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	@Rule
	public final AppTestSupport.Servers servers = new AppTestSupport.Servers();
	private HistoryActivity screen;
	private ListView list;

	@Before
	public void twoScans() throws Exception {
		// The text is stored last, so it is the newest entry and becomes row 0; the phone number
		// is row 1.
		scan("tel:+15551234", "Meeting notes");
	}

	/** Stores the scans as the scan screen does, then opens the history. */
	private void scan(String... texts) {
		// Each call loads the stored history first, so a later call adds to the earlier scans
		// instead of replacing them.
		HistoryManager store = new HistoryManager(RuntimeEnvironment.getApplication());
		store.load();
		for (String text : texts) {
			Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
			store.addHistoryItem(result, ResultFactory.createResult(RuntimeEnvironment.getApplication(), result));
		}
		// A later call opens a new screen, and screen and list then point at that new activity.
		screen = open(new Intent(QrmoaClient.actionHistory));
		list = screen.findViewById(R.id.ysn_list_history);
	}

	private String count() {
		return ((TextView) screen.findViewById(R.id.ysn_txt_history_cnt)).getText().toString();
	}

	private View row(int position) {
		// A null convert view makes the adapter build a new row on every call.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void scansAreListedNewestFirstWithTypeAndTime() {
		assertEquals("2", count());
		View newest = row(0);
		assertEquals(screen.getString(R.string.ysn_preferences_text),
				((TextView) newest.findViewById(R.id.ysn_history_title)).getText().toString());
		assertEquals(R.drawable.ysn_qrcode, shadowOf(((android.widget.ImageView) newest
				.findViewById(R.id.ysn_img_history_type)).getDrawable()).getCreatedFromResId());
		assertTrue(((TextView) newest.findViewById(R.id.ysn_history_time)).getText().toString()
				.matches("\\d{4}\\.\\d{2}\\.\\d{2}\n\\d{2}:\\d{2}"));
		assertEquals(screen.getString(R.string.ysn_contents_phone),
				((TextView) row(1).findViewById(R.id.ysn_history_title)).getText().toString());
	}

	@Test
	public void searchBoxShowsFromNineScansAndKeepsTheMatchingOnes() {
		assertEquals(0, list.getHeaderViewsCount());
		// The two scans from setup plus these seven make nine entries, which is when the header
		// appears.
		scan("one", "two", "three", "four", "five", "six", "seven");
		assertEquals(1, list.getHeaderViewsCount());
		((EditText) screen.headerView.findViewById(R.id.ysn_history_search)).setText("notes");
		// Of the nine entries, only "Meeting notes" contains "notes".
		assertEquals("1", count());
		assertEquals("Meeting notes", ((HistoryEntry) screen.historyAdapter.getItem(0)).getResult().getText());
	}

	@Test
	public void tapsBelowTheSearchBoxOpenTheEntryShownThere() {
		scan("one", "two", "three", "four", "five", "six", "seven");
		// Position 0 is now the search header, and tapping it starts nothing.
		list.performItemClick(screen.headerView, 0, 0);
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
		((EditText) screen.headerView.findViewById(R.id.ysn_history_search)).setText("tel:");
		// With the header at position 0, position 1 is the first entry in the filtered list, here
		// the phone scan.
		list.performItemClick(row(1), 1, 1);
		assertEquals("+15551234", nextStarted(screen).getStringExtra("telNumber"));
	}

	@Test
	public void scanningTheSameTextAgainKeepsOneEntry() {
		// Scanning the same text again moves it to the top, and the count stays at 2.
		scan("tel:+15551234");
		assertEquals("2", count());
		assertEquals("tel:+15551234", ((HistoryEntry) screen.historyAdapter.getItem(0)).getResult().getText());
	}

	@Test
	public void deleteButtonRemovesItsRow() {
		// This deletes row 0, the text scan, so only the phone scan is left.
		row(0).findViewById(R.id.ysn_btn_history_del).performClick();
		assertEquals("1", count());
		assertEquals("tel:+15551234",
				((HistoryEntry) screen.historyAdapter.getItem(0)).getResult().getText());
	}

	@Test
	public void tapOnARowReopensItsResult() {
		list.performItemClick(row(1), 1, 1);
		Intent result = nextStarted(screen);
		assertEquals(QrmoaClient.actionOther, result.getAction());
		assertEquals("+15551234", result.getStringExtra("telNumber"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backOpensTheScanScreen() {
		screen.onBackPressed();
		assertEquals(QrmoaClient.actionScan, nextStarted(screen).getAction());
	}
}
