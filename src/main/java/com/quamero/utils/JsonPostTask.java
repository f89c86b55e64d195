/*
 * Background POST of a log record; execute takes text, format, type and fromCapture.
 * QrmoaClient.buildLogParams turns them into a map. Every map entry becomes a request header, and
 * the path_url entry's value is also the target URL. No body is sent. The reply body comes back as
 * a string: "#error" when there is no entity, or a JSON error object when anything throws.
 * onPostExecute only tries to parse it.
 */
package com.quamero.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.solvalor.yscanner.qrmoa.QrmoaClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * JsonPostTask : async 하게 헤더를 만들어 post 요청 후 응답 문자열 리턴
 */
public final class JsonPostTask extends AsyncTask {

	String text;
	String format;
	String type;
	String fromCapture;

	Context context;

	public JsonPostTask(Context _context) {
		this.context = _context;
	}

	/*
	 * 헤더를 만들어 post 요청
	 */
	private String postJson(String... params) {
		try {
			// params
			text = params[0];
			format = params[1];
			type = params[2];
			fromCapture = params[3];

			HttpClient client = new DefaultHttpClient();

			// 헤더 만들기
			Map<String, String> headerSet = QrmoaClient.buildLogParams(
					text, fromCapture, format, type, context);

			// A map without path_url makes this throw NullPointerException, which the catch turns
			// into the error JSON.
			String requestUrl = headerSet.get("path_url").toString();

			HttpPost post = new HttpPost(requestUrl);
			post.setHeader("Content-Type", "application/json");
			post.setHeader("wcode-api", "true");
			post.setHeader("qrmoa-mobkind", "Android");

			// header 에 값들 넣기
			for (Map.Entry<String, String> m : headerSet.entrySet()) {
				// Map entries are set after the fixed headers, so a map key with the same name
				// replaces that header's value.
				post.setHeader(m.getKey(), m.getValue());
			}
			// http Post
			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();

			String res = null;
			if (resEntity != null)
				res = EntityUtils.toString(resEntity); // contents of data
			else
				res = "#error";
			// Runs only after the body was read into res.
			client.getConnectionManager().shutdown();
			return res;

		} catch (Exception e) {
			e.printStackTrace();
			return String.format("{\"result\":\"%s\"}", "Error");
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return postJson(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onPostExecute(Object result) {

		String res = (String) result;
		try {
			// The parsed object is discarded; the result reaches no caller.
			new JSONObject(res);
		} catch (JSONException e) {
			// consume error and leaves..
		}
	}
}
