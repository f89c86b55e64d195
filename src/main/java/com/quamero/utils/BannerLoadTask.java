/*
 * Background loader for one banner; execute takes a request type and a URL as strings. For "VIEW"
 * it fetches a banner list through ApiRequest, keeps the first item's id and link, and downloads
 * its logo and location images. onPostExecute then sets those images on the views and sends
 * resultHandler a message. For "CLICK" it only posts to the URL. The setters must run before
 * execute, since the background step reads the fields they fill.
 */
package com.quamero.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * BannerLoadTask : async 하게 배너이미지 로딩 후 imageView 에 setting
 */
public final class BannerLoadTask extends AsyncTask {
	private Handler resultHandler;

	private ImageView logoImageView; // 로고 이미지
	private ImageView locImageView;
	private Boolean logoLoadEnabled = false;
	private String bannerId;
	private String linkUrl;
	private Bitmap locImage = null;
	private Bitmap logoImage = null;

	/**
	 * Blocks until the image is read. decodeStream returns null for data it cannot decode, and
	 * connection errors propagate to loadBanner's catch.
	 */
	private static Bitmap downloadBitmap(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		InputStream is = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			is.close();
			conn.disconnect();
		}
	}

	/*
	 * ApiRequest 객체를 생성하여, get 방식으로 배너정보를 로딩한다.
	 */
	private Integer loadBanner(String... params) {
		// Codes: 0 for any exception, 1 for a loaded VIEW, 2 for CLICK.
		try {
			String requestType = params[0];
			String urlRequest = params[1];
			Log.d("@LoadEventTask", String.format("requestType[%s]url[%s]", requestType,
					urlRequest));

			if ("VIEW".equals(requestType)) {
				ApiRequest apiReq = new ApiRequest();
				apiReq.getRequest(urlRequest, new ArrayList());
				JSONObject jresult = apiReq.toJson();
				// toJson never returns null, so an empty reply fails here through getInt throwing
				// on the missing key, which also yields 0.
				if (jresult == null || jresult.getInt("errorCode") != 0)
					throw new Exception("Image not found..");
				JSONArray jArr = jresult.getJSONArray("items");
				Log.d("image", "banner items length >>" + jArr.length());
				if (jArr.length() <= 0)
					throw new Exception("Image not found..");
				// Only the first item is used; a bannerId of 7 becomes "7".
				bannerId = String.valueOf(jArr.getJSONObject(0).getInt("bannerId"));
				linkUrl = jArr.getJSONObject(0).getString("url");
				logoImage = downloadBitmap(jArr.getJSONObject(0).getString("logoImg"));
				locImage = downloadBitmap(jArr.getJSONObject(0).getString("locImg"));

				// The logo task starts only after setLogoLoadEnabled(true). Each ImageLoadTask
				// fetches the same URL again and sets its view when done.
				if (logoLoadEnabled && logoImageView != null) {
					new ImageLoadTask(logoImageView).execute(new String[] {
							bannerId, linkUrl,
							jArr.getJSONObject(0).getString("logoImg") });
				}
				if (locImageView != null) {
					new ImageLoadTask(locImageView).execute(new String[] {
							bannerId, linkUrl,
							jArr.getJSONObject(0).getString("locImg") });
				}
			} else if ("CLICK".equals(requestType)) { // 클릭로그

				ApiRequest apiReq = new ApiRequest();
				// The response body is not read.
				apiReq.postRequest(urlRequest, new ArrayList());

				return new Integer(2);

			}
		} catch (Exception e) {
			Log.d("image", "1>>" + e.getMessage());
			return new Integer(0);
		}
		// An unknown requestType also falls through to 1.
		return new Integer(1);

	}

	public final void setResultHandler(Handler handler) {
		resultHandler = handler;
	}

	public final void setImageViews(ImageView logoImageView,
			ImageView locImageView) {
		this.logoImageView = logoImageView;
		this.locImageView = locImageView;
	}

	public final void setLogoLoadEnabled(Boolean logoLoadEnabled) {
		this.logoLoadEnabled = logoLoadEnabled;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// AsyncTask delivers the arguments as Object[]. Copying into String[] throws
		// ArrayStoreException for a non-String, outside loadBanner's catch.
		return loadBanner(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer resultCode = (Integer) result;

		// Only code 1 touches the views and the handler; 0 and 2 are dropped. For an unknown type,
		// bannerId and linkUrl are still null, so the message reads "null;null".
		if (resultCode == 1) {
			try {
				// 이미지뷰에 로고, loc image를 set해준다.
				if (locImage != null && locImageView != null) {
					locImageView.setImageBitmap(locImage);// 이미지 세팅
					locImageView.setVisibility(View.VISIBLE);
				}

				if (logoImage != null && logoImageView != null) {
					logoImageView.setImageBitmap(logoImage);
					logoImageView.setVisibility(View.VISIBLE);
				}
			} catch (Exception localException) {
			}
			if (resultHandler != null) {
				Message msg = Message.obtain();
				msg.what = resultCode;
				// For example, bannerId "7" and link L give "7;L", with what set to 1.
				msg.obj = String.format("%s;%s", bannerId, linkUrl);
				resultHandler.sendMessage(msg);
			}
		}
	}
}
