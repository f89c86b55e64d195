/*
 * Background comparison of the installed versionCode with a number from a JSON reply. checkVersion
 * does the blocking work, stores "true" or "false" in the activity's upToDate field and returns
 * that field. onPostExecute then runs on the main thread. It opens the scan screen when the result
 * is "true", and otherwise shows an update dialog whose buttons go to MarketClickListener or
 * SkipUpdateListener. Failures are handed off to LaunchHandler from the catch instead.
 */
package com.quamero.qrmoa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.solvalor.yscanner.lite.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask {
	final QMIntroActivity activity;

	VersionCheckTask(QMIntroActivity activity) {
		this.activity = activity;
	}

	private String checkVersion() {
		String versionUrl = "http://www.version-server.example/qrmoaVer.jsp";
		int version;
		try {
			Context context = this.activity.getApplicationContext();
			PackageManager pm = context.getPackageManager();
			PackageInfo info;
			info = pm.getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode;
			Thread.sleep(100);

			StringBuffer responseText = new StringBuffer(100);
			URL url;
			HttpURLConnection conn;
			InputStream is;

			url = new URL(versionUrl);
			conn = (HttpURLConnection) url.openConnection();

			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setUseCaches(false);
				conn.connect();

				int resCode = conn.getResponseCode();

				// For any status other than 200 the buffer stays empty. Parsing it below then
				// throws, and the catch takes over.
				if (resCode == HttpURLConnection.HTTP_OK) {
					is = conn.getInputStream();

					BufferedReader bufReader = new BufferedReader(
							new InputStreamReader(is));
					String line = null;
					while (true) {
						line = bufReader.readLine();
						if (line == null)
							break;
						responseText.append(line);
					}
					bufReader.close();
				}
				conn.disconnect();
			}
			JSONObject res = new JSONObject(responseText.toString());
			// Up to date when the installed code is at least the server's. For example, 12 against
			// 12 gives "true", and 11 against 12 gives "false".
			this.activity.upToDate = version >= res.getInt("google") ? "true" : "false";
		} catch (Exception e) {
			// On any failure the scan screen is requested through the handler, and the method
			// still returns the field, which is then null.
			this.activity.launchHandler.sendEmptyMessage(0);
		}
		return this.activity.upToDate;

	}

	@Override
	protected final Object doInBackground(Object... args) {
		return checkVersion();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String upToDateResult = (String) result;
		// Null means the check failed, and the handler has already opened the scan screen.
		if (upToDateResult == null) {
			return;
		}

		if (upToDateResult.equals("true")) {
			this.activity.startMain();
			return;
		}

		// Built on currentActivity, which checkUpdate set before starting this task.
		QMIntroActivity
				.showAlertDialog(
						this.activity.currentActivity,
						this.activity.getString(R.string.ysn_intro_notification),
						this.activity.getString(R.string.ysn_intro_update_msg),
						this.activity.getString(R.string.ysn_common_update),
						this.activity.getString(R.string.ysn_common_close),
						new MarketClickListener(this), new SkipUpdateListener(
								this));
	}

}
