/*
 * Blocking HTTP helper around one DefaultHttpClient. postRequest or getRequest sends a request and
 * keeps the response, and toJson then reads the body and parses it. The request methods return
 * this, so calls chain, as in new ApiRequest().getRequest(url, list).toJson(). Failures inside the
 * request and read steps are caught, with their message stored in errorMessage rather than thrown.
 * toJson falls back to an empty JSONObject.
 */
package com.quamero.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ApiRequest {

	/**
	 * One client per instance, reused by every request made through it.
	 */
	private final HttpClient httpClient;
	private HttpResponse httpResponse;
	private HttpPost httpPost;
	private HttpGet httpGet;
	private ArrayList<NameValuePair> parameters;

	private String responseText = null;
	private String errorMessage = null;
	/**
	 * Thirty seconds in milliseconds, set as the socket timeout before each request.
	 */
	private int timeoutMillis = 1000 * 30;

	public ApiRequest() {
		super();
		this.httpClient = new DefaultHttpClient();
		this.parameters = new ArrayList<NameValuePair>();
	}

	/**
	 * Reads the body as UTF-8 line by line and appends "\n" after each line, so a body "a\r\nb"
	 * becomes "a\nb\n". The text is also kept in responseText. Returns null when there is no
	 * response or reading throws.
	 */
	private final String readResponseBody() {
		if (this.httpResponse != null) {
			try {
				InputStream is = this.httpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "utf-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					Log.d("pnote", line);
				}
				is.close();
				return this.responseText = sb.toString();
			} catch (Exception e) {
				this.errorMessage = e.getMessage();
				Log.e("pnote",
						new StringBuilder()
								.append("Response string buffer error. ")
								.append(e.getMessage()).toString());
			}
		}
		return null;
	}

	/*
	 * api 통신 결과 jsonObject 형 으로 리턴
	 */
	public final JSONObject toJson() {
		// Never returns null. A missing body and a parse error both yield an empty JSONObject.
		JSONObject json = null;
		String strJson = readResponseBody();
		if (strJson != null) {
			Log.d("data.sync", "response >> " + strJson);
		} else {
			Log.d("data.sync", "response >> " + "JSONString is null");
		}
		if (strJson != null) {
			try {
				json = new JSONObject(strJson);
			} catch (JSONException e) {
				this.errorMessage = e.getMessage();
				e.printStackTrace();
			}
		}
		return json != null ? json : new JSONObject();
	}

	/**
	 * Sends the list as a UTF-8 form body, and with a null list the POST goes out with no body.
	 * The raw list is stored as is, so its elements must be NameValuePairs or encoding throws.
	 */
	public final ApiRequest postRequest(String path, ArrayList paramData) {

		Log.d("data.sync", "URL >>" + path);
		this.httpPost = new HttpPost(path);

		// The timeout is set on the client's shared params, so it holds for every later request on
		// this instance.
		this.httpClient.getParams().setParameter("http.socket.timeout",
				timeoutMillis);

		try {
			this.parameters = paramData;
			if (paramData != null) {
				Log.d("data.sync.param", this.parameters.toString());
				this.httpPost.setEntity(new UrlEncodedFormEntity(
						this.parameters, "utf-8"));
			}

			// If execute throws, httpResponse keeps its earlier value, which is null on a new
			// instance.
			this.httpResponse = this.httpClient.execute(this.httpPost);
		} catch (UnsupportedEncodingException e) {
			this.errorMessage = e.getMessage();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			this.errorMessage = e.getMessage();
			e.printStackTrace();
		} catch (Exception e) {
			this.errorMessage = e.getMessage();
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Only a non-empty list changes the URI; otherwise the path is sent as given. For example,
	 * path "/a?x=1" with pair b=2 becomes "/a?x=1&b=2".
	 */
	public final ApiRequest getRequest(String path, ArrayList paramData) {
		this.httpGet = new HttpGet(path);

		this.httpClient.getParams().setParameter("http.socket.timeout",
				timeoutMillis);

		try {
			this.parameters = paramData;

			if (paramData != null && paramData.size() > 0) {
				Log.d("data.sync.param", this.parameters.toString());
				// Every element must be a NameValuePair, or the cast throws. The values are
				// URL-encoded into the query string, after any that the path already has.
				this.httpGet.setURI(new URI(path + (path.indexOf('?') < 0 ? "?" : "&")
						+ URLEncodedUtils.format(this.parameters, "utf-8")));
			}

			this.httpResponse = this.httpClient.execute(this.httpGet);
			return this;
		} catch (UnsupportedEncodingException e) {
			this.errorMessage = e.getMessage();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			this.errorMessage = e.getMessage();
			e.printStackTrace();
		} catch (Exception e) {
			this.errorMessage = e.getMessage();
			// This prints the array reference, not the stack trace lines.
			System.err.println(e.getStackTrace());
		}
		return this;
	}
}
