/*
 * Binds HistoryEntry objects to rows inflated from a history item layout. Each row shows a type
 * icon chosen from the entry's format name, a title, URL and time, and a delete button tagged with
 * its row position for HistoryDeleteListener. An entry with no Result shows an empty-history
 * string as its title and blank URL and time. HistoryActivity fills and clears this adapter
 * directly.
 */
package com.solvalor.yscanner.history;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.solvalor.yscanner.oem.ResultActionHelper;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

final class HistoryListAdapter extends ArrayAdapter {
	private final Activity activity;

	HistoryListAdapter(final Activity histActivity) {
		// Backed by a new ArrayList, so HistoryActivity's clear and add calls change only this
		// adapter's list.
		super(histActivity, ResourceHelper.getResourceId(
		histActivity.getResources(), "ysn_history_list_item", "layout"),
				new ArrayList());
		this.activity = histActivity;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		LinearLayout itemLayout;
		// Any LinearLayout handed back by the list is reused; otherwise a row is inflated against
		// the parent without being attached, so the parent's layout parameters apply.
		if ((convertView instanceof LinearLayout))
			itemLayout = (LinearLayout) convertView;
		else {
			itemLayout = (LinearLayout) LayoutInflater.from(this.activity)
					.inflate(ResourceHelper.getResourceId(activity.getResources(), "ysn_history_list_item", "layout"), parent, false);
		}

		final HistoryEntry entry = (HistoryEntry) getItem(position);
		final Result result = entry.getResult();

		String resultType = "";
		String resultText = "";
		String url = "";
		String time = "";
		// With no Result, every field but the title stays empty, and the empty type falls through
		// to the barcode icon below.
		if (result != null) {
			resultType = entry.getType();
			resultText = entry.getTitle();
			if (resultText == null) {
				resultText = "No Title";
			}
			url = entry.getUrl();
			// Puts the date on one line and the 24-hour time on the next, in the default time
			// zone; the entry time is passed as a Long, read as epoch milliseconds.
			final SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy.MM.dd\nHH:mm");
			time = dateFormat
					.format(Long.valueOf(entry.getTime()));
		} else {
			final Resources resources = getContext().getResources();
			resultText = resources.getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_history_empty", "string"));
			resources.getString(ResourceHelper.getResourceId(activity.getResources(), "ysn_history_empty_detail", "string"));
		}

		// The format name is matched ignoring case: QR_CODE gets the qrcode drawable, DATA_MATRIX
		// the datacode drawable, and any other name, including an empty one, the barcode drawable.
		if (resultType.equalsIgnoreCase("QR_CODE"))
			((ImageView) itemLayout.findViewById(ResourceHelper.getResourceId(
					activity.getResources(), "ysn_img_history_type", "id"))).
					setImageDrawable(activity.getResources()
							.getDrawable(ResourceHelper.getResourceId(activity.getResources(), "ysn_qrcode", "drawable")));
		else if (resultType.equalsIgnoreCase("DATA_MATRIX"))
			((ImageView) itemLayout.findViewById(ResourceHelper.getResourceId(
				activity.getResources(), "ysn_img_history_type", "id"))).
				setImageDrawable(activity.getResources()
						.getDrawable(ResourceHelper.getResourceId(activity.getResources(), "ysn_datacode", "drawable")));
		else {
			((ImageView) itemLayout.findViewById(ResourceHelper.getResourceId(
					activity.getResources(), "ysn_img_history_type", "id"))).
					setImageDrawable(activity.getResources()
							.getDrawable(ResourceHelper.getResourceId(activity.getResources(), "ysn_barcode", "drawable")));
		}
		final TextView title = (TextView) itemLayout.findViewById(ResourceHelper
		.getResourceId(activity.getResources(), "ysn_history_title", "id"));

		final ParsedResult parsedResult = ResultParser.parseResult(result);
		// The title text is set by bindResultLabel from the fallback text, parsed result and type,
		// not directly here.
		ResultActionHelper.bindResultLabel(this.activity, title, resultText, parsedResult, resultType);

		final TextView urlText= (TextView) itemLayout.findViewById(ResourceHelper
			.getResourceId(activity.getResources(), "ysn_history_url", "id"));
		urlText.setText(url);

		final TextView timeText = (TextView) itemLayout.findViewById(ResourceHelper
			.getResourceId(activity.getResources(), "ysn_history_time", "id"));
		timeText.setText(time);

		final Button deleteButton = (Button) itemLayout
			.findViewById(ResourceHelper.getResourceId(activity.getResources(), "ysn_btn_history_del", "id"));
		// The tag holds the adapter position, which HistoryDeleteListener passes to
		// HistoryManager.remove. A new listener is set on each bind because a reused row may have
		// belonged to another position.
		deleteButton.setTag(Integer.valueOf(position));
		deleteButton.setOnClickListener(new HistoryDeleteListener(this));
		return itemLayout;
	}
}
