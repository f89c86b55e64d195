package com.solvalor.yscanner.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.zxing.Result;
import com.solvalor.yscanner.result.ResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of scans, newest first, kept in SQLite.
 */
public final class HistoryManager {
	private static final String DB_NAME = "ysn_history.db";
	/**
	 * Enforced only by trimHistory; adding an entry does not trim.
	 */
	private static final int MAX_ITEMS = 1000;
	private static final String COLUMNS = "text, format, timestamp, title, url";

	private final SQLiteOpenHelper helper;

	public HistoryManager(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, format TEXT, "
						+ "timestamp INTEGER, title TEXT, url TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** Opens the store, creating it on first use. */
	public void load() {
		helper.getWritableDatabase();
	}

	/** Keeps only the newest MAX_ITEMS entries. */
	public void trimHistory() {
		// AUTOINCREMENT ids only grow, so the highest MAX_ITEMS ids are the newest entries.
		helper.getWritableDatabase().execSQL(
				"DELETE FROM history WHERE id NOT IN (SELECT id FROM history ORDER BY id DESC LIMIT ?)",
				new Object[] { MAX_ITEMS });
	}

	/** Stores a scan; an earlier scan of the same text gives way to it. */
	public void addHistoryItem(Result result, ResultData resultData) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deleting first keeps one row per text. The new row gets a higher id and so moves to the
		// top; the old title and url go with the old row.
		db.delete("history", "text = ?", new String[] { result.getText() });
		ContentValues values = new ContentValues();
		values.put("text", result.getText());
		values.put("format", result.getBarcodeFormat().toString());
		// The time of storing, not the result's own timestamp.
		values.put("timestamp", System.currentTimeMillis());
		db.insert("history", null, values);
	}

	public List<HistoryEntry> getAll() {
		return query(null, null);
	}

	/** The entries whose text or title holds the given text. */
	public List<HistoryEntry> search(String text) {
		// SQLite's LIKE ignores case for ASCII letters only.
		String pattern = "%" + text + "%";
		return query("text LIKE ? OR title LIKE ?", new String[] { pattern, pattern });
	}

	/** The entry at that position in the list, newest first. */
	public HistoryEntry getItem(int position) {
		// Loads the whole list to fetch one entry. A position past the end throws
		// IndexOutOfBoundsException.
		return getAll().get(position);
	}

	/** Removes the entry at that position in the list, newest first. */
	public void remove(int position) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The same id DESC order as the list, so positions match what is shown. A position past
		// the end removes nothing.
		Cursor cursor = db.query("history", new String[] { "id" }, null, null, null, null, "id DESC");
		try {
			if (cursor.moveToPosition(position)) {
				db.delete("history", "id = ?", new String[] { cursor.getString(0) });
			}
		} finally {
			cursor.close();
		}
	}

	/** Records the code type that the result screen decided on; it comes back as the title. */
	public void updateCodeType(String text, String type) {
		ContentValues values = new ContentValues();
		values.put("title", type);
		// Matches by text; addHistoryItem leaves at most one row per text.
		helper.getWritableDatabase().update("history", values, "text = ?", new String[] { text });
	}

	/** Keeps what the result loaders found as the entry's title and URL. */
	public void updateDetails(String text, String title, String url) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("url", url);
		helper.getWritableDatabase().update("history", values, "text = ?", new String[] { text });
	}

	/**
	 * The selection takes its values only through ? placeholders in args, with one arg per
	 * placeholder.
	 */
	private List<HistoryEntry> query(String selection, String[] args) {
		List<HistoryEntry> entries = new ArrayList<HistoryEntry>();
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM history"
				+ (selection == null ? "" : " WHERE " + selection) + " ORDER BY id DESC", args);
		try {
			while (cursor.moveToNext()) {
				entries.add(new HistoryEntry(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
						cursor.getString(3), cursor.getString(4)));
			}
		} finally {
			cursor.close();
		}
		return entries;
	}
}
