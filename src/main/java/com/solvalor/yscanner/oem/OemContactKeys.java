/*
 * Holds the Android contact-insert extra keys as four parallel arrays. Index 0, 1 and 2 are the
 * first, second and third phone or e-mail, and phoneTypeKeys[i] or emailTypeKeys[i] names the type
 * extra for the value under that same index.
 */
package com.solvalor.yscanner.oem;

import android.provider.ContactsContract;

/**
 * The contact-insert keys for up to three phones and three e-mails, with their types.
 */
public final class OemContactKeys {
	public static final String[] phoneNumberKeys = { ContactsContract.Intents.Insert.PHONE,
			ContactsContract.Intents.Insert.SECONDARY_PHONE, ContactsContract.Intents.Insert.TERTIARY_PHONE };
	public static final String[] phoneTypeKeys = { ContactsContract.Intents.Insert.PHONE_TYPE,
			ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE };
	public static final String[] emailKeys = { ContactsContract.Intents.Insert.EMAIL,
			ContactsContract.Intents.Insert.SECONDARY_EMAIL, ContactsContract.Intents.Insert.TERTIARY_EMAIL };
	public static final String[] emailTypeKeys = { ContactsContract.Intents.Insert.EMAIL_TYPE,
			ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE };
}
