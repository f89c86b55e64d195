/*
 * Robolectric tests for the screens that show a scanned result. resultIntent treats a text and
 * barcode format as a scan would: ResultFactory classifies them, the result is added to history,
 * and ResultActionHelper builds the intent for the matching screen. Each test opens that screen,
 * reads its rows, and presses buttons to check the intents they start or the system state they
 * change, such as contacts, calendar, Wi-Fi, clipboard and browser. Some assertions look results
 * up again by text in the shared history.
 */
package com.solvalor.yscanner;

import static com.solvalor.yscanner.AppTestSupport.nextStarted;
import static com.solvalor.yscanner.AppTestSupport.open;
import static com.solvalor.yscanner.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvalor.yscanner.browser.YsnBrowserActivity;
import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.lite.R;
import com.solvalor.yscanner.oem.ResultActionHelper;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.result.ResultData;
import com.solvalor.yscanner.result.ResultFactory;
import com.solvalor.yscanner.result.classification.YsnClassificationAddressBookActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
	@Rule
	public final AppTestSupport.Servers servers = new AppTestSupport.Servers();
	private HistoryManager history;

	@Before
	public void startServers() throws Exception {
		// One history, built on the application context, is shared by every resultIntent call in a
		// test, so searches can find earlier scans.
		history = new HistoryManager(RuntimeEnvironment.getApplication());
	}

	/** The intent that a scan of the text builds, kept in history as a scan is. */
	private Intent resultIntent(String text, BarcodeFormat format) {
		// The result has no raw bytes and no result points; only the text and the format drive the
		// classification.
		Result result = new Result(text, null, null, format);
		ResultData data = ResultFactory.createResult(RuntimeEnvironment.getApplication(), result);
		// Added before the intent is built, as a real scan does, so later history searches find
		// it.
		history.addHistoryItem(result, data);
		return ResultActionHelper.buildResultIntent(RuntimeEnvironment.getApplication(), result, data, null,
				data.getDisplayContents(), history, null);
	}

	/**
	 * The return type is inferred from the caller's variable, so a screen of another class fails
	 * with a ClassCastException.
	 */
	private <T extends Activity> T screen(String text, BarcodeFormat format) {
		return open(resultIntent(text, format));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Presses the button and returns the intent that the press started.
	 */
	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return nextStarted(screen);
	}

	@Test
	public void contactShowsItsFieldsAndSavesToContacts() {
		// The vCard's N field gives the family name and then the given name, and the screen shows
		// them with the given name first.
		YsnClassificationAddressBookActivity screen = screen("BEGIN:VCARD\nN:Kim;Minsu\nORG:Solvalor\n"
				+ "TEL;TYPE=CELL:+821012345678\nEMAIL;TYPE=WORK:minsu@example.com\nADR;TYPE=HOME:;;Seoul\nEND:VCARD",
				BarcodeFormat.QR_CODE);
		assertEquals("Minsu Kim", text(screen, R.id.name));
		assertEquals("Solvalor", text(screen, R.id.org));
		assertEquals("+821012345678", text(screen, R.id.mobileNumber));
		// The mobile row is shown and the home row hidden, because the card has a cell number but
		// no home number.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.TableMobileNumbersRow).getVisibility());
		assertEquals("minsu@example.com", text(screen, R.id.workEmail));
		assertEquals(View.GONE, screen.findViewById(R.id.TableHomeNumbersRow).getVisibility());
		// The insert intent carries the name and phone, and maps TYPE=CELL to the mobile phone
		// type and TYPE=WORK to the work email type.
		Intent insert = click(screen, R.id.saveAddress);
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
		assertEquals("Minsu Kim", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("+821012345678", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
				insert.getIntExtra(ContactsContract.Intents.Insert.PHONE_TYPE, -1));
		assertEquals(ContactsContract.CommonDataKinds.Email.TYPE_WORK,
				insert.getIntExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, -1));
		assertEquals("tel:+821012345678", click(screen, R.id.callMobileNumber).getDataString());
	}

	@Test
	public void contactWithFewerTypeLabelsThanEntriesShowsTheUnlabelledByPosition() {
		// Each list has two entries but only one type label. The first entry takes "home", and the
		// second, unlabelled one fills the work slot: for example, the second phone number shows
		// as the work number.
		YsnClassificationAddressBookActivity screen = open(new Intent(QrmoaClient.actionAddressBook)
				.putExtra("phoneNumbers", new String[] { "+82101111", "+82102222" }).putExtra("phoneTypes", new String[] { "home" })
				.putExtra("emails", new String[] { "a@example.com", "b@example.com" }).putExtra("emailTypes", new String[] { "home" })
				.putExtra("addresses", new String[] { "Seoul", "Busan" }).putExtra("addressTypes", new String[] { "home" }));
		assertEquals("+82101111", text(screen, R.id.homeNumber));
		assertEquals("+82102222", text(screen, R.id.workNumber));
		assertEquals("b@example.com", text(screen, R.id.workEmail));
		assertEquals("Busan", text(screen, R.id.workAddresses));
	}

	@Test
	public void phoneNumberIsShownAndDialled() {
		// The tel: prefix is dropped for display but kept in the dial intent's data.
		Activity screen = screen("tel:+15551234", BarcodeFormat.QR_CODE);
		assertEquals(screen.getString(R.string.ysn_contents_phone), text(screen, R.id.TableTopTitleTextView));
		assertEquals("+15551234", text(screen, R.id.TableRowOneLineTextViewContent));
		Intent dial = click(screen, R.id.button1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15551234", dial.getDataString());
	}

	@Test
	public void smsShowsItsBodyAndComposesIt() {
		// smsto:number:body is split into two parts: the number goes into the intent's data and
		// the body into the sms_body extra.
		Activity screen = screen("smsto:+15551234:See you at six", BarcodeFormat.QR_CODE);
		assertEquals("See you at six", text(screen, R.id.TableRow2TextViewContent));
		Intent sms = click(screen, R.id.button1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:+15551234", sms.getDataString());
		assertEquals("See you at six", sms.getStringExtra("sms_body"));
		// The fourth button adds the sender as a contact with a phone number but no IM handle.
		Intent insert = click(screen, R.id.button4);
		assertEquals("+15551234", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertFalse(insert.hasExtra(ContactsContract.Intents.Insert.IM_HANDLE));
	}

	@Test
	public void emailShowsAddressAndSubjectAndSendsIt() {
		// The address and the subject query parameter fill two rows, and the send intent carries
		// both.
		Activity screen = screen("mailto:bob@example.com?subject=Lunch&body=Noon", BarcodeFormat.QR_CODE);
		assertEquals("bob@example.com", text(screen, R.id.TableRow1TextViewContent));
		assertEquals("Lunch", text(screen, R.id.TableRow2TextViewContent));
		Intent mail = click(screen, R.id.button1);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("bob@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Lunch", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void urlShowsItsLinkAndOpensInTheAppBrowser() {
		Activity screen = screen("http://shop.example/item?id=7", BarcodeFormat.QR_CODE);
		assertEquals("http://shop.example/item?id=7", text(screen, R.id.TableRow1TextViewContent));
		// The second button opens the link in the app's own browser, which loads it unchanged.
		Intent browse = click(screen, R.id.button2);
		assertEquals(QrmoaClient.actionBrowser, browse.getAction());
		YsnBrowserActivity browser = open(browse);
		assertEquals("http://shop.example/item?id=7",
				shadowOf((WebView) browser.findViewById(R.id.ysn_webview)).getLastLoadedUrl());
	}

	@Test
	public void ownQrLinksAndShortDataMatrixCodesGoStraightToTheBrowser() {
		// A QR link on the host used here skips the result screen and goes straight to the
		// browser.
		Intent own = resultIntent("http://www.qrmoa.example/event", BarcodeFormat.QR_CODE);
		assertEquals(QrmoaClient.actionBrowser, own.getAction());
		YsnBrowserActivity browser = open(own);
		assertEquals("http://www.qrmoa.example/event",
				shadowOf((WebView) browser.findViewById(R.id.ysn_webview)).getLastLoadedUrl());
		// The url extra is Base64-encoded, and decoding it gives back the scanned link.
		assertEquals("http://www.qrmoa.example/event",
				new String(Base64.decode(own.getStringExtra("url"), Base64.DEFAULT)));

		// A four-character Data Matrix code goes to the browser and is titled YCODE in history. A
		// six-character one goes to the generic screen titled NOYCODE, and so does a Data Matrix
		// link on the same host.
		assertEquals(QrmoaClient.actionBrowser, resultIntent("AB12", BarcodeFormat.DATA_MATRIX).getAction());
		assertEquals("YCODE", history.search("AB12").get(0).getTitle());
		assertEquals(QrmoaClient.actionOther, resultIntent("ABCDEF", BarcodeFormat.DATA_MATRIX).getAction());
		assertEquals("NOYCODE", history.search("ABCDEF").get(0).getTitle());
		assertEquals(QrmoaClient.actionOther, resultIntent("http://www.qrmoa.example/x", BarcodeFormat.DATA_MATRIX).getAction());
	}

	@Test
	public void geoPointShowsItsMapAndOpensTheMapApp() {
		// The coordinates are shown as latitude, comma, space, longitude. The map image appears
		// later, so it is polled for, and the map intent adds that text as its q parameter.
		Activity screen = screen("geo:37.5665,126.978", BarcodeFormat.QR_CODE);
		assertEquals("37.5665, 126.978", text(screen, R.id.TableRowOneLineTextViewContent));
		waitFor("the map image", () -> screen.findViewById(R.id.geoImage).getVisibility() == View.VISIBLE);
		Intent map = click(screen, R.id.button1);
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("geo:37.5665,126.978?q=37.5665, 126.978", map.getDataString());
	}

	@Test
	public void calendarEventShowsItsRowsAndIsAddedToTheCalendar() {
		// Both times are in UTC because of the Z suffix. The begin and end values asserted below
		// differ by 3,600,000 ms, the one hour between DTSTART and DTEND.
		Activity screen = screen("BEGIN:VEVENT\nSUMMARY:Launch party\nDTSTART:20261214T100000Z\n"
				+ "DTEND:20261214T110000Z\nLOCATION:Hall A\nEND:VEVENT", BarcodeFormat.QR_CODE);
		assertEquals("Launch party", text(screen, R.id.TableRow1TextViewContent));
		assertEquals("Hall A", text(screen, R.id.TableRow4TextViewContent));
		Intent add = click(screen, R.id.button1);
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals("Launch party", add.getStringExtra("title"));
		assertEquals(1797242400000L, add.getLongExtra("beginTime", 0));
		assertEquals(1797246000000L, add.getLongExtra("endTime", 0));
		assertEquals("Hall A", add.getStringExtra("eventLocation"));

		// Without DTEND, the end row shows the start, and the calendar intent's end time equals
		// its begin time.
		Activity noEnd = screen("BEGIN:VEVENT\nSUMMARY:Stand-up\nDTSTART:20261215T090000Z\nEND:VEVENT", BarcodeFormat.QR_CODE);
		assertEquals(text(noEnd, R.id.TableRow2TextViewContent), text(noEnd, R.id.TableRow3TextViewContent));
		add = click(noEnd, R.id.button1);
		assertEquals(add.getLongExtra("beginTime", 0), add.getLongExtra("endTime", 0));
	}

	/** Presses the Wi-Fi screen's connect button; the networks that the device then has. */
	private static List<WifiConfiguration> joinNetwork(Activity screen) {
		// Presses the connect button, then reads the networks that the WifiManager now has
		// configured.
		screen.findViewById(R.id.button1).performClick();
		return ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.getConfiguredNetworks();
	}

	@Test
	public void wifiCodeShowsTheNetworkAndConfiguresIt() {
		Activity screen = screen("WIFI:T:WPA;S:HomeNet;P:secret123;;", BarcodeFormat.QR_CODE);
		assertEquals("HomeNet", text(screen, R.id.TableRow1TextViewContent));
		assertEquals("secret123", text(screen, R.id.TableRow2TextViewContent));
		assertEquals("WPA", text(screen, R.id.TableRow3TextViewContent));
		List<WifiConfiguration> networks = joinNetwork(screen);
		assertEquals(1, networks.size());
		// The SSID and pre-shared key are stored in double quotes, as WifiConfiguration expects
		// for plain-text values.
		assertEquals("\"HomeNet\"", networks.get(0).SSID);
		assertEquals("\"secret123\"", networks.get(0).preSharedKey);
	}

	@Test
	public void hiddenWepNetworkIsMaskedAndJoinedAsHidden() {
		Activity screen = screen("WIFI:T:WEP;S:Attic;P:0123456789;H:true;;", BarcodeFormat.QR_CODE);
		// The ten-character WEP key is shown as ten asterisks, and the third button is hidden.
		assertEquals("**********", text(screen, R.id.TableRow2TextViewContent));
		assertEquals(View.GONE, screen.findViewById(R.id.button3).getVisibility());
		WifiConfiguration network = joinNetwork(screen).get(0);
		// The WEP key is stored without quotes in the first key slot, and H:true marks the network
		// as hidden.
		assertEquals("0123456789", network.wepKeys[0]);
		assertTrue(network.hiddenSSID);
	}

	@Test
	public void productCodeIsSearchedOnTheWebAndInTheApp() {
		// A UPC-A code is treated as a product: one button starts a web search for the digits, and
		// the other opens the in-app browser on a search URL ending in the code.
		Activity screen = screen("036000291452", BarcodeFormat.UPC_A);
		assertEquals("036000291452", text(screen, R.id.TableRowOneLineTextViewContent));
		Intent search = click(screen, R.id.button1);
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		assertEquals("036000291452", search.getStringExtra(SearchManager.QUERY));
		Intent inApp = click(screen, R.id.button2);
		assertEquals("http://www.google.com/m/search?q=036000291452", inApp.getStringExtra("url"));
	}

	@Test
	public void linearBarcodeTextIsHandledAsAProduct() {
		// Text in a CODE_128 barcode is titled as a product, not as plain text.
		Activity screen = screen("CODE-128-TEXT", BarcodeFormat.CODE_128);
		assertEquals(screen.getString(R.string.ysn_preferences_product), text(screen, R.id.TableTopTitleTextView));
		assertEquals("CODE-128-TEXT", text(screen, R.id.TableRowOneLineTextViewContent));
	}

	@Test
	public void plainTextIsShownAndCopied() {
		Activity screen = screen("Just some words", BarcodeFormat.QR_CODE);
		assertEquals(screen.getString(R.string.ysn_preferences_text), text(screen, R.id.TableTopTitleTextView));
		assertEquals("Just some words", text(screen, R.id.TableRowOneLineTextViewContent));
		// The first button copies the text to the clipboard and starts no other screen.
		screen.findViewById(R.id.button1).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Just some words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
	}
}
