package com.solvalor.yscanner.oem;

/**
 * The kind of content that HttpFetcher asks a server for.
 */
public enum ContentFormat {
	/**
	 * The Accept header value: HTML preferred, with any other type allowed.
	 */
	HTML("text/html,*/*");

	final String accept;

	ContentFormat(String accept) {
		this.accept = accept;
	}
}
