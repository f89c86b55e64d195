/*
 * Background download of one image into one ImageView. execute takes bannerId, linkUrl and the
 * image URL in that order, and only the third is used for the download. onPostExecute sets the
 * bitmap and shows the view, and does nothing when the download or decoding failed.
 */
package com.quamero.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * ImageLoadTask : async 하게 배너이미지 로딩 후 imageView 에 setting
 */
final class ImageLoadTask extends AsyncTask {
	ImageView imageView;
	String imageUrl;
	String bannerId;
	String linkUrl;

	public ImageLoadTask(ImageView _imageView) {
		imageView = _imageView;
	}

	/*
	 * 배너 이미지 로딩
	 */
	private Bitmap loadBannerImage(String... url) {
		bannerId = url[0];
		linkUrl = url[1];
		imageUrl = url[2];
		Bitmap bitmap = null;

		try {
			URL myFileUrl = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();

			InputStream is = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			// Log.e rejects a null message, so an exception with none is logged as "null".
			Log.e("Error", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object... url) {
		// The cast needs the varargs array itself to be a String[], as when execute gets one, like
		// BannerLoadTask passes. Separate String arguments would arrive as Object[], and the cast
		// would throw.
		return loadBannerImage((String[]) url);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
