/*
 * Makes blocking HTTP calls with 10-second connect and read timeouts. fetch reads a GET body as
 * UTF-8 up to a character limit, and resolve sends a HEAD request that reports one redirect hop
 * without following it. Each call opens its own connection and disconnects it in a finally block.
 */
package com.solvalor.yscanner.oem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Small HTTP helpers for the result loaders.
 */
public final class HttpFetcher {
	private static final int TIMEOUT_MS = 10000;

	/** The start of the body of a successful GET, at most maxChars characters. */
	public static CharSequence fetch(String url, ContentFormat format, int maxChars) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("Accept", format.accept);
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			// Any status other than 200 fails the fetch with an IOException, and no body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Bad HTTP response: " + connection.getResponseCode());
			}
			StringBuilder result = new StringBuilder();
			Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			try {
				char[] buffer = new char[1024];
				int read;
				// Stops once the limit is reached or the stream ends; with maxChars 1500, the
				// first read appends 1024 characters and a second full read is clipped to 476.
				while (result.length() < maxChars && (read = reader.read(buffer)) > 0) {
					result.append(buffer, 0, Math.min(read, maxChars - result.length()));
				}
			} finally {
				reader.close();
			}
			return result;
		} finally {
			connection.disconnect();
		}
	}

	/** Where the URI redirects to, one hop; the URI itself when it does not redirect. */
	public static URI resolve(URI uri) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
		// Redirects are not followed, so the 3xx status and its Location header stay visible.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("HEAD");
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			int status = connection.getResponseCode();
			String location = connection.getHeaderField("Location");
			if (status >= 300 && status < 400 && location != null) {
				try {
					return uri.resolve(new URI(location));
				} catch (URISyntaxException e) {
					return uri;
				}
			}
			return uri;
		} finally {
			connection.disconnect();
		}
	}
}
