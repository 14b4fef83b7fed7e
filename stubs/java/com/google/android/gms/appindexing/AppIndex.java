// Stand-in for Play services' App Indexing AppIndex: the API token added to a GoogleApiClient.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

	public static final Api API = new Api();

	private AppIndex() {
	}
}
