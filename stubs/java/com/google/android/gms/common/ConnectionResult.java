// Stand-in for Play services' ConnectionResult: the SUCCESS status code.
package com.google.android.gms.common;

public class ConnectionResult {

	/**
	 * Only SUCCESS here; the library also defines the failure codes.
	 */
	public static final int SUCCESS = 0;
}
