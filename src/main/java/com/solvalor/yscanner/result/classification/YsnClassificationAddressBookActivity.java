/*
 * Shows a scanned contact card. onCreate copies the contact fields from the launching Intent's
 * extras into static fields, reveals a table row for each field that has a value, and wires up the
 * buttons. Phone numbers, emails and addresses are routed to home, work, mobile or fax rows: a
 * labelled entry goes to the row whose name its label starts with, and an unlabelled entry is
 * placed by its position. onClick then dispatches on view id. Navigation buttons launch other
 * screens and finish this one, while action buttons dial, text, email, map, browse, share, copy,
 * or build a contacts insert Intent from the static fields. When an external app cannot be
 * launched, the failure dialog is built on the static current instance, so the screen must have
 * been created first.
 */
package com.solvalor.yscanner.result.classification;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.client.result.URIParsedResult;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvalor.yscanner.qrmoa.ResourceHelper;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.oem.OemContactKeys;
import com.quamero.utils.BannerLoadTask;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The YsnClassificationAddressBookActivity Class shows an address book page containing information from
 * scanned QR code.
 */

public class YsnClassificationAddressBookActivity extends SlidingActivity implements View.OnClickListener {
	/**
	 * Label lists matched by prefix against type strings from the scan. Each list is parallel to
	 * the values array of the same kind below, so index i of a name must line up with index i of
	 * its code, and both arrays need the same length.
	 */
	private static final String[] emailTypeNames = { "home", "work", "mobile" };
	private static final String[] phoneTypeNames = { "home", "work", "mobile", "fax", "pager", "main" };
	private static final String[] addressTypeNames = { "home", "work" };
	/**
	 * Contacts-provider type codes for email, returned by findTypeValue at the index where
	 * emailTypeNames matched.
	 */
	private static final int[] emailTypeValues = { ContactsContract.CommonDataKinds.Email.TYPE_HOME, // 1
			ContactsContract.CommonDataKinds.Email.TYPE_WORK, // 2
			ContactsContract.CommonDataKinds.Email.TYPE_MOBILE // 4
	};

	/**
	 * Phone codes in the same order as phoneTypeNames; the "fax" label maps to the work-fax type,
	 * so a fax number is saved as a work fax.
	 */
	private static final int[] phoneTypeValues = { ContactsContract.CommonDataKinds.Phone.TYPE_HOME, // 1
			ContactsContract.CommonDataKinds.Phone.TYPE_WORK, // 3
			ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, // 2
			ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK, // 4
			ContactsContract.CommonDataKinds.Phone.TYPE_PAGER, // 6
			ContactsContract.CommonDataKinds.Phone.TYPE_MAIN // 12
	};

	/**
	 * Postal codes parallel to addressTypeNames; only the first scanned address and its label ever
	 * reach them, through onClick.
	 */
	private static final int[] addressTypeValues = { ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME, // 1
			ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK // 2
	};

	public static boolean enabled = false;
	/**
	 * Contact fields read from the launching Intent by the latest onCreate. They are static, so
	 * they are shared by every instance and outlive it. onClick reads them when saving, so a
	 * screen created later replaces the values an earlier one would save.
	 */
	public static String[] contactNames = null;
	public static String pronunciation = null;
	public static String org = null;
	public static String title = null;
	public static String[] phoneNumbers = null;
	public static String[] phoneTypes = null;
	public static String[] emails = null;
	public static String[] emailTypes = null;
	public static String[] addresses = null;
	public static String[] addressTypes = null;
	public static String birthday = null;
	public static String instantMessenger = null;
	public static String note = null;
	public static String url = null;

	static final String TAG = YsnClassificationAddressBookActivity.class.getSimpleName();
	/**
	 * Most recently created instance, used as the dialog context when an external app cannot be
	 * launched; onDestroy clears it only if it still points at the instance being destroyed.
	 */
	public static YsnClassificationAddressBookActivity current = null;
	protected ImageView bannerView;
	protected String pendingValue;
	protected String pendingLabel;
	/**
	 * Set from the "ReceiveResult" extra; in openBannerUrl it chooses a plain view Intent over the
	 * in-app browser action.
	 */
	protected boolean receiveResult = false;
	/**
	 * Counts back presses for the press-twice-to-close behavior in onBackPressed.
	 */
	int backPressCount = 0;

	/**
	 * Returns the provider code whose name is a prefix of typeString, trying names in array order.
	 * Returns -1 when typeString is null or no name matches. A label equal to "cell" in any case
	 * is first rewritten to "mobile". A name matches only in lower case or all upper case, so
	 * "WORK;PREF" gives phoneTypeValues[1].
	 */
	private static int findTypeValue(String typeString, String[] typeNames, int[] typeValues) {
		if (typeString != null) {
			for (int i = 0; i < typeNames.length; i++) {
				String typeName = typeNames[i];
				// Sits inside the loop but only changes the string on the first pass, since after
				// the rewrite it no longer equals "cell".
				if (typeString.equals("cell") || typeString.toUpperCase(Locale.ENGLISH).equals("CELL")) {
					typeString = typeString.replaceAll("(?i)cell", "mobile");
				}
				// Prefix matching lets labels with suffixes still match, and the first name in
				// array order that fits wins; for example, "mobile" returns the code at index 2 of
				// phoneTypeNames.
				if (typeString.startsWith(typeName) || typeString.startsWith(typeName.toUpperCase(Locale.ENGLISH))) {
					return typeValues[i];
				}
			}
			return -1; // unsupported type label
		} else {
			return -1; // type not specified
		}
	}

	/**
	 * Adds the string extra only when it is non-null and non-empty, so receivers never get blank
	 * fields and an absent key stays absent.
	 */
	private static void putExtraIfNotEmpty(Intent intent, String key, String value) {
		if (value != null && value.length() > 0) {
			intent.putExtra(key, value);
		}
	}

	/**
	 * Opens the dialer with the number filled in through a tel: URI; the user still has to place
	 * the call.
	 */
	private void dial(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		try {
			// CLEAR_WHEN_TASK_RESET marks the launched app so that it is cleared from this task
			// when the task is reset.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// No app handles the Intent, so a localized failure message, looked up by name through
			// ResourceHelper, is shown in a dialog.
			int string_msg_intent_failed = ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed",
					"string");
			showMessage(getResources().getString(string_msg_intent_failed), current);
		}
	}

	/**
	 * Shows a one-button dialog. The context must be a live Activity to host the dialog window,
	 * which is why callers pass current.
	 */
	private static void showMessage(String message, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		int ysn_button_ok = ResourceHelper.getResourceId(context.getResources(), "ysn_button_ok", "string");
		builder.setPositiveButton(context.getString(ysn_button_ok), new AddressBookDismissListener());
		builder.setMessage(message);
		builder.show();
	}

	/**
	 * Builds and starts a contacts insert Intent so the user can review and save the contact in
	 * the contacts app; this method itself writes nothing. Only the first name and the single
	 * given address are passed, along with at most as many phones and emails as OemContactKeys
	 * provides keys for.
	 */
	private void insertContact(String[] names, String pronunciation, String[] phoneNumbers, String[] phoneTypes, String[] emails, String[] emailTypes, String note, String instantMessenger, String postalAddress, String postalAddressType, String company, String jobTitle, String website, String birthday) {
		Intent intent;
		// From Jelly Bean on, the insert-or-edit action with an item type is used; older releases
		// get the plain Insert action with the directory type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
			intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		} else {
			intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
			intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		}

		// Only the first entry of names becomes the display name.
		putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.NAME, (names != null ? names[0] : null));
		putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
		// Phones beyond the number of OEM phone keys are dropped; for example, with 3 keys and 5
		// numbers only numbers 0 to 2 are sent. phoneTypeKeys is indexed with the same i, so it
		// must be at least as long as phoneNumberKeys.
		int phoneCount = Math.min(phoneNumbers != null ? phoneNumbers.length : 0, OemContactKeys.phoneNumberKeys.length);
		for (int i = 0; i < phoneCount; i++) {
			putExtraIfNotEmpty(intent, OemContactKeys.phoneNumberKeys[i], phoneNumbers[i]);
			// A type extra is added only when the label maps to a known code; a result of -1
			// leaves the type extra out.
			if (phoneTypes != null && i < phoneTypes.length) {
				int type = findTypeValue(phoneTypes[i], phoneTypeNames, phoneTypeValues);
				if (type >= 0) {
					intent.putExtra(OemContactKeys.phoneTypeKeys[i], type);
				}
			}
		}
		// Emails use the same capping and type lookup as phones, with the email key arrays.
		int emailCount = Math.min(emails != null ? emails.length : 0, OemContactKeys.emailKeys.length);
		for (int i = 0; i < emailCount; i++) {
			putExtraIfNotEmpty(intent, OemContactKeys.emailKeys[i], emails[i]);
			if (emailTypes != null && i < emailTypes.length) {
				int type = findTypeValue(emailTypes[i], emailTypeNames, emailTypeValues);
				if (type >= 0) {
					intent.putExtra(OemContactKeys.emailTypeKeys[i], type);
				}
			}
		}
		// Website and birthday have no simple Insert extra here, so they travel as raw data rows
		// in the Insert.DATA list.
		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		// For website
		if (website != null && !website.isEmpty()) {
			ContentValues websiteRow = new ContentValues(2);
			websiteRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
			websiteRow.put(ContactsContract.Data.DATA1, website);
			data.add(websiteRow);
		}
		// For birthday
		if (birthday != null) {
			// The birthday is stored as a birthday event row, with the scanned text as its date,
			// unchanged.
			ContentValues birthdayRow = new ContentValues(3);
			birthdayRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
			birthdayRow.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
			birthdayRow.put(ContactsContract.CommonDataKinds.Event.DATA, birthday);
			data.add(birthdayRow);
		}
		// The DATA list is only attached from Honeycomb on, so on older releases website and
		// birthday are left out; an empty list is never attached.
		if (!data.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		}
		// Each part gets a leading newline and the first character is then cut off, so parts are
		// joined by newlines with none in front. For note "abc" the builder holds "\nabc" and
		// "abc" is sent; an empty note yields "", which putExtraIfNotEmpty skips.
		StringBuilder aggregatedNotes = new StringBuilder();
		if (note != null) {
			aggregatedNotes.append('\n').append(note);
		}
		if (aggregatedNotes.length() > 0) {
			putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.NOTES, aggregatedNotes.substring(1));
		}
		putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
		putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.POSTAL, postalAddress);
		// The postal type is sent only when the label starts with "home" or "work" in lower or
		// upper case.
		if (postalAddressType != null) {
			int type = findTypeValue(postalAddressType, addressTypeNames, addressTypeValues);
			if (type >= 0) {
				intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, type);
			}
		}
		putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.COMPANY, company);
		putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);

		try {
			// Same launch-and-report pattern as dial.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			int string_msg_intent_failed = ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed",
					"string");
			showMessage(getResources().getString(string_msg_intent_failed), current);
		}
	}

	// Maps an ad load error code to a readable reason.
	static String getErrorReason(int errorCode) {
		// Codes outside 0 to 3 return an empty string rather than null.
		String errorReason = "";
		switch (errorCode) {
			case 0:
				errorReason = "Internal error";
				break;
			case 1:
				errorReason = "Invalid request";
				break;
			case 2:
				errorReason = "Network Error";
				break;
			case 3:
				errorReason = "No fill";
				break;
			default:
				break;
		}
		return errorReason;
	}

	private void openMap(String location) {
		// The geo:0,0 URI with a q parameter asks a maps app to search for the address text.
		// Uri.encode escapes spaces and commas so the whole address stays one query value.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location)));
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			int string_msg_intent_failed = ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed",
					"string");
			showMessage(getResources().getString(string_msg_intent_failed), current);
		}
	}

	private void sendEmail(String mailto, String email) {
		// mailto is used as the data URI, and the address also goes into EXTRA_EMAIL as a
		// one-element array; a null email adds no recipient extra.
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(mailto));
		if (email != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		}
		putExtraIfNotEmpty(intent, Intent.EXTRA_SUBJECT, null);
		putExtraIfNotEmpty(intent, Intent.EXTRA_TEXT, null);
		intent.setType("text/plain");
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			int string_msg_intent_failed = ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed",
					"string");
			showMessage(getResources().getString(string_msg_intent_failed), current);
		}
	}

	private void sendSms(String smsto, String body) {
		// The recipient comes from the smsto: URI and the text from the "sms_body" extra, which is
		// left out when empty. "compose_mode" is always set to true.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsto));
		putExtraIfNotEmpty(intent, "sms_body", body);
		intent.putExtra("compose_mode", true);
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			int string_msg_intent_failed = ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed",
					"string");
			showMessage(getResources().getString(string_msg_intent_failed), current);
		}
	}

	/**
	 * Reports a click on the banner with index idx, then opens the banner's target. A blank idx
	 * returns at once, so no click is reported and nothing opens.
	 */
	public final void openBannerUrl(String idx, String url) {
		if (idx == null || "".equals(idx.trim()))
			return;
		// The API template's placeholders are filled by regex replacement with the OEM code, the
		// fixed position "A01" and the banner index. The CLICK request then runs on BannerLoadTask
		// while the navigation below goes ahead.
		String bannerApiUrl = "http://openapi.banner.example/api/banner/#oemCd/#pos/#idx".replaceAll("#oemCd", QrmoaClient.getOem()).replaceAll("#pos", "A01").replaceAll("#idx", idx);
		BannerLoadTask clickTask = new BannerLoadTask();
		clickTask.execute(new String[] { "CLICK", bannerApiUrl });
		// mailto targets, in any case, open a send-to Intent and this screen stays open.
		if (url.toLowerCase(Locale.ENGLISH).startsWith("mailto:")) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
			startActivity(intent);
		} else {
			// When the caller wants a result, the URL goes to an external viewer and this screen
			// stays. Otherwise the in-app browser action gets the URL Base64-encoded, using the
			// platform default charset and DEFAULT flags, and this screen finishes.
			if (this.receiveResult == true) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				Intent intent = new Intent(QrmoaClient.actionBrowser);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("url", Base64.encodeToString(url.getBytes(), Base64.DEFAULT));
				intent.putExtra("beforeActivity", "capture");
				intent.putExtra("isOutsideUrl", true);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		// The first press shows the localized hint and posts AddressBookResetRunnable 2.5 seconds
		// later. A press handled while the count is already 1 sets it back to 0 and finishes the
		// screen.
		backPressCount += 1;
		int string_scan_back_close = ResourceHelper.getResourceId(getResources(),
				"ysn_scan_back_close", "string");
		// A resource id is passed here, so the int overload of makeText resolves the string
		// itself.
		Toast toast = Toast.makeText(YsnClassificationAddressBookActivity.this, string_scan_back_close, Toast.LENGTH_SHORT);
		if (backPressCount == 1) {
			toast.show();
			Handler handler = new Handler();
			handler.postDelayed(new AddressBookResetRunnable(this), 2500L);
		} else if (backPressCount == 2) {
			backPressCount = 0;
			toast.cancel();
			finish();
		}
	}

	/**
	 * Dispatches on view id, resolving each id by name through ResourceHelper at every comparison.
	 * Ids outside both groups do nothing.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = null;
		// Navigation group: each of these buttons may close the side menu and start another screen
		// of the app.
		if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id")
				|| view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan_shortcut", "id")
				|| view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id")
				|| view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id")
				|| view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id")
				|| view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id")) {
			// The menu button only toggles the menu; it leaves intent null, so this screen is not
			// finished.
			if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id")) {
				toggle();
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan_shortcut", "id")) {
				// The shortcut sits outside the side menu, so it launches scanning without
				// toggling the menu.
				intent = new Intent(QrmoaClient.actionScan);
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id")) {
				toggle();
				intent = new Intent(QrmoaClient.actionScan);
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id")) {
				toggle();
				intent = new Intent(QrmoaClient.actionHistory);
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id")) {
				toggle();
				intent = new Intent(QrmoaClient.actionHelp);
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id")) {
				toggle();
				intent = new Intent(QrmoaClient.actionGallery);
			}
			// Starting another screen also finishes this one, so it does not stay on the back
			// stack.
			if (intent != null) {
				startActivity(intent);
				finish();
			}
		} else {
			// Saving uses only the first scanned address and its label; all other fields come from
			// the static fields filled by onCreate.
			String postalAddress, postalAddressType = null;
			if (view.getId() == ResourceHelper.getResourceId(getResources(), "saveAddress", "id")) {
				if (addresses != null && addresses.length > 0) {
					postalAddress = addresses[0];
				} else {
					postalAddress = null;
				}
				if (addressTypes != null && addressTypes.length > 0) {
					postalAddressType = addressTypes[0];
				} else {
					postalAddressType = null;
				}
				insertContact(contactNames, pronunciation, phoneNumbers, phoneTypes, emails, emailTypes, note, instantMessenger, postalAddress, postalAddressType, org, title, url, birthday);
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "copyClipBoard", "id")) {
				// Copies the "displayContents" extra given by the launcher, not the table
				// contents. Releases before Honeycomb only have the text clipboard API.
				Bundle bundle = getIntent().getExtras();
				String clipContents = bundle.get("displayContents").toString();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					if (clipContents != null) {
						clipboard.setText(clipContents);
					}
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("Clip", clipContents));
				}
				int string_msg_copied_to_clipboard = ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string");
				Toast.makeText(this, string_msg_copied_to_clipboard, Toast.LENGTH_SHORT).show();
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "callHomeNumber", "id")) {
				// The call, text, email and map buttons read the value shown in the row's
				// TextView. They therefore act on whatever onCreate placed there, which for a
				// repeated type is the last matching entry.
				int homeNumber = ResourceHelper.getResourceId(getResources(), "homeNumber", "id");
				String homeNumbers = ((TextView) findViewById(homeNumber)).getText().toString();
				dial(homeNumbers);
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "callWorkNumber", "id")) {
				int workNumber = ResourceHelper.getResourceId(getResources(), "workNumber", "id");
				String workNumbers = ((TextView) findViewById(workNumber)).getText().toString();
				if (workNumbers != null) {
					dial(workNumbers);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "sendMobileNumber", "id")) {
				int mobileNumber = ResourceHelper.getResourceId(getResources(), "mobileNumber", "id");
				String mobileNumbers = ((TextView) findViewById(mobileNumber)).getText().toString();
				if (mobileNumbers != null) {
					// Opens an SMS composer addressed to the mobile number, with no body extra.
					sendSms("smsto:" + mobileNumbers, null);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "callMobileNumber", "id")) {
				int mobileNumber = ResourceHelper.getResourceId(getResources(), "mobileNumber", "id");
				String mobileNumbers = ((TextView) findViewById(mobileNumber)).getText().toString();
				if (mobileNumbers != null) {
					dial(mobileNumbers);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "sendHomeEmail", "id")) {
				int homeEmail = ResourceHelper.getResourceId(getResources(), "homeEmail", "id");
				String homeEmails = ((TextView) findViewById(homeEmail)).getText().toString();
				if (homeEmails != null) {
					// The address is given both as the mailto: data and as the recipient extra.
					sendEmail("mailto:" + homeEmails, homeEmails);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "sendWorkEmail", "id")) {
				int workEmail = ResourceHelper.getResourceId(getResources(), "workEmail", "id");
				String workEmails = ((TextView) findViewById(workEmail)).getText().toString();
				if (workEmails != null) {
					sendEmail("mailto:" + workEmails, workEmails);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "viewHomeAddresses", "id")) {
				int homeAddr = ResourceHelper.getResourceId(getResources(), "homeAddresses", "id");
				String homeAddr_txt = ((TextView) findViewById(homeAddr)).getText().toString();
				if (homeAddr_txt != null) {
					openMap(homeAddr_txt);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "viewWorkAddresses", "id")) {
				int workAddr = ResourceHelper.getResourceId(getResources(), "workAddresses", "id");
				String workAddr_txt = ((TextView) findViewById(workAddr)).getText().toString();
				if (workAddr_txt != null) {
					openMap(workAddr_txt);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "sendInstantmessenger", "id")) {
				int instantmessenger = ResourceHelper.getResourceId(getResources(), "instantmessenger", "id");
				String instantmessenger_txt = ((TextView) findViewById(instantmessenger)).getText().toString();
				if (instantmessenger_txt != null) {
					// the messenger handle goes into the message body; no recipient is given
					sendSms("smsto:", instantmessenger_txt);
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "openUrl", "id")) {
				int url_id = ResourceHelper.getResourceId(getResources(), "url", "id");
				String url_txt = ((TextView) findViewById(url_id)).getText().toString();
				if (url_txt != null) {
					URIParsedResult urlValidator = new URIParsedResult(url_txt, null);
					url_txt = urlValidator.getURI();
					if (url_txt.startsWith("HTTP://")) {
						url_txt = "http" + url_txt.substring(4);
					} else if (url_txt.startsWith("HTTPS://")) {
						url_txt = "https" + url_txt.substring(5);
					}
					Intent webUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url_txt));
					try {
						webUrl.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						startActivity(webUrl);
					} catch (ActivityNotFoundException ex) {
						int string_msg_intent_failed = ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string");
						showMessage(getResources().getString(string_msg_intent_failed), current);
					}
				}
			} else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
				Bundle sbundle = getIntent().getExtras();
				// Shares the "displayContents" extra as plain text, with the localized contact
				// label as subject, through a chooser titled with another localized string.
				String shareContents = sbundle.get("displayContents").toString();
				String typeName = getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_contents_contact", "string"));
				Intent share = new Intent(Intent.ACTION_SEND);
				share.addCategory(Intent.CATEGORY_DEFAULT);
				putExtraIfNotEmpty(share, Intent.EXTRA_SUBJECT, typeName);
				putExtraIfNotEmpty(share, Intent.EXTRA_TEXT, shareContents);
				share.setType("text/plain");
				try {
					share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					CharSequence shareToString = getResources().getText(ResourceHelper.getResourceId(getResources(), "ysn_button_share_app", "string"));
					startActivity(Intent.createChooser(share, shareToString));
				} catch (ActivityNotFoundException ex) {
					int string_msg_intent_failed = ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string");
					showMessage(getResources().getString(string_msg_intent_failed), current);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced current, so it is cleared only while it still
		// refers to this one; the newer screen then keeps its dialog context.
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static reference is the context used for failure dialogs; it points at the most
		// recently created instance until that one is destroyed.
		YsnClassificationAddressBookActivity.current = this;
		setContentView(ResourceHelper.getResourceId(getResources(),
				"ysn_classification_addressbook", "layout"));
		// Each field is read from the launching Intent into the static fields, and its row is made
		// visible only when a non-empty value exists.
		Intent intent = getIntent();
		this.receiveResult = intent.getBooleanExtra("ReceiveResult", false);
		contactNames = intent.getStringArrayExtra("names");
		// Only the first name is shown.
		if (contactNames != null && !"".equals(contactNames) && contactNames.length != 0) {
			int TableNameRow = ResourceHelper.getResourceId(getResources(), "TableNameRow", "id");
			((TableRow) findViewById(TableNameRow)).setVisibility(View.VISIBLE);
			int name = ResourceHelper.getResourceId(getResources(), "name", "id");
			((TextView) findViewById(name)).setText(contactNames[0]);
		}
		pronunciation = intent.getStringExtra("pronunciation");
		if (pronunciation != null && !"".equals(pronunciation)) {
			int TablePronunciationRow = ResourceHelper.getResourceId(getResources(), "TablePronunciationRow", "id");
			((TableRow) findViewById(TablePronunciationRow)).setVisibility(View.VISIBLE);
			int pronunciation_id = ResourceHelper.getResourceId(getResources(), "pronunciation", "id");
			((TextView) findViewById(pronunciation_id)).setText(pronunciation);
		}
		org = intent.getStringExtra("org");
		if (org != null && !"".equals(org)) {
			int TableOrgRow = ResourceHelper.getResourceId(getResources(), "TableOrgRow", "id");
			((TableRow) findViewById(TableOrgRow)).setVisibility(View.VISIBLE);
			int org_id = ResourceHelper.getResourceId(getResources(), "org", "id");
			((TextView) findViewById(org_id)).setText(org);
		}
		title = intent.getStringExtra("title");
		if (title != null && !"".equals(title)) {
			int TableTitleRow = ResourceHelper.getResourceId(getResources(), "TableTitleRow", "id");
			((TableRow) findViewById(TableTitleRow)).setVisibility(View.VISIBLE);
			int title_id = ResourceHelper.getResourceId(getResources(), "title", "id");
			((TextView) findViewById(title_id)).setText(title);
		}
		// Phones are shown up to the OEM key count. A labelled entry goes to the row whose name
		// its label starts with, ignoring case. An unlabelled entry is placed by position: 0 home,
		// 1 work, 2 mobile, 3 fax, and later ones are not shown.
		phoneNumbers = intent.getStringArrayExtra("phoneNumbers");
		phoneTypes = intent.getStringArrayExtra("phoneTypes");
		if (phoneNumbers != null && !"".equals(phoneNumbers) && phoneNumbers.length != 0) {
			int phoneCount = Math.min(phoneNumbers != null ? phoneNumbers.length : 0, OemContactKeys.phoneNumberKeys.length);
			for (int i = 0; i < phoneCount; i++) {
				if (phoneTypes != null && i < phoneTypes.length && phoneTypes[i] != null && !"".equals(phoneTypes)) {
					for (int j = 0; j < phoneTypeNames.length; j++) {
						String typeName = phoneTypeNames[j];

						// A "cell" label is rewritten to "mobile" in place. This is the same array
						// held by the static phoneTypes, so insertContact later sees "mobile" too.
						if (phoneTypes[i].equals("cell") || phoneTypes[i].toUpperCase(Locale.ENGLISH).equals("CELL")) {
							phoneTypes[i] = phoneTypes[i].replaceAll("(?i)cell", "mobile");
						}

						// Labels starting with "pager" or "main" match but have no row, so those
						// numbers are not displayed. A later entry of the same type overwrites the
						// row text of an earlier one; for example, with two "work" numbers the
						// second one is shown.
						if (phoneTypes[i].startsWith(typeName) || phoneTypes[i].toUpperCase(Locale.ENGLISH).startsWith(typeName.toUpperCase(Locale.ENGLISH))) {
							if (typeName.equals("home")) {
								int TableHomeNumbersRow = ResourceHelper.getResourceId(getResources(), "TableHomeNumbersRow", "id");
								((TableRow) findViewById(TableHomeNumbersRow)).setVisibility(View.VISIBLE);
								int homeNumber = ResourceHelper.getResourceId(getResources(), "homeNumber", "id");
								((TextView) findViewById(homeNumber)).setText(phoneNumbers[i]);
							} else if (typeName.equals("work")) {
								int TableWorkNumbersRow = ResourceHelper.getResourceId(getResources(), "TableWorkNumbersRow", "id");
								((TableRow) findViewById(TableWorkNumbersRow)).setVisibility(View.VISIBLE);
								int workNumber = ResourceHelper.getResourceId(getResources(), "workNumber", "id");
								((TextView) findViewById(workNumber)).setText(phoneNumbers[i]);
							} else if (typeName.equals("mobile") || typeName.equals("cell")) {
								int TableMobileNumbersRow = ResourceHelper.getResourceId(getResources(), "TableMobileNumbersRow", "id");
								((TableRow) findViewById(TableMobileNumbersRow)).setVisibility(View.VISIBLE);
								int mobileNumber = ResourceHelper.getResourceId(getResources(), "mobileNumber", "id");
								((TextView) findViewById(mobileNumber)).setText(phoneNumbers[i]);
							} else if (typeName.equals("fax")) {
								int TableFaxNumbersRow = ResourceHelper.getResourceId(getResources(), "TableFaxNumbersRow", "id");
								((TableRow) findViewById(TableFaxNumbersRow)).setVisibility(View.VISIBLE);
								int faxNumber = ResourceHelper.getResourceId(getResources(), "faxNumber", "id");
								((TextView) findViewById(faxNumber)).setText(phoneNumbers[i]);
							}
						}
					}
				} else {
					if (i == 0) {
						int TableHomeNumbersRow = ResourceHelper.getResourceId(getResources(), "TableHomeNumbersRow", "id");
						((TableRow) findViewById(TableHomeNumbersRow)).setVisibility(View.VISIBLE);
						int homeNumber = ResourceHelper.getResourceId(getResources(), "homeNumber", "id");
						((TextView) findViewById(homeNumber)).setText(phoneNumbers[i]);
					} else if (i == 1) {
						int TableWorkNumbersRow = ResourceHelper.getResourceId(getResources(), "TableWorkNumbersRow", "id");
						((TableRow) findViewById(TableWorkNumbersRow)).setVisibility(View.VISIBLE);
						int workNumber = ResourceHelper.getResourceId(getResources(), "workNumber", "id");
						((TextView) findViewById(workNumber)).setText(phoneNumbers[i]);
					} else if (i == 2) {
						int TableMobileNumbersRow = ResourceHelper.getResourceId(getResources(), "TableMobileNumbersRow", "id");
						((TableRow) findViewById(TableMobileNumbersRow)).setVisibility(View.VISIBLE);
						int mobileNumber = ResourceHelper.getResourceId(getResources(), "mobileNumber", "id");
						((TextView) findViewById(mobileNumber)).setText(phoneNumbers[i]);
					} else if (i == 3) {
						int TableFaxNumbersRow = ResourceHelper.getResourceId(getResources(), "TableFaxNumbersRow", "id");
						((TableRow) findViewById(TableFaxNumbersRow)).setVisibility(View.VISIBLE);
						int faxNumber = ResourceHelper.getResourceId(getResources(), "faxNumber", "id");
						((TextView) findViewById(faxNumber)).setText(phoneNumbers[i]);
					}
				}
			}
		}
		emails = intent.getStringArrayExtra("emails");
		emailTypes = intent.getStringArrayExtra("emailTypes");
		// Emails follow the phone scheme, capped by the email key count. "home" and "mobile"
		// labels share the home email row, and unlabelled entries go 0 to home and 1 to work.
		if (emails != null && !"".equals(emails) && emails.length != 0) {
			int emailCount = Math.min(emails != null ? emails.length : 0, OemContactKeys.emailKeys.length);
			for (int i = 0; i < emailCount; i++) {
				if (emailTypes != null && i < emailTypes.length && emailTypes[i] != null && !"".equals(emailTypes)) {
					for (int j = 0; j < emailTypeNames.length; j++) {
						String typeName = emailTypeNames[j];

						if (emailTypes[i].equals("cell") || emailTypes[i].toUpperCase(Locale.ENGLISH).equals("CELL")) {
							emailTypes[i] = emailTypes[i].replaceAll("(?i)cell", "mobile");
						}

						if (emailTypes[i].startsWith(typeName) || emailTypes[i].toUpperCase(Locale.ENGLISH).startsWith(typeName.toUpperCase(Locale.ENGLISH))) {
							if (typeName.equals("home") || typeName.equals("mobile")) {
								int TableHomeEmailsRow = ResourceHelper.getResourceId(getResources(), "TableHomeEmailsRow", "id");
								((TableRow) findViewById(TableHomeEmailsRow)).setVisibility(View.VISIBLE);
								int homeEmail = ResourceHelper.getResourceId(getResources(), "homeEmail", "id");
								((TextView) findViewById(homeEmail)).setText(emails[i]);
							} else if (typeName.equals("work")) {
								int TableWorkEmailsRow = ResourceHelper.getResourceId(getResources(), "TableWorkEmailsRow", "id");
								((TableRow) findViewById(TableWorkEmailsRow)).setVisibility(View.VISIBLE);
								int workEmail = ResourceHelper.getResourceId(getResources(), "workEmail", "id");
								((TextView) findViewById(workEmail)).setText(emails[i]);
							}
						}
					}
				} else {
					if (i == 0) {
						int TableHomeEmailsRow = ResourceHelper.getResourceId(getResources(), "TableHomeEmailsRow", "id");
						((TableRow) findViewById(TableHomeEmailsRow)).setVisibility(View.VISIBLE);
						int homeEmail = ResourceHelper.getResourceId(getResources(), "homeEmail", "id");
						((TextView) findViewById(homeEmail)).setText(emails[i]);
					} else if (i == 1) {
						int TableWorkEmailsRow = ResourceHelper.getResourceId(getResources(), "TableWorkEmailsRow", "id");
						((TableRow) findViewById(TableWorkEmailsRow)).setVisibility(View.VISIBLE);
						int workEmail = ResourceHelper.getResourceId(getResources(), "workEmail", "id");
						((TextView) findViewById(workEmail)).setText(emails[i]);
					}
				}
			}
		}
		addresses = intent.getStringArrayExtra("addresses");
		addressTypes = intent.getStringArrayExtra("addressTypes");
		if (addresses != null && !"".equals(addresses) && addresses.length != 0) {
			// Only the first two addresses are considered, because the count is capped at the
			// number of address type names. Unlike phone and email labels, address labels get no
			// "cell" rewrite.
			int addressCount = Math.min(addresses != null ? addresses.length : 0, addressTypeNames.length);
			for (int i = 0; i < addressCount; i++) {
				if (addressTypes != null && i < addressTypes.length && addressTypes[i] != null && !"".equals(addressTypes)) {
					for (int j = 0; j < addressTypeNames.length; j++) {
						String typeName = addressTypeNames[j];
						if (addressTypes[i].startsWith(typeName) || addressTypes[i].toUpperCase(Locale.ENGLISH).startsWith(typeName.toUpperCase(Locale.ENGLISH))) {
							if (typeName.equals("home")) {
								int TableHomeAddressesRow = ResourceHelper.getResourceId(getResources(), "TableHomeAddressesRow", "id");
								((TableRow) findViewById(TableHomeAddressesRow)).setVisibility(View.VISIBLE);
								int homeAddresses = ResourceHelper.getResourceId(getResources(), "homeAddresses", "id");
								((TextView) findViewById(homeAddresses)).setText(addresses[i]);
							} else if (typeName.equals("work")) {
								int TableWorkAddressesRow = ResourceHelper.getResourceId(getResources(), "TableWorkAddressesRow", "id");
								((TableRow) findViewById(TableWorkAddressesRow)).setVisibility(View.VISIBLE);
								int workAddresses = ResourceHelper.getResourceId(getResources(), "workAddresses", "id");
								((TextView) findViewById(workAddresses)).setText(addresses[i]);
							}
						}
					}
				} else {
					if (i == 0) {
						int TableHomeAddressesRow = ResourceHelper.getResourceId(getResources(), "TableHomeAddressesRow", "id");
						((TableRow) findViewById(TableHomeAddressesRow)).setVisibility(View.VISIBLE);
						int homeAddresses = ResourceHelper.getResourceId(getResources(), "homeAddresses", "id");
						((TextView) findViewById(homeAddresses)).setText(addresses[i]);
					} else if (i == 1) {
						int TableWorkAddressesRow = ResourceHelper.getResourceId(getResources(), "TableWorkAddressesRow", "id");
						((TableRow) findViewById(TableWorkAddressesRow)).setVisibility(View.VISIBLE);
						int workAddresses = ResourceHelper.getResourceId(getResources(), "workAddresses", "id");
						((TextView) findViewById(workAddresses)).setText(addresses[i]);
					}
				}
			}
		}
		birthday = intent.getStringExtra("birthday");
		if (birthday != null && !"".equals(birthday)) {
			int TableBirthdayRow = ResourceHelper.getResourceId(getResources(), "TableBirthdayRow", "id");
			((TableRow) findViewById(TableBirthdayRow)).setVisibility(View.VISIBLE);
			int birthday_id = ResourceHelper.getResourceId(getResources(), "birthday", "id");
			((TextView) findViewById(birthday_id)).setText(birthday);
		}
		instantMessenger = intent.getStringExtra("instantMessenger");
		if (instantMessenger != null && !"".equals(instantMessenger)) {
			int TableInstantmessengerRow = ResourceHelper.getResourceId(getResources(), "TableInstantmessengerRow", "id");
			((TableRow) findViewById(TableInstantmessengerRow)).setVisibility(View.VISIBLE);
			int instantmessenger = ResourceHelper.getResourceId(getResources(), "instantmessenger", "id");
			((TextView) findViewById(instantmessenger)).setText(instantMessenger);
		}
		note = intent.getStringExtra("note");
		if (note != null && !"".equals(note)) {
			int TableNoteRow = ResourceHelper.getResourceId(getResources(), "TableNoteRow", "id");
			((TableRow) findViewById(TableNoteRow)).setVisibility(View.VISIBLE);
			int note_id = ResourceHelper.getResourceId(getResources(), "note", "id");
			((TextView) findViewById(note_id)).setText(note);
		}
		url = intent.getStringExtra("url");
		if (url != null && !"".equals(url)) {
			int TableUrlRow = ResourceHelper.getResourceId(getResources(), "TableUrlRow", "id");
			((TableRow) findViewById(TableUrlRow)).setVisibility(View.VISIBLE);
			int url_id = ResourceHelper.getResourceId(getResources(), "url", "id");
			((TextView) findViewById(url_id)).setText(url);
		}

    /* Sliding Menu */
		setBehindContentView(ResourceHelper.getResourceId(getResources(), "ysn_activity_menu", "layout"));
		// Behind offset, in pixels, for the sliding menu.
		getSlidingMenu().setBehindOffset(100);

		// Banner
		boolean isHide = QrmoaClient.hasFeature(128L);
		// When hasFeature(128L) is true no banner is shown. Otherwise devices in a Korean locale
		// get the image banner and all others get a Google Mobile Ads banner.
		if (isHide == false) {
			if(Locale.getDefault().getLanguage().equals("ko")) {
				bannerView = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_quamero_banner", "id"));
				if(bannerView != null) {
					bannerView.setVisibility(View.VISIBLE);
					Animation fadeInAnimation = AnimationUtils.loadAnimation(this, ResourceHelper.getResourceId(getResources(), "ysn_fadein", "anim"));
					bannerView.startAnimation(fadeInAnimation);
					// Banner clicks go to AddressBookClickListener and the VIEW request's result
					// goes to AddressBookHandler; both are given this activity.
					bannerView.setOnClickListener(new AddressBookClickListener(this));
					BannerLoadTask bannerLoadTask = new BannerLoadTask();
					bannerLoadTask.setResultHandler(new AddressBookHandler(this));
					bannerLoadTask.setImageViews(null, bannerView);
					// The VIEW request uses the same template as the click request, but without
					// the banner index.
					bannerLoadTask.execute(new String[] { "VIEW", "http://openapi.banner.example/api/banner/#oemCd/#pos".replaceAll("#oemCd", QrmoaClient.getOem()).replaceAll("#pos","A01") });
				}
			} else {
				AdView adView = (AdView)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_adView", "id"));
				if(adView != null) {
					adView.setVisibility(View.VISIBLE);
					adView.setAdListener(new AddressBookAdListener(this));
					adView.loadAd(new AdRequest.Builder().build());
				}
			}
		}

		Button menuBtn = (Button) this.findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id"));
		Button scanShortcutBtn = (Button) this.findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_scan_shortcut", "id"));
		Button scanBtn = (Button) this.findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id"));
		Button historyBtn = (Button) this.findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id"));
		Button galleryBtn = (Button) this.findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id"));
		Button helpBtn = (Button) this.findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id"));

		// When hasFeature(32L) is true the navigation buttons get no listener and the menu button
		// is hidden, so the screen offers only its contact actions.
		if (QrmoaClient.hasFeature(32L) == false) {
			menuBtn.setOnClickListener(this);
			scanShortcutBtn.setOnClickListener(this);
			scanBtn.setOnClickListener(this);
			historyBtn.setOnClickListener(this);
			galleryBtn.setOnClickListener(this);
			helpBtn.setOnClickListener(this);
		}

		if (QrmoaClient.hasFeature(32L) == true) {
			menuBtn.setVisibility(View.GONE);
		}

		// These views are used without null checks, so the layout must define each of these ids.
		Button saveAddress = (Button) findViewById(ResourceHelper.getResourceId(getResources(), "saveAddress", "id"));
		saveAddress.setOnClickListener(this);
		Button copyClipBoard = (Button) findViewById(ResourceHelper.getResourceId(getResources(), "copyClipBoard", "id"));
		copyClipBoard.setOnClickListener(this);
		Button shareButton = (Button) findViewById(ResourceHelper.getResourceId(getResources(), "shareButton", "id"));
		shareButton.setOnClickListener(this);

		ImageView callHomeNumber = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "callHomeNumber", "id"));
		callHomeNumber.setOnClickListener(this);
		ImageView callWorkNumber = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "callWorkNumber", "id"));
		callWorkNumber.setOnClickListener(this);
		ImageView sendMobileNumber = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "sendMobileNumber", "id"));
		sendMobileNumber.setOnClickListener(this);
		ImageView callMobileNumber = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "callMobileNumber", "id"));
		callMobileNumber.setOnClickListener(this);
		ImageView sendHomeEmail = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "sendHomeEmail", "id"));
		sendHomeEmail.setOnClickListener(this);
		ImageView sendWorkEmail = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "sendWorkEmail", "id"));
		sendWorkEmail.setOnClickListener(this);
		ImageView viewHomeAddresses = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "viewHomeAddresses", "id"));
		viewHomeAddresses.setOnClickListener(this);
		ImageView viewWorkAddresses = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "viewWorkAddresses", "id"));
		viewWorkAddresses.setOnClickListener(this);
		ImageView sendInstantmessenger = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "sendInstantmessenger", "id"));
		sendInstantmessenger.setOnClickListener(this);
		ImageView openUrl = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "openUrl", "id"));
		openUrl.setOnClickListener(this);
	}

}
