/*
 * Shows one decoded scan result and offers actions on it. onCreate reads the result kind from the
 * "type" extra into the static currentType, turning some TEXT results into PRODUCT. It then fills
 * a header and labelled rows from type-specific extras and adds a sliding menu, a banner or ad,
 * and per-type action buttons. onClick reads the same extras again and, keyed on currentType and
 * the tapped view's id, launches dial, SMS, mail, browser, map, calendar, search, contact or share
 * intents, copies text, or joins a Wi-Fi network. onClick and the helpers read static state, so
 * onCreate must run before any click.
 */
package com.solvalor.yscanner.result.classification;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvalor.yscanner.wifi.WifiManagerAdapter;
import com.solvalor.yscanner.oem.OemContactKeys;
import com.solvalor.yscanner.oem.OemDomain;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.qrmoa.ResourceHelper;
import com.solvalor.yscanner.common.wifi.WifiConnector;
import com.solvalor.yscanner.common.wifi.WifiConnectorBuilder;
import com.quamero.utils.BannerLoadTask;

import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the click listener for every button and the calendar location image it wires to itself,
 * so a single onClick tells them apart by comparing view ids with ids looked up by resource name.
 */
public class YsnClassificationOtherActivity extends SlidingActivity implements View.OnClickListener {
    /**
     * Static reference to the most recently created instance, assigned at the start of onCreate.
     * The intent helpers pass it as the dialog context, and the product search passes it to
     * OemDomain. Being static, it points to whichever instance last ran onCreate, not necessarily
     * the one handling a click.
     */
    public static YsnClassificationOtherActivity currentInstance = null;
    static final String TAG = YsnClassificationOtherActivity.class.getSimpleName();
    /**
     * Result kind this screen shows, taken from the "type" extra in onCreate and possibly changed
     * there from TEXT to PRODUCT. Both switches in onCreate and the one in onClick key on it. A
     * switch over a null enum throws NullPointerException, so it has to be set before any of them
     * runs.
     */
    public static ClassificationType currentType = null;
    public static boolean isRunning = false;

    /**
     * Copied from the "ReceiveResult" extra, false when absent. In handleBannerClick it picks the
     * system browser when true and the app's own browser action when false.
     */
    protected boolean receiveResult = false;

    /**
     * Counts back presses within the exit window: 0 when idle, 1 after the first press has shown
     * the exit toast. Reaching 2 resets it to 0 and closes the screen.
     */
    int backPressCount = 0;

    private static final String[] phoneTypeLabels = new String[]{
            "home",
            "work",
            "mobile",
    };

    private static final String[] phoneTypeAllLabels = new String[]{
            "home",
            "work",
            "mobile",
            "fax",
            "pager",
            "main",
    };

    private static final String[] addressTypeLabels = new String[]{
            "home",
            "work",
    };

    private static final int[] scanFlags = new int[]{1, 2, 4};

    private static final int[] sizeFactors = new int[]{1, 3, 2, 4, 6, 12};
    private static final int[] pageFlags = new int[]{1, 2};
    protected String pendingTitle;
    protected String pendingText;
    /**
     * Holds the banner image only when the banner branch of onCreate runs (Korean locale) and the
     * layout has the view; otherwise it stays null.
     */
    protected ImageView bannerView;

    /**
     * Static, so the connector built on the last Wi-Fi connect tap stays referenced after onClick
     * returns; each tap replaces it with a freshly built one.
     */
    private static WifiConnector wifiConfigurer;

    /**
     * Reads the app's own versionName through PackageManager. If the lookup throws
     * NameNotFoundException, the empty string set at the start is returned instead. Any Context
     * works, since only its package manager and package name are used.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    /**
     * Formats an event date in the default locale and returns null for a null date. When fullDay
     * is true only the date is shown, in MEDIUM style; otherwise the date and the time of day are
     * both shown in MEDIUM style. So an all-day event shows just its day, while a timed one also
     * shows its time.
     */
    private static String formatDate(boolean fullDay, Date date) {
        if (date == null) {
            return null;
        }

        DateFormat format = fullDay ?
                DateFormat.getDateInstance(DateFormat.MEDIUM) :
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

        return format.format(date);
    }

    /**
     * Adds the extra only when value is non-null and non-empty, so a null or "" value leaves the
     * Intent untouched. Every intent builder in this class uses it for optional text fields.
     */
    private static void putIfNotEmpty(Intent intent, String key, String value) {
        if (value != null && value.length() > 0) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Opens the dialer prefilled with the number via ACTION_DIAL, so the user still confirms the
     * call. The number is appended to "tel:" as given, with no reformatting.
     */
    private void dialNumber(String number) {
        Uri uri = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        try {
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the started activity to be cleared when
            // the task is reset, so relaunching from the launcher returns to this app's screens.
            // Each launch in this class that sits in a try block adds the same flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // When no app handles the intent, the intent-failed message is shown in a dialog
            // instead of letting the exception end the activity. The string is looked up by name
            // through ResourceHelper, like every resource here.
            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
        }
    }

    /**
     * Builds and shows a one-button alert. The OK label comes from the "ysn_button_ok" string of
     * the given context, and OtherDismissListener receives the button click. The method is static
     * so it can take any context; the callers here pass currentInstance.
     */
    private static void showMessageDialog(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(context.getString(ResourceHelper.getResourceId(context.getResources(), "ysn_button_ok", "string")), new OtherDismissListener());
        builder.setMessage(message);
        builder.show();
    }

    /**
     * Opens the contact insert-or-edit screen prefilled with phones, e-mails and an IM handle.
     * Phone number i goes under OemContactKeys.phoneNumberKeys[i] and e-mail i under emailKeys[i].
     * Items beyond the key count are dropped, and a null array counts as empty. Name, phonetic
     * name, postal address, company and job title are passed as null, so putIfNotEmpty leaves them
     * out.
     */
    private void addContact(String[] phoneNumbers, String[] emails, String instantMessenger) {
        Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT", ContactsContract.Contacts.CONTENT_URI);

        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        putIfNotEmpty(intent, ContactsContract.Intents.Insert.NAME, null);
        putIfNotEmpty(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, null);

        // Example: one phone number and three phone keys give min(1, 3) = 1 extra; with
        // phoneNumbers null the count is 0 and the loop never runs. Empty entries inside the range
        // are still skipped by putIfNotEmpty.
        int phoneCount = Math.min(phoneNumbers != null ? phoneNumbers.length : 0, OemContactKeys.phoneNumberKeys.length);
        for (int x = 0; x < phoneCount; x++) {
            putIfNotEmpty(intent, OemContactKeys.phoneNumberKeys[x], phoneNumbers[x]);
        }

        int emailCount = Math.min(emails != null ? emails.length : 0, OemContactKeys.emailKeys.length);
        for (int x = 0; x < emailCount; x++) {
            putIfNotEmpty(intent, OemContactKeys.emailKeys[x], emails[x]);
        }

        ArrayList<ContentValues> data = new ArrayList<ContentValues>();
        if (!data.isEmpty()) {
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }

        StringBuilder aggregatedNotes = new StringBuilder();
        if (aggregatedNotes.length() > 0) {
            putIfNotEmpty(intent, ContactsContract.Intents.Insert.NOTES, aggregatedNotes.substring(1));
        }
        // The IM handle is set only when non-empty; every caller in this class passes null.
        putIfNotEmpty(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);

        putIfNotEmpty(intent, ContactsContract.Intents.Insert.POSTAL, null);
        putIfNotEmpty(intent, ContactsContract.Intents.Insert.COMPANY, null);
        putIfNotEmpty(intent, ContactsContract.Intents.Insert.JOB_TITLE, null);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
        }
    }

    // Describes an ad loading error code
    static String getAdErrorReason(int errorCode) {
        // Codes 0 to 3 map to fixed English phrases and any other code to the empty string. For
        // example, 2 gives "Network Error" and 7 gives "".
        String reason = "";
        switch (errorCode) {
            case 0:
                reason = "Internal error";
                break;
            case 1:
                reason = "Invalid request";
                break;
            case 2:
                reason = "Network Error";
                break;
            case 3:
                reason = "No fill";
                break;
            default:
                break;
        }
        return reason;
    }

    /**
     * Hands the url to the app's own browser action (QrmoaClient.actionBrowser) as a plain "url"
     * extra, tagged with beforeActivity "middlePage" and isOutsideUrl true. It then finishes this
     * screen so Back does not return here. When startActivity throws, finish is skipped and the
     * screen stays open under the error dialog.
     */
    private void openInWebView(String url) {
        Intent intent = new Intent(QrmoaClient.actionBrowser);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra("url", url);
            intent.putExtra("beforeActivity", "middlePage");
            intent.putExtra("isOutsideUrl", true);
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException ignored) {
            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
        }
    }

    /**
     * number is a complete URI such as "smsto:0123" rather than a bare number; callers build the
     * prefix. ACTION_SENDTO with that URI opens a message composer. The body goes in "sms_body"
     * only when non-empty, and "compose_mode" is always set to true.
     */
    private void sendSms(String number, String body) {
        Uri uri = Uri.parse(number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        putIfNotEmpty(intent, "sms_body", body);
        intent.putExtra("compose_mode", true);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
        }
    }

    /**
     * Shares plain text through the system chooser, titled with the "ysn_button_share_app" string.
     * name becomes EXTRA_SUBJECT and contents becomes EXTRA_TEXT, each omitted when null or empty.
     * Because the intent is wrapped in a chooser, the user picks the target app on every share.
     */
    private void shareText(String name, String contents) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        putIfNotEmpty(intent, Intent.EXTRA_SUBJECT, name);
        putIfNotEmpty(intent, Intent.EXTRA_TEXT, contents);
        intent.setType("text/plain");
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(Intent.createChooser(intent, getResources().getText(ResourceHelper.getResourceId(getResources(), "ysn_button_share_app", "string"))));
        } catch (ActivityNotFoundException ignored) {
            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
        }
    }

    /**
     * Reports a banner click and opens its target. Nothing happens when bannerIdx is null or blank
     * after trimming. Otherwise the click URI is built by replacing #oemCd with the OEM code, #pos
     * with "A01" and #idx with the index, and BannerLoadTask runs with "CLICK". url must then be
     * non-null, since it is lowercased directly.
     */
    public final void handleBannerClick(String bannerIdx, String url) {

        if (bannerIdx != null && !"".equals(bannerIdx.trim())) {
            String uri = "http://openapi.banners.example/api/banner/#oemCd/#pos/#idx".replaceAll("#oemCd", QrmoaClient.getOem())
                    .replaceAll("#pos", "A01")
                    .replaceAll("#idx", bannerIdx);

            new BannerLoadTask().execute("CLICK", uri);
            // Lowercasing with Locale.ENGLISH keeps the "mailto:" test independent of the device
            // locale, where the case mapping of letters such as i can differ. mailto links go to a
            // mail composer via ACTION_SENDTO, and this screen stays open.
            if (url.toLowerCase(Locale.ENGLISH).startsWith("mailto:")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } else if (this.receiveResult) {
                Intent brwsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                brwsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(brwsIntent);
            } else {
                // Otherwise the app's own browser gets the url Base64-encoded (Base64.DEFAULT over
                // url.getBytes()) with beforeActivity "capture". openInWebView, by contrast,
                // passes the url unencoded with "middlePage". This screen finishes right after, so
                // Back skips it.
                Intent brwsIntent = new Intent(QrmoaClient.actionBrowser);
                brwsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                brwsIntent.putExtra("url", Base64.encodeToString(url.getBytes(), Base64.DEFAULT));
                brwsIntent.putExtra("beforeActivity", "capture");
                brwsIntent.putExtra("isOutsideUrl", true);
                startActivity(brwsIntent);
                finish();
            }
        }
    }

    /**
     * Results from activities started here are ignored, and the override does not call the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Two-press exit: the first press shows the "ysn_scan_back_close" toast and posts
     * OtherResetRunnable to run 2500 ms later. A second press while the count is 1 resets the
     * count and finishes. The superclass is never called, so a single press never closes the
     * screen on its own.
     */
    @Override
    public void onBackPressed() {
        backPressCount++;
        final Toast msg = Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_scan_back_close", "string"), Toast.LENGTH_SHORT);
        if (backPressCount == 1) {
            msg.show();
            // The Handler is created on the UI thread, where onBackPressed runs, so the runnable
            // is delivered to that thread after the 2500 ms delay.
            new Handler().postDelayed(new OtherResetRunnable(this), 2500);
        } else if (backPressCount == 2) {
            backPressCount = 0;
            msg.cancel();
            finish();
        }
    }

    /**
     * Handles taps on the navigation buttons and on the per-type action buttons. Navigation ids
     * are checked first. Everything else falls into a switch on currentType, where button1 to
     * button4 and shareButton mean different actions for each type. Only the navigation branches
     * set intent, which is started at the end; type actions launch their own activities inline.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Each id is resolved by name through ResourceHelper on every click, so these names must
        // match the ones onCreate uses when wiring the same views. The menu button only toggles
        // the sliding menu and starts nothing.
        if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id")) {
            toggle();
        } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan_shortcut", "id")) {
            // The scan shortcut starts scanning without touching the menu, while the menu entries
            // below toggle the sliding menu before setting their target.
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
        } else {
            // The meaning of each button must stay aligned with the label onCreate gives the same
            // id. For example, button1 dials for TEL but sends an SMS for SMS. button2 copies for
            // EMAIL, CALENDAR, WIFI and GEO, but opens the in-app browser for URI and PRODUCT.
            switch (currentType) {
                case EMAIL_ADDRESS: {
                    // Read once for the compose and add-contact branches; it may be null when the
                    // extra is absent.
                    String address = getIntent().getStringExtra("emailAddress");
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        String emailSubject = getIntent().getStringExtra("emailSubject");
                        String emailBody = getIntent().getStringExtra("emailBody");
                        String uri = "mailto:" + address;
                        // setType below clears the mailto data set here (Intent.setType drops any
                        // data URI). The recipient therefore reaches the mail app only through
                        // EXTRA_EMAIL, which is added when the address is non-null. Subject and
                        // body come from their own extras and are skipped when empty.
                        Intent mailIntent = new Intent(Intent.ACTION_SEND, Uri.parse(uri));
                        if (address != null) {
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                        }
                        putIfNotEmpty(mailIntent, Intent.EXTRA_SUBJECT, emailSubject);
                        putIfNotEmpty(mailIntent, Intent.EXTRA_TEXT, emailBody);
                        mailIntent.setType("text/plain");
                        try {
                            mailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(mailIntent);
                        } catch (ActivityNotFoundException ignored) {
                            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
                        }
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        String emailDisp = getIntent().getStringExtra("emailDisp");
                        // Below HONEYCOMB (API 11) only android.text.ClipboardManager exists, so
                        // the text is set directly and a null value is skipped. From API 11 on,
                        // the content ClipboardManager takes a ClipData labelled "Clip". The same
                        // split recurs in every copy branch below, and the confirmation toast
                        // follows in both paths.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (emailDisp != null) {
                                clipboardManager.setText(emailDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", emailDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }
                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();

                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button3", "id")) {
                        // Opens the contact editor with the address as the only e-mail and no
                        // phone or IM. onCreate makes this button visible only for a non-empty
                        // address.
                        addContact(null, new String[]{address}, null);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        String emailDisp = getIntent().getStringExtra("emailDisp");
                        // Shares the e-mail display text, using the e-mail heading string as the
                        // subject.
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_email", "string")), emailDisp);
                    }
                    break;
                }
                case URI: {
                    // The raw link. Its display form under "uriDisp" is what button3 copies and
                    // shareButton shares.
                    String url = getIntent().getStringExtra("uriUrl");
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        final String uriResult = new URIParsedResult(url, null).getURI();
                        String resultUrl = uriResult;
                        if (uriResult.startsWith("HTTP://")) {
                            resultUrl = "http" + uriResult.substring(4);
                        } else if (uriResult.startsWith("HTTPS://")) {
                            resultUrl = "https" + uriResult.substring(5);
                        }

                        Intent brwsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultUrl));
                        try {
                            brwsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                            startActivity(brwsIntent);
                        } catch (ActivityNotFoundException ignored) {
                            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
                        }
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        // Opens the raw url, without the normalisation above, in the app's own
                        // browser; openInWebView then finishes this screen.
                        openInWebView(url);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button3", "id")) {
                        // Copies "uriDisp", the display form, not the raw link the open buttons
                        // use.
                        String uriDisp = getIntent().getStringExtra("uriDisp");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (uriDisp != null) {
                                clipboardManager.setText(uriDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", uriDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();

                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        String uriDisp = getIntent().getStringExtra("uriDisp");
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_uri", "string")), uriDisp);
                    }

                    break;
                }
                case TEL: {
                    // The raw number drives dial, SMS, copy, contact and share. The display form
                    // "telNumberDisp" is only used for the row in onCreate.
                    String phoneNumber = getIntent().getStringExtra("telNumber");
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        dialNumber(phoneNumber);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        // A null number gives the bare "smsto:" URI, which opens a composer with
                        // no recipient. No body is passed in either case.
                        if (phoneNumber != null) {
                            sendSms("smsto:" + phoneNumber, null);
                        } else {
                            sendSms("smsto:", null);
                        }
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button3", "id")) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (phoneNumber != null) {
                                clipboardManager.setText(phoneNumber);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", phoneNumber);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button4", "id")) {
                        // The number becomes the only phone entry of the new contact.
                        addContact(new String[]{phoneNumber}, null, null);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        // Shares the raw number under the phone heading, the same value the dial
                        // and copy buttons use.
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_contents_phone", "string")), phoneNumber);
                    }
                    break;
                }
                case SMS: {
                    // SMS actions use the raw "smsNumber". A null number becomes "", so the URI is
                    // just "smsto:" and the composer opens with only the body from "smsBody".
                    String phoneNumber = getIntent().getStringExtra("smsNumber");
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        String smsBody = getIntent().getStringExtra("smsBody");
                        sendSms("smsto:" + (phoneNumber != null ? phoneNumber : ""), smsBody);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        // Reached only when onCreate showed button2, which requires a non-empty
                        // number; the same holds for button4 below.
                        dialNumber(phoneNumber);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button3", "id")) {
                        String smsDisp = getIntent().getStringExtra("smsDisp");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (smsDisp != null) {
                                clipboardManager.setText(smsDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", smsDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button4", "id")) {
                        addContact(new String[]{phoneNumber}, null, null);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        String smsDisp = getIntent().getStringExtra("smsDisp");
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_sms", "string")), smsDisp);
                    }

                    break;
                }
                case GEO: {
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        String geoUri = getIntent().getStringExtra("geoUri");
                        // When the geo URI has no "?q=" query (checked case-insensitively), the
                        // display text is appended as one so the map app treats it as a search.
                        // Example: "geo:37.5,127.0" with geoDisp "37.5,127.0" becomes
                        // "geo:37.5,127.0?q=37.5,127.0". A URI that already contains "?q=" is used
                        // unchanged.
                        if (geoUri.toString().toLowerCase(Locale.ENGLISH).indexOf("?q=") == -1) {
                            String geoDisp = getIntent().getStringExtra("geoDisp");
                            geoUri = geoUri + "?q=" + geoDisp;
                        }
                        if (geoUri != null) {
                            Uri uri = Uri.parse(geoUri);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                startActivity(mapIntent);
                            } catch (ActivityNotFoundException ignored) {
                                showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
                            }
                        }
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        String geoDisp = getIntent().getStringExtra("geoDisp");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (geoDisp != null) {
                                clipboardManager.setText(geoDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", geoDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        String geoDisp = getIntent().getStringExtra("geoDisp");
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_geo", "string")), geoDisp);
                    }
                    break;
                }
                case CALENDAR: {
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        // Event fields come from their own extras. Start and end fall back to -1
                        // ms when absent, and attendees may be null.
                        String calendarSummary = getIntent().getStringExtra("calendarSummary");
                        Date start = new Date(getIntent().getLongExtra("calendarStart", -1));
                        Date end = new Date(getIntent().getLongExtra("calendarEnd", -1));
                        boolean allDay = getIntent().getBooleanExtra("calendarAllDay", false);
                        String calendarLocation = getIntent().getStringExtra("calendarLocation");
                        String calendarDescription = getIntent().getStringExtra("calendarDescription");
                        String[] calendarAttendees = getIntent().getStringArrayExtra("calendarAttendees");

                        // The literal extra keys beginTime, endTime, allDay, title, eventLocation
                        // and description are the names the platform calendar provider defines,
                        // and "vnd.android.cursor.item/event" is its event item type. allDay is
                        // added only when true, and attendees go in EXTRA_EMAIL only when present.
                        Intent calendarIntent = new Intent(Intent.ACTION_INSERT);
                        calendarIntent.setType("vnd.android.cursor.item/event");
                        calendarIntent.putExtra("beginTime", start.getTime());
                        if (allDay) {
                            calendarIntent.putExtra("allDay", true);
                        }
                        calendarIntent.putExtra("endTime", end.getTime());
                        calendarIntent.putExtra("title", calendarSummary);
                        calendarIntent.putExtra("eventLocation", calendarLocation);
                        calendarIntent.putExtra("description", calendarDescription);
                        if (calendarAttendees != null) {
                            calendarIntent.putExtra(Intent.EXTRA_EMAIL, calendarAttendees);
                        }
                        try {
                            calendarIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(calendarIntent);

                        } catch (ActivityNotFoundException e) {
                            // When no app handles ACTION_INSERT, the same intent is retried as
                            // ACTION_EDIT, keeping its type, extras and flags. Only if that also
                            // fails is the error dialog shown. addFlags just ORs the same flag in
                            // again.
                            calendarIntent.setAction(Intent.ACTION_EDIT);
                            try {
                                calendarIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                startActivity(calendarIntent);
                            } catch (ActivityNotFoundException ignored) {
                                showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
                            }

                        }

                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        // Copies "calendarDisp", the display text of the event, rather than the
                        // separate fields that button1 sends.
                        String calendarDisp = getIntent().getStringExtra("calendarDisp");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (calendarDisp != null) {
                                clipboardManager.setText(calendarDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", calendarDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "calendarLocationImg", "id")) {
                        // The event location opens as a map search. "geo:0,0?q=" plus the address
                        // asks the map app to search for the text instead of showing the
                        // coordinates 0,0. Nothing happens when the location extra is absent.
                        String address = getIntent().getStringExtra("calendarLocation");
                        if (address != null) {
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + address));
                            try {
                                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                startActivity(mapIntent);
                            } catch (ActivityNotFoundException ignored) {
                                showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
                            }
                        }
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        String calendarDisp = getIntent().getStringExtra("calendarDisp");
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_calendar", "string")), calendarDisp);
                    }
                    break;
                }
                case WIFI: {
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        // Builds ZXing's WifiParsedResult from the extras in its (encryption type,
                        // SSID, password, hidden) order. A new connector is built on every tap,
                        // stored in wifiConfigurer, and given an adapter over the system
                        // WifiManager plus a one-element array holding this network. The long
                        // toast appears before the connect call.
                        String ssid = getIntent().getStringExtra("wifiSsid");
                        String password = getIntent().getStringExtra("wifiPasswd");
                        boolean hidden = getIntent().getBooleanExtra("wifiHidden", false);
                        String type = getIntent().getStringExtra("wifiType");

                        final WifiParsedResult wifiResult = new WifiParsedResult(type, ssid, password, hidden);
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_wifi_changing_network", "string"), Toast.LENGTH_LONG).show();
                        WifiConnectorBuilder wifiBuilder = new WifiConnectorBuilder();
                        wifiConfigurer = wifiBuilder.build();
                        wifiConfigurer.connect(new WifiManagerAdapter(wifiManager), new WifiParsedResult[]{wifiResult});
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        // Copies the whole "wifiDisp" display text, not just the password.
                        String wifiDisp = getIntent().getStringExtra("wifiDisp");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (wifiDisp != null) {
                                clipboardManager.setText(wifiDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", wifiDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button3", "id")) {
                        // Copies only the password. This button is shown only when "wifiHidden" is
                        // false, the same flag that makes onCreate show asterisks instead of the
                        // password.
                        String password = getIntent().getStringExtra("wifiPasswd");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (password != null) {
                                clipboardManager.setText(password);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", password);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        String wifiDisp = getIntent().getStringExtra("wifiDisp");
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_wifi", "string")), wifiDisp);
                    }
                    break;
                }
                case PRODUCT: {
                    // The product text serves as the search query, the copied text and the shared
                    // text alike.
                    String productDisp = getIntent().getStringExtra("productDisp");
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        // ACTION_WEB_SEARCH with the text under SearchManager.QUERY lets the
                        // device's search app run the query.
                        Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                        searchIntent.putExtra(SearchManager.QUERY, productDisp);
                        try {
                            searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(searchIntent);
                        } catch (ActivityNotFoundException ignored) {
                            showMessageDialog(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_msg_intent_failed", "string")), currentInstance);
                        }
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button2", "id")) {
                        String url = "http://www.google." + OemDomain.getDomain(currentInstance) + "/m/search?q=";
                        openInWebView(url + productDisp);
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "button3", "id")) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (productDisp != null) {
                                clipboardManager.setText(productDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", productDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();

                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_product", "string")), productDisp);
                    }
                    break;
                }
                default: {
                    // Covers TEXT and any type not listed above: button1 copies "textDisp" and
                    // shareButton shares it under the text heading.
                    String textDisp = getIntent().getStringExtra("textDisp");
                    if (view.getId() == ResourceHelper.getResourceId(getResources(), "button1", "id")) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (textDisp != null) {
                                clipboardManager.setText(textDisp);
                            }
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", textDisp);
                            clipboardManager.setPrimaryClip(clip);
                        }

                        Toast.makeText(this, ResourceHelper.getResourceId(getResources(), "ysn_msg_copied_to_clipboard", "string"), Toast.LENGTH_SHORT).show();
                    } else if (view.getId() == ResourceHelper.getResourceId(getResources(), "shareButton", "id")) {
                        shareText(getResources().getString(ResourceHelper.getResourceId(getResources(), "ysn_preferences_text", "string")), textDisp);
                    }
                    break;
                }
            }
        }

        // Starting the navigation target and then finishing means the next screen replaces this
        // one rather than stacking on top of it.
        if (intent != null) {
            startActivity(intent);
            finish();
        }

    }

    /**
     * Builds the screen from the launching Intent in a fixed order. setContentView comes before
     * any findViewById, followed by the result type, the header and rows, the sliding menu, the
     * banner or ad, the navigation buttons, the action buttons and share. currentInstance is set
     * first, so any dialog or OEM lookup reached later has a context.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentInstance = this;
        setContentView(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_classification_other", "layout"));
        // Read here once; handleBannerClick later uses it to choose the browser.
        receiveResult = getIntent().getBooleanExtra("ReceiveResult", false);
        // The "type" extra must hold a ClassificationType. If it is absent, currentType is null
        // and the switch below throws NullPointerException.
        currentType = (ClassificationType) getIntent().getSerializableExtra("type");
        if (currentType == ClassificationType.TEXT) {
            String textType = getIntent().getStringExtra("textType");
            // TEXT results from these one-dimensional formats (names as in ZXing's BarcodeFormat)
            // are treated as PRODUCT, so they get search buttons. Example: textType "CODE_128"
            // turns the screen into PRODUCT, while "QR_CODE" or a missing textType keeps TEXT.
            if (textType != null && (textType.equals("CODABAR") || textType.equals("CODE_39") || textType.equals("CODE_93") || textType.equals("CODE_128") || textType.equals("ITF"))) {
                currentType = ClassificationType.PRODUCT;
            }
        }

        // Every branch below sets this header's text and a left-side icon; the 0 arguments mean no
        // top, right or bottom icon. Single-value types fill the TableRowOneLine slot. Multi-field
        // types fill the numbered TableRow1 to TableRow5 slots, each made visible together with
        // its title and content views only when that row is shown.
        TextView tableTopTitleTextView = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableTopTitleTextView", "id"));
        switch (currentType) {
            case TEL: {
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_contents_phone", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_telephone", "drawable"), 0, 0, 0);

                TableRow tableRow = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLine", "id"));
                tableRow.setVisibility(View.VISIBLE);

                TextView tableRowOneContent = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLineTextViewContent", "id"));
                tableRowOneContent.setVisibility(View.VISIBLE);
                // The row shows the display form of the number; the actions in onClick use the raw
                // "telNumber".
                String telNumberDisp = getIntent().getStringExtra("telNumberDisp");

                if (telNumberDisp != null) {
                    tableRowOneContent.setText(telNumberDisp);
                }
                break;
            }
            case SMS: {
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_sms", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_sms", "drawable"), 0, 0, 0);

                // The number row shows the number through PhoneNumberUtils.formatNumber, and the
                // body row uses the shared contents label. Each row appears only when its extra is
                // present.
                String smsNumber = getIntent().getStringExtra("smsNumber");
                if (smsNumber != null) {
                    TableRow tableRow1 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1", "id"));
                    tableRow1.setVisibility(View.VISIBLE);

                    TextView textView1 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewTitle", "id"));
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_contents_phone", "string")));
                    TextView textView1Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewContent", "id"));
                    textView1Content.setVisibility(View.VISIBLE);
                    textView1Content.setText(PhoneNumberUtils.formatNumber(smsNumber));
                }
                String smsBody = getIntent().getStringExtra("smsBody");
                if (smsBody != null) {
                    TableRow tableRow2 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2", "id"));
                    tableRow2.setVisibility(View.VISIBLE);
                    TextView textView2 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewTitle", "id"));
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_contents", "string")));

                    TextView textView2Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewContent", "id"));
                    textView2Content.setVisibility(View.VISIBLE);
                    textView2Content.setText(smsBody);
                }

                break;
            }

            case EMAIL_ADDRESS: {
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_email", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_email", "drawable"), 0, 0, 0);

                // The address row appears for any non-null address, even an empty one, while the
                // subject and body rows below also require a non-empty value.
                String emailAddress = getIntent().getStringExtra("emailAddress");
                if (emailAddress != null) {
                    TableRow tableRow1 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1", "id"));
                    tableRow1.setVisibility(View.VISIBLE);

                    TextView textView1 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewTitle", "id"));
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_contents_email", "string")));
                    TextView textView1Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewContent", "id"));
                    textView1Content.setVisibility(View.VISIBLE);
                    textView1Content.setText(emailAddress);
                }

                String emailSubject = getIntent().getStringExtra("emailSubject");
                if (emailSubject != null && !"".equals(emailSubject)) {
                    TableRow tableRow2 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2", "id"));
                    tableRow2.setVisibility(View.VISIBLE);
                    TextView textView2 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewTitle", "id"));
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_subject", "string")));

                    TextView textView2Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewContent", "id"));
                    textView2Content.setVisibility(View.VISIBLE);
                    textView2Content.setText(emailSubject);
                }
                String emailBody = getIntent().getStringExtra("emailBody");
                if (emailBody != null && !"".equals(emailBody)) {
                    TableRow tableRow3 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3", "id"));
                    tableRow3.setVisibility(View.VISIBLE);
                    TextView textView3 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewTitle", "id"));
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_contents", "string")));
                    TextView textView3Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewContent", "id"));
                    textView3Content.setVisibility(View.VISIBLE);
                    textView3Content.setText(emailBody);

                }
                break;
            }
            case PRODUCT: {
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_product", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_barcode", "drawable"), 0, 0, 0);

                TableRow tableRow = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLine", "id"));
                tableRow.setVisibility(View.VISIBLE);

                TextView tableRowOneContent = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLineTextViewContent", "id"));
                tableRowOneContent.setVisibility(View.VISIBLE);

                String productDisp = getIntent().getStringExtra("productDisp");
                if (productDisp != null) {
                    tableRowOneContent.setText(productDisp);
                }
                break;
            }
            case URI: {
                // With a Korean default locale only, the info area is shown with a fixed HTML
                // message. Html.fromHtml turns its <br> into a line break, and the result is set
                // as a spannable.
                if (Locale.getDefault().getLanguage().equals("ko")) {
                    LinearLayout linear = (LinearLayout) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "LinearLayout2", "id"));
                    linear.setVisibility(View.VISIBLE);
                    TextView qrcodeInfoText = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "qrcodeInfoText", "id"));
                    qrcodeInfoText.setText(Html.fromHtml("지금 스캔하신 QR코드는<br>당사에서 발행한 QR코드가 아닙니다."), TextView.BufferType.SPANNABLE);
                }

                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_uri", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_url", "drawable"), 0, 0, 0);

                // The link row appears when "uriUrl" is present. The safety row below is always
                // shown and starts with the checking text. RedirectResolveTask then runs with this
                // activity and the same url.
                String url = getIntent().getStringExtra("uriUrl");
                if (url != null) {
                    TableRow tableRow1 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1", "id"));
                    tableRow1.setVisibility(View.VISIBLE);
                    TextView textView1 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewTitle", "id"));
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_uri_link", "string")));
                    TextView textView1Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewContent", "id"));
                    textView1Content.setVisibility(View.VISIBLE);
                    textView1Content.setText(url);

                }
                TableRow tableRow3 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3", "id"));
                tableRow3.setVisibility(View.VISIBLE);
                TextView textView3 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewTitle", "id"));
                textView3.setVisibility(View.VISIBLE);
                textView3.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_uri_safety", "string")));
                TextView textView3Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewContent", "id"));
                textView3Content.setVisibility(View.VISIBLE);
                textView3Content.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_uri_checking", "string")));

                new RedirectResolveTask(this).execute(url);
                break;
            }
            case WIFI: {
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_wifi", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_wifi", "drawable"), 0, 0, 0);


                // Rows for SSID, password and security type, each shown only when its extra is
                // present.
                String ssid = getIntent().getStringExtra("wifiSsid");
                if (ssid != null) {
                    TableRow tableRow1 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1", "id"));
                    tableRow1.setVisibility(View.VISIBLE);
                    TextView textView1 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewTitle", "id"));
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_wifi_ssid_label", "string")));
                    TextView textView1Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewContent", "id"));
                    textView1Content.setVisibility(View.VISIBLE);
                    textView1Content.setText(ssid);
                }

                String passwd = getIntent().getStringExtra("wifiPasswd");
                if (passwd != null) {
                    TableRow tableRow2 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2", "id"));
                    tableRow2.setVisibility(View.VISIBLE);
                    TextView textView2 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewTitle", "id"));
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_wifi_passwd_label", "string")));

                    TextView textView2Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewContent", "id"));
                    textView2Content.setVisibility(View.VISIBLE);
                    // With "wifiHidden" true the password row shows ten asterisks instead of the
                    // text, and onCreate also leaves the copy-password button hidden.
                    if (getIntent().getBooleanExtra("wifiHidden", false)) {
                        textView2Content.setText("**********");
                    } else {
                        textView2Content.setText(passwd);
                    }

                }
                String type = getIntent().getStringExtra("wifiType");
                if (type != null) {
                    TableRow tableRow3 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3", "id"));
                    tableRow3.setVisibility(View.VISIBLE);

                    TextView textView3 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewTitle", "id"));
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_wifi_type_label", "string")));

                    TextView textView3Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewContent", "id"));
                    textView3Content.setVisibility(View.VISIBLE);
                    textView3Content.setText(type);

                }

                break;
            }
            case GEO: {
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_geo", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_geo", "drawable"), 0, 0, 0);

                TableRow tableRow = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLine", "id"));
                tableRow.setVisibility(View.VISIBLE);

                TextView tableRowOneContent = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLineTextViewContent", "id"));
                tableRowOneContent.setVisibility(View.VISIBLE);
                String geoDisp = getIntent().getStringExtra("geoDisp");

                if (geoDisp != null) {
                    tableRowOneContent.setText(geoDisp);
                }
                // The map preview goes into this image view and is loaded asynchronously by the
                // image loader below.
                ImageView imageView = (ImageView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "geoImage", "id"));

                // The image loader is configured globally through ImageLoader here, each time a
                // GEO result is opened, before the static map request below.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .displayer(new SimpleBitmapDisplayer())
                        .build();

                // Loader settings: worker threads at NORM_PRIORITY - 2 (5 - 2 = 3) in a pool of 3,
                // and last-in-first-out task order so the newest request runs first. Disc cache
                // file names are MD5 hashes of the image URIs, only one size per image is kept in
                // memory, and debug logging is on.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .defaultDisplayImageOptions(options)
                        .denyCacheImageMultipleSizesInMemory()
                        .threadPoolSize(3)
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .writeDebugLogs()
                        .build();

                ImageLoader.getInstance()
                        .init(config);

                // Options used for the map only. The same "ysn_location_empty" drawable stands in
                // while loading, on failure and for an empty URL. resetViewBeforeLoading clears
                // any previous image first, and results are cached in memory and on disc.
                DisplayImageOptions mapImageOptions = new DisplayImageOptions.Builder()
                        .cacheOnDisc()
                        .cacheInMemory()
                        .resetViewBeforeLoading()
                        .showImageForEmptyUri(ResourceHelper.getResourceId(getResources(), "ysn_location_empty", "drawable"))
                        .showImageOnFail(ResourceHelper.getResourceId(getResources(), "ysn_location_empty", "drawable"))
                        .showImageOnLoading(ResourceHelper.getResourceId(getResources(), "ysn_location_empty", "drawable"))
                        .build();
                // Static map request centred on the display coordinates at zoom 16, 640x640 pixels
                // at scale 2, with one pushpin marker at the same point; "|" separates the marker
                // icon from its location. Example: geoDisp "37.5,127.0" yields center=37.5,127.0
                // and a marker at 37.5,127.0. GeoImageLoadingListener receives this activity and
                // the load callbacks.
                String url = "http://maps.googleapis.com/maps/api/staticmap?center=" + geoDisp
                        + "&zoom=16&size=640x640&scale=2&markers=icon:http://maps.google.com/mapfiles/ms/micons/pink-pushpin.png|"
                        + geoDisp + "&sensor=false";
                ImageLoader.getInstance().displayImage(url, imageView, mapImageOptions, new GeoImageLoadingListener(YsnClassificationOtherActivity.this));

                break;
            }
            case CALENDAR: {
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_calendar", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_calendar", "drawable"), 0, 0, 0);

                // The summary row is optional, the start and end rows always appear, and the
                // location and description rows need a non-empty value.
                String summary = getIntent().getStringExtra("calendarSummary");
                if (summary != null) {
                    TableRow tableRow1 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1", "id"));
                    tableRow1.setVisibility(View.VISIBLE);
                    TextView textView1 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewTitle", "id"));
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_calendar_name", "string")));
                    TextView textView1Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow1TextViewContent", "id"));
                    textView1Content.setVisibility(View.VISIBLE);
                    textView1Content.setText(summary);
                }
                // A missing start falls back to -1 ms, one millisecond before the epoch, which
                // formatDate shows in the local time zone, for example 1 January 1970 or 31
                // December 1969 depending on the zone. The same allDay flag picks date-only or
                // date-and-time format for both start and end.
                Date start = new Date(getIntent().getLongExtra("calendarStart", -1L));
                String startDate = formatDate(getIntent().getBooleanExtra("calendarAllDay", false), start);

                TableRow tableRow2 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2", "id"));
                tableRow2.setVisibility(View.VISIBLE);
                TextView textView2 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewTitle", "id"));
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_calendar_start", "string")));

                TextView textView2Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow2TextViewContent", "id"));
                textView2Content.setVisibility(View.VISIBLE);
                textView2Content.setText(startDate);

                Date end = new Date(getIntent().getLongExtra("calendarEnd", -1L));
                String endDate = formatDate(getIntent().getBooleanExtra("calendarAllDay", false), end);

                TableRow tableRow3 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3", "id"));
                tableRow3.setVisibility(View.VISIBLE);
                TextView textView3 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewTitle", "id"));
                textView3.setVisibility(View.VISIBLE);
                textView3.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_calendar_end", "string")));

                TextView textView3Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow3TextViewContent", "id"));
                textView3Content.setVisibility(View.VISIBLE);
                textView3Content.setText(endDate);

                String location = getIntent().getStringExtra("calendarLocation");
                if (location != null && !"".equals(location)) {
                    TableRow tableRow4 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow4", "id"));
                    tableRow4.setVisibility(View.VISIBLE);
                    TextView textView4 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow4TextViewTitle", "id"));
                    textView4.setVisibility(View.VISIBLE);
                    textView4.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_calendar_location", "string")));

                    TextView textView4Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow4TextViewContent", "id"));
                    textView4Content.setVisibility(View.VISIBLE);
                    textView4Content.setText(location);

                }
                String description = getIntent().getStringExtra("calendarDescription");
                if (description != null && !"".equals(description)) {
                    TableRow tableRow5 = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow5", "id"));
                    tableRow5.setVisibility(View.VISIBLE);

                    TextView textView5 = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow5TextViewTitle", "id"));
                    textView5.setVisibility(View.VISIBLE);
                    textView5.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_calendar_description", "string")));

                    TextView textView5Content = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRow5TextViewContent", "id"));
                    textView5Content.setVisibility(View.VISIBLE);
                    textView5Content.setText(description);
                }
                break;
            }
            default: {
                // TEXT, and any type without its own branch, shows the text heading and its
                // "textDisp" in the single-line row.
                tableTopTitleTextView.setText(YsnClassificationOtherActivity.this.getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_text", "string")));
                tableTopTitleTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getResourceId(getResources(), "ysn_icon_text", "drawable"), 0, 0, 0);

                TableRow tableRow = (TableRow) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLine", "id"));
                tableRow.setVisibility(View.VISIBLE);

                TextView tableRowOneContent = (TextView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "TableRowOneLineTextViewContent", "id"));
                tableRowOneContent.setVisibility(View.VISIBLE);

                String textDisp = getIntent().getStringExtra("textDisp");

                if (textDisp != null) {
                    tableRowOneContent.setText(textDisp);
                }
                break;
            }
        }
        // The sliding menu's behind view is inflated from "ysn_activity_menu".
        // setBehindOffset(100) leaves 100 pixels of this screen visible while the menu is open.
        setBehindContentView(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_activity_menu", "layout"));
        getSlidingMenu().setBehindOffset(100);

        // Banner and ads are only shown while feature flag 128 is off
        if (!QrmoaClient.hasFeature(128L)) {
            // With a Korean default locale the in-house banner fades in and its clicks go to
            // OtherActionClickListener; otherwise an AdView is loaded. Either step is skipped when
            // the layout lacks the view.
            if (Locale.getDefault().getLanguage().equals("ko")) {
                bannerView = (ImageView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_quamero_banner", "id"));
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    Animation fadeIn = AnimationUtils.loadAnimation(this, ResourceHelper.getResourceId(getResources(), "ysn_fadein", "anim"));
                    bannerView.startAnimation(fadeIn);
                    bannerView.setOnClickListener(new OtherActionClickListener(this));
                    // BannerLoadTask runs with "VIEW" and a URI built from the OEM code and
                    // position "A01" only, without the banner index that the click URI in
                    // handleBannerClick carries. OtherHandler receives its result, and bannerView
                    // is passed as the second image target.
                    BannerLoadTask task = new BannerLoadTask();
                    task.setResultHandler(new OtherHandler(this));
                    task.setImageViews(null, bannerView);
                    final String uri = "http://openapi.banners.example/api/banner/#oemCd/#pos".replaceAll("#oemCd", QrmoaClient.getOem())
                            .replaceAll("#pos", "A01");
                    task.execute("VIEW", uri);
                }
            } else {
                AdView adView = (AdView) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_adView", "id"));
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                    // A default AdRequest is loaded, and OtherAdListener, created with this
                    // activity, gets the ad callbacks.
                    adView.setAdListener(new OtherAdListener(this));
                    AdRequest adRequest = new AdRequest.Builder().build();

                    adView.loadAd(adRequest);
                }
            }
        }

        // All six navigation buttons are looked up unconditionally, and both feature-32 branches
        // below call methods on them, so the layout must contain them.
        Button btnMenu = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_btn_menu", "id"));
        Button btnScanShortcut = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_btn_scan_shortcut", "id"));
        Button btnScan = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_btn_scan", "id"));
        Button btnHistory = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_btn_history", "id"));
        Button btnGallery = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_btn_gallery", "id"));
        Button btnHelp = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_btn_help", "id"));

        // When feature 32 is set, the navigation buttons get no click listener and the menu button
        // is hidden, so the other five are left as laid out but do nothing when tapped. When the
        // feature is clear, all six route to onClick.
        if (!QrmoaClient.hasFeature(32L)) {
            btnMenu.setOnClickListener(this);
            btnScanShortcut.setOnClickListener(this);
            btnScan.setOnClickListener(this);
            btnHistory.setOnClickListener(this);
            btnGallery.setOnClickListener(this);
            btnHelp.setOnClickListener(this);
        }
        if (QrmoaClient.hasFeature(32L)) {
            btnMenu.setVisibility(View.GONE);
        }

        // Action buttons per type, whose labels must match the branches in onClick. TEL shows
        // dial, SMS, copy and add contact. SMS shows dial and add contact only for a non-empty
        // number. EMAIL shows add contact only for a non-empty address. WIFI hides copy-password
        // when "wifiHidden" is true.
        switch (currentType) {
            case TEL: {
                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_dial", "string")));
                button1.setOnClickListener(this);

                Button button2 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button2", "id"));
                button2.setVisibility(View.VISIBLE);
                button2.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_sms", "string")));
                button2.setOnClickListener(this);

                Button button3 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button3", "id"));
                button3.setVisibility(View.VISIBLE);
                button3.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button3.setOnClickListener(this);

                Button button4 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button4", "id"));
                button4.setVisibility(View.VISIBLE);
                button4.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_add_contact", "string")));
                button4.setOnClickListener(this);
                break;
            }
            case SMS: {
                // Read once to decide whether the dial and add-contact buttons appear; null and ""
                // both hide them.
                String smsNumber = getIntent().getStringExtra("smsNumber");
                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_sms", "string")));
                button1.setOnClickListener(this);

                if (smsNumber != null && !"".equals(smsNumber)) {
                    Button button2 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button2", "id"));
                    button2.setVisibility(View.VISIBLE);
                    button2.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_dial", "string")));
                    button2.setOnClickListener(this);
                }


                Button button3 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button3", "id"));
                button3.setVisibility(View.VISIBLE);
                button3.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button3.setOnClickListener(this);

                if (smsNumber != null && !"".equals(smsNumber)) {
                    Button button4 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button4", "id"));
                    button4.setVisibility(View.VISIBLE);
                    button4.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_add_contact", "string")));
                    button4.setOnClickListener(this);
                }
                break;
            }
            case EMAIL_ADDRESS: {
                String emailAddress = getIntent().getStringExtra("emailAddress");
                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_email", "string")));
                button1.setOnClickListener(this);

                Button button2 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button2", "id"));
                button2.setVisibility(View.VISIBLE);
                button2.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button2.setOnClickListener(this);

                if (emailAddress != null && !"".equals(emailAddress)) {
                    Button button3 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button3", "id"));
                    button3.setVisibility(View.VISIBLE);
                    button3.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_add_contact", "string")));
                    button3.setOnClickListener(this);
                }
                break;
            }
            // URI and PRODUCT get the same three labels, but in onClick button1 means ACTION_VIEW
            // for a link and ACTION_WEB_SEARCH for a product. button2 opens either the link itself
            // or a search URL in the app's browser.
            case URI:
            case PRODUCT: {
                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_open_browser_search", "string")));
                button1.setOnClickListener(this);

                Button button2 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button2", "id"));
                button2.setVisibility(View.VISIBLE);
                button2.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_inner_browser_search", "string")));
                button2.setOnClickListener(this);

                Button button3 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button3", "id"));
                button3.setVisibility(View.VISIBLE);
                button3.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button3.setOnClickListener(this);
                break;
            }
            case CALENDAR: {
                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_add_calendar", "string")));
                button1.setOnClickListener(this);

                Button button2 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button2", "id"));
                button2.setVisibility(View.VISIBLE);
                button2.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button2.setOnClickListener(this);

                // The location icon is made clickable whether or not a location exists; onClick
                // does nothing with it when the extra is absent.
                ImageView calendarLocationImg = (ImageView) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "calendarLocationImg", "id"));
                calendarLocationImg.setOnClickListener(this);
                break;
            }
            case WIFI: {

                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_wifi", "string")));
                button1.setOnClickListener(this);

                Button button2 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button2", "id"));
                button2.setVisibility(View.VISIBLE);
                button2.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button2.setOnClickListener(this);

                if (!getIntent().getBooleanExtra("wifiHidden", false)) {
                    Button button3 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button3", "id"));
                    button3.setVisibility(View.VISIBLE);
                    button3.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_passwd", "string")));
                    button3.setOnClickListener(this);
                }
                break;
            }
            case GEO: {
                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_button_show_map", "string")));
                button1.setOnClickListener(this);

                Button button2 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button2", "id"));
                button2.setVisibility(View.VISIBLE);
                button2.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button2.setOnClickListener(this);
                break;
            }
            // TEXT and any other type get the copy button only.
            default: {
                Button button1 = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "button1", "id"));
                button1.setVisibility(View.VISIBLE);
                button1.setText(getResources().getString(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "ysn_preferences_copy_to_clipboard_title", "string")));
                button1.setOnClickListener(this);
                break;
            }
        }

        // The share button is wired for every type. Each type case in onClick has a shareButton
        // branch that shares the type's text under its own heading.
        Button shareButton = (Button) findViewById(ResourceHelper.getResourceId(YsnClassificationOtherActivity.this.getResources(), "shareButton", "id"));
        shareButton.setOnClickListener(this);
    }
}
