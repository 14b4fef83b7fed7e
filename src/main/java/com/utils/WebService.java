/*
 * Opens one HttpURLConnection per call, writes the body, then copies the response into memory 4096
 * bytes at a time before decoding it. Every outcome other than a 2xx body ends in null, and the
 * finally block releases the connection on all paths.
 */
package com.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP(S) requests to the app's servers.
 */
public class WebService {

	/**
	 * Sends body by POST to url and returns the response body as UTF-8 text, or null when the
	 * request fails or the status is not 2xx.
	 */
	public static String POST(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			int status = connection.getResponseCode();
			// Only 2xx statuses pass; a 404 or a 304, for example, returns null before any body is
			// read.
			if (status < 200 || status > 299) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int read;
			while ((read = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, read);
			}
			in.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
