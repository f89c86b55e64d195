/*
 * Turns a decoded barcode into an Intent for the result screen, and picks a small label and icon
 * for it. buildResultIntent switches on the classified result type and chooses QrmoaClient's
 * address-book, browser or other action, then copies the parsed fields into extras under keys
 * specific to each type. For Data Matrix text it decides whether the code is a YCODE, either from
 * cardDetail or by asking QrmoaClient.verifyCode; in the latter case it records the answer in
 * history. Every call also starts a JsonPostTask with the raw text, the format, a type string and
 * the state of YsnCaptureActivity.resultReturned. bindResultLabel maps the same types and formats
 * to a string and a drawable, looked up by name through ResourceHelper.
 */
package com.solvalor.yscanner.oem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.qrmoa.ResourceHelper;
import com.solvalor.yscanner.result.ResultData;
import com.solvalor.yscanner.result.classification.ClassificationType;
import com.quamero.utils.JsonPostTask;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Helper class for handling of result data
 */
public final class ResultActionHelper {

	/**
	 * Builds the intent that shows the result data (for OEM)
	 * @param activity
	 * @param result
	 * @param resultData
	 * @param barcode
	 * @param displayContents
	 * @param historyManager
	 * @param cardDetail
	 */
	
	@SuppressWarnings("incomplete-switch")
	public static Intent buildResultIntent(Context activity, com.google.zxing.Result result, ResultData resultData,
			Bitmap barcode, CharSequence displayContents, HistoryManager historyManager, String cardDetail) {
		
		// Each branch of the switch assigns intent, including every nested branch under default,
		// so it is set before the flags are added below.
		Intent intent;
		
		// Contacts go to actionAddressBook, codes that QrmoaClient accepts go to actionBrowser,
		// and the rest go to actionOther with a "type" extra; the receiver reads the extras under
		// the per-type keys set here.
		switch (resultData.getType()) {
		case ADDRESSBOOK:
			intent = new Intent(QrmoaClient.actionAddressBook);
			// Precondition: getParsedResult() must be the subclass that matches getType(), or this
			// cast throws ClassCastException; the same holds for every cast below.
			com.google.zxing.client.result.AddressBookParsedResult addressBook = (com.google.zxing.client.result.AddressBookParsedResult) resultData.getParsedResult();
			intent.putExtra("names", addressBook.getNames());
			intent.putExtra("pronunciation", addressBook.getPronunciation());
			intent.putExtra("phoneNumbers", addressBook.getPhoneNumbers());
			intent.putExtra("phoneTypes", addressBook.getPhoneTypes());
			intent.putExtra("emails", addressBook.getEmails());
			intent.putExtra("emailTypes", addressBook.getEmailTypes());
			intent.putExtra("instantMessenger", addressBook.getInstantMessenger());
			intent.putExtra("note", addressBook.getNote());
			intent.putExtra("addresses", addressBook.getAddresses());
			intent.putExtra("addressTypes", addressBook.getAddressTypes());
			intent.putExtra("org", addressBook.getOrg());
			intent.putExtra("birthday", addressBook.getBirthday());
			intent.putExtra("title", addressBook.getTitle());
			intent.putExtra("url", addressBook.getURL());
			// Only the contact branch takes the display text from resultData; the other branches
			// use the displayContents argument.
			intent.putExtra("displayContents", resultData.getDisplayContents());
			break;
		case EMAIL_ADDRESS:
			com.google.zxing.client.result.EmailAddressParsedResult email = (com.google.zxing.client.result.EmailAddressParsedResult)resultData.getParsedResult();
			intent = new Intent(QrmoaClient.actionOther);
			intent.putExtra("type", ClassificationType.EMAIL_ADDRESS);
			intent.putExtra("emailAddress", email.getEmailAddress());
			intent.putExtra("emailSubject", email.getSubject());
			intent.putExtra("emailBody", email.getBody());
			// displayContents must be non-null here and in every branch that calls toString() on
			// it.
			intent.putExtra("emailDisp", displayContents.toString());
			break;
		case PRODUCT:
			intent = new Intent(QrmoaClient.actionOther);
			intent.putExtra("type", ClassificationType.PRODUCT);
			com.google.zxing.client.result.ProductParsedResult productResult =  (com.google.zxing.client.result.ProductParsedResult) resultData.getParsedResult();
			// The normalized ID goes under productDisp, the same key the ISBN case and the 1D text
			// cases use.
			intent.putExtra("productDisp", productResult.getNormalizedProductID());
			break;
		case URI:
			String uri = ((com.google.zxing.client.result.URIParsedResult) resultData.getParsedResult()).getURI();
			boolean flag = false;
			
			// The URI counts as handled only if QrmoaClient.isHandled accepts it together with the
			// barcode format name and the type name; flag just carries that answer.
			if (QrmoaClient.isHandled(uri, result.getBarcodeFormat().toString(), resultData.getType().name())) {
				flag = true;
			}
			if (flag) {
				intent = new Intent(QrmoaClient.actionBrowser);
			
				// The browser action receives the display text, not the parsed URI, Base64-encoded
				// with DEFAULT flags, which inserts line breaks and a trailing newline; the
				// receiver must decode it.
				intent.putExtra("url", Base64.encodeToString(displayContents.toString().getBytes(), Base64.DEFAULT));
				String qrImage = "";
				if (barcode != null) {
					// The image is scaled to 82x82 pixels with filtering and sent as Base64 PNG
					// under "qrcode" (PNG ignores the quality value of 100). If encoding fails,
					// the error is logged and an empty string is sent; with no barcode the extra
					// is absent.
					barcode = android.graphics.Bitmap.createScaledBitmap(barcode, 82, 82, true);
					try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				    barcode.compress(Bitmap.CompressFormat.PNG, 100, baos);
				    byte [] b=baos.toByteArray();
				    qrImage = Base64.encodeToString(b, Base64.DEFAULT);
					} catch (Exception e) {
						Log.e("getQRCodeBase64_err", e.getMessage());
					}
					intent.putExtra("qrcode", qrImage);
				}  
				intent.putExtra("beforeActivity", "capture");
			} else {
				// URIs that are not handled stay plain results and carry both the parsed URI and
				// the display text.
				intent = new Intent(QrmoaClient.actionOther);
				intent.putExtra("type", ClassificationType.URI);
				intent.putExtra("uriUrl", uri);
				intent.putExtra("uriDisp", displayContents.toString());
			}
			break;
		case GEO:
			intent = new Intent(QrmoaClient.actionOther);
			intent.putExtra("type", ClassificationType.GEO);
			intent.putExtra("geoUri", ((com.google.zxing.client.result.GeoParsedResult)resultData.getParsedResult()).getGeoURI());
			intent.putExtra("geoDisp", displayContents.toString());
			break;
		case TEL:
			intent = new Intent(QrmoaClient.actionOther);
			intent.putExtra("type", ClassificationType.TEL);
			com.google.zxing.client.result.TelParsedResult telResult = (com.google.zxing.client.result.TelParsedResult) resultData.getParsedResult();
			intent.putExtra("telUri", telResult.getTelURI());
			intent.putExtra("telNumber", telResult.getNumber());
			intent.putExtra("telNumberDisp", displayContents.toString());
			break;
		case SMS:
			intent = new Intent(QrmoaClient.actionOther);
			intent.putExtra("type", ClassificationType.SMS);
			com.google.zxing.client.result.SMSParsedResult smsResult = (com.google.zxing.client.result.SMSParsedResult)resultData.getParsedResult();
			// Only the first number is sent; getNumbers() must hold at least one entry, or this
			// throws.
			intent.putExtra("smsNumber", smsResult.getNumbers()[0]);
			intent.putExtra("smsBody", smsResult.getBody());
			intent.putExtra("smsDisp", displayContents.toString());
			break;
		case CALENDAR:
			intent = new Intent(QrmoaClient.actionOther);
			intent.putExtra("type", ClassificationType.CALENDAR);
			com.google.zxing.client.result.CalendarParsedResult calendarResult = (com.google.zxing.client.result.CalendarParsedResult)resultData.getParsedResult();
			intent.putExtra("calendarSummary", calendarResult.getSummary());
			// Start and end are sent as epoch milliseconds, so the receiver must rebuild the
			// dates. An event with no end ends at its start.
			intent.putExtra("calendarStart", calendarResult.getStart().getTime());
			intent.putExtra("calendarEnd", (calendarResult.getEnd() != null ? calendarResult.getEnd() : calendarResult.getStart()).getTime());
			// The event counts as all-day if either its start or its end is all-day.
			intent.putExtra("calendarAllDay", calendarResult.isStartAllDay() || calendarResult.isEndAllDay());
			intent.putExtra("calendarLocation", calendarResult.getLocation());
			
			// Despite its name, summary holds the event description. It comes first, then the
			// organizer on a new line; if only one is present it is used alone, and if both are
			// null the extra is null. Example: description "Agenda", organizer "Org" gives
			// "Agenda\nOrg".
			String summary = null, description = null;
		    
	        description = calendarResult.getOrganizer();
	        summary = calendarResult.getDescription();
	        if (description != null) {
		        	if (summary != null) {
		             description = summary + "\n" + description;
		         }
	        } else {
	        	description = summary;
	        }          	
			 
			intent.putExtra("calendarDescription", description);
			intent.putExtra("calendarAttendees", calendarResult.getAttendees());
			intent.putExtra("calendarDisp", displayContents.toString());
			break;
		case WIFI:
			intent = new Intent(QrmoaClient.actionOther);
			intent.putExtra("type", ClassificationType.WIFI);
			com.google.zxing.client.result.WifiParsedResult wifiResult = (com.google.zxing.client.result.WifiParsedResult)resultData.getParsedResult();
			intent.putExtra("wifiSsid", wifiResult.getSsid());
			intent.putExtra("wifiPasswd", wifiResult.getPassword());
			intent.putExtra("wifiType", wifiResult.getNetworkEncryption());
			
			boolean hasHidden = wifiResult.isHidden();
            // Fall back to the raw text when the parsed result has no hidden flag
            if (!hasHidden) {
                String resultStr = result.toString();
                // The text is lowercased, so "H:true;" also matches, but a match at index 0 is not
                // counted. Example: "WIFI:S:net;H:true;;" contains "h:true;" past the start, so
                // hidden becomes true.
                if (resultStr.toLowerCase(Locale.ENGLISH).indexOf("h:true;") > 0) {
                    hasHidden = true;
                }
            }
            intent.putExtra("wifiHidden", hasHidden);
			intent.putExtra("wifiDisp", displayContents.toString());
			break;
		case ISBN:
			intent = new Intent(QrmoaClient.actionOther);
			// An ISBN is reported as the PRODUCT type, with the ISBN itself under productDisp.
			intent.putExtra("type", ClassificationType.PRODUCT);
			com.google.zxing.client.result.ISBNParsedResult isbnResult =  (com.google.zxing.client.result.ISBNParsedResult) resultData.getParsedResult();
			intent.putExtra("productDisp", isbnResult.getISBN());
			break;
		default: 
			// The remaining types land here; only Data Matrix codes go through the YCODE decision,
			// and every other format becomes text.
			if (result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.DATA_MATRIX) {
				// A non-null cardDetail is an answer already known: "YCODE" opens the browser, and
				// any other value becomes text, with no verifyCode call and no history update.
				if (cardDetail != null) {
					if(cardDetail.equals("YCODE")) {
						// This browser intent is built the same way as in the handled-URI case
						// above.
						intent = new Intent(QrmoaClient.actionBrowser);
					
						intent.putExtra("url", Base64.encodeToString(displayContents.toString().getBytes(), Base64.DEFAULT));
						String qrImage = "";
						if (barcode != null) {
							barcode = android.graphics.Bitmap.createScaledBitmap(barcode, 82, 82, true);
							try {
								ByteArrayOutputStream baos = new ByteArrayOutputStream();  
							    barcode.compress(Bitmap.CompressFormat.PNG, 100, baos);
							    byte [] b=baos.toByteArray();
							    qrImage = Base64.encodeToString(b, Base64.DEFAULT);
							} catch (Exception e) {
								Log.e("getQRCodeBase64_err", e.getMessage());
							}
							intent.putExtra("qrcode", qrImage);
						}  
						intent.putExtra("beforeActivity", "capture");
					      
						break;
					} else {
						intent = new Intent(QrmoaClient.actionOther);
					    intent.putExtra("type", ClassificationType.TEXT);
						if (result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODABAR ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_39 ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_93 ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_128 ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.ITF) {
							intent.putExtra("textType", result.getBarcodeFormat().toString());
							intent.putExtra("productDisp", displayContents.toString());
						} else {
							intent.putExtra("textDisp", displayContents.toString());
						}
						break;
					}				
				} else {
					// With no cardDetail, QrmoaClient.verifyCode decides from the display text,
					// format name and type name. The verdict is written to history as "YCODE" or
					// "NOYCODE", keyed by result.getText(), unless historyManager is null.
					if (QrmoaClient.verifyCode(displayContents.toString(), result.getBarcodeFormat().toString(), resultData.getType().name())) {
						intent = new Intent(QrmoaClient.actionBrowser);
					
						intent.putExtra("url", Base64.encodeToString(displayContents.toString().getBytes(), Base64.DEFAULT));
						String qrImage = "";
						if (barcode != null) {
							barcode = android.graphics.Bitmap.createScaledBitmap(barcode, 82, 82, true);
							try {
								ByteArrayOutputStream baos = new ByteArrayOutputStream();  
							    barcode.compress(Bitmap.CompressFormat.PNG, 100, baos);
							    byte [] b=baos.toByteArray();
							    qrImage = Base64.encodeToString(b, Base64.DEFAULT);
							} catch (Exception e) {
								Log.e("getQRCodeBase64_err", e.getMessage());
							}
							intent.putExtra("qrcode", qrImage);
						}  
						intent.putExtra("beforeActivity", "capture");
						
						if (historyManager != null) {
							historyManager.updateCodeType(result.getText(), "YCODE");
						}
						
						break;
					} else {
						intent = new Intent(QrmoaClient.actionOther);
					    intent.putExtra("type", ClassificationType.TEXT);
						if (result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODABAR ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_39 ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_93 ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_128 ||
							 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.ITF) {
							intent.putExtra("textType", result.getBarcodeFormat().toString());
							intent.putExtra("productDisp", displayContents.toString());
						} else {
							intent.putExtra("textDisp", displayContents.toString());
						}
						if (historyManager != null) {
							// The non-YCODE verdict is recorded the same way as "YCODE" above, so
							// history holds an answer for both outcomes.
							historyManager.updateCodeType(result.getText(), "NOYCODE");
						}
						break;
					}
				}			
			} else {
				intent = new Intent(QrmoaClient.actionOther);
			    intent.putExtra("type", ClassificationType.TEXT);
				// Codabar, Code 39, Code 93, Code 128 and ITF put the format name in textType and
				// the text under productDisp, as products do; other formats send textDisp.
				if (result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODABAR ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_39 ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_93 ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_128 ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.ITF) {
					intent.putExtra("textType", result.getBarcodeFormat().toString());
					intent.putExtra("productDisp", displayContents.toString());
				} else {
					intent.putExtra("textDisp", displayContents.toString());
				}
				break;
			}
		}
		
		// With this flag, the launched activity and everything above it are cleared when the task
		// is reset, for example when it is relaunched from the launcher.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		
		// The static YsnCaptureActivity.resultReturned is read at call time and sent as the string
		// "TRUE" or "FALSE".
		String beforeActivityFlag = "FALSE";
		if (YsnCaptureActivity.resultReturned) {
			beforeActivityFlag = "TRUE";
		} else {
			beforeActivityFlag = "FALSE";
		}
		
		// Both cardDetail branches give the same result: the classified type name, except that the
		// five 1D formats become "PRODUCT". Example: a CODE_128 scan classified as TEXT is
		// reported as "PRODUCT".
		String resultTypeStr;
		if (cardDetail == null) {
			resultTypeStr = resultData.getType().name();
			if (result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODABAR ||
				 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_39 ||
				 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_93 ||
				 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_128 ||
				 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.ITF) {
				resultTypeStr = "PRODUCT";
			}
		} else {
			resultTypeStr = resultData.getType().name();
			if (result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODABAR ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_39 ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_93 ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.CODE_128 ||
					 result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.ITF) {
					resultTypeStr = "PRODUCT";
			}
		}		
		
		// The post runs for every result, browser cases included, with four strings: raw text,
		// format name, type string and flag. It starts before the intent is returned, and the
		// caller still has to launch the intent.
		JsonPostTask jsonTask = new JsonPostTask(activity);
		jsonTask.execute(result.getText(), result.getBarcodeFormat().toString(), resultTypeStr, beforeActivityFlag);
		
		return intent;
		
	}
	
	/**
	 * replace display label (for OEM) 
	 * @param activity
	 * @param scanInfor
	 * @param CODE
	 * @param result
	 * @param format
	 */
	public static void bindResultLabel(Activity activity, TextView scanInfor,
			String CODE, com.google.zxing.client.result.ParsedResult result, String format) {
		// Each case sets the label text and a left-side drawable, both looked up by resource name;
		// the zeros leave the top, right and bottom sides without a drawable.
		switch (result.getType()) {
		case ADDRESSBOOK:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_contents_contact", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_namecard_small", "drawable"), 0, 0, 0);
			break;

		case EMAIL_ADDRESS:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_email", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_email_small", "drawable"), 0, 0, 0);
			break;
			
		case PRODUCT:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_product", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_barcode_small", "drawable"), 0, 0, 0);
			break;

		case URI:
			// For URIs the label is the CODE argument itself rather than a string resource.
			scanInfor.setText(CODE);
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_url_small", "drawable"), 0, 0, 0);
			break;
			
		case GEO:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_geo", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_geo_small", "drawable"), 0, 0, 0);
			break;

		case TEL:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_contents_phone", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_telephone_small", "drawable"), 0, 0, 0);
			break;

		case SMS:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_sms", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_sms_small", "drawable"), 0, 0, 0);
			break;

		case CALENDAR:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_calendar", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_calendar_small", "drawable"), 0, 0, 0);
			break;

		case WIFI:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_wifi", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_wifi_small", "drawable"), 0, 0, 0);
			break;
		
		case ISBN:
			scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_product", "string")));
			scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_barcode_small", "drawable"), 0, 0, 0);
			break;
			
		default:
			// Short Data Matrix results, 1 to 5 characters by the parsed result's string form, are
			// labelled by CODE: "YCODE" shows the URI label and icon, and anything else shows
			// text. Example: "ab12" with CODE "YCODE" gets the URL icon. Here CODE must be
			// non-null.
			if (result.toString().length() > 0 && result.toString().length() <= 5 && format.equals("DATA_MATRIX")) {
				if (CODE.equals("YCODE")) {
					scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_uri", "string")));
					scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_url_small", "drawable"), 0, 0, 0);
				} else {
					scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_text", "string")));
					scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_text_small", "drawable"), 0, 0, 0);
				}
			} else {
				// Reached for longer Data Matrix results and for every other format, so format
				// must be non-null in this default case. The five 1D formats get the product label
				// and barcode icon, matching the "PRODUCT" type string that buildResultIntent
				// sends for them.
				if (format.equals("CODABAR") || format.equals("CODE_39") ||
						format.equals("CODE_93") || format.equals("CODE_128") ||
						format.equals("ITF") ) {
					scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_product", "string")));
					scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_barcode_small", "drawable"), 0, 0, 0);
				} else {
					scanInfor.setText(activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_preferences_text", "string")));
					scanInfor.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(activity.getResources(), "ysn_icon_text_small", "drawable"), 0, 0, 0);
				}
			}
			
			break;
		}
		
		
	}
}
