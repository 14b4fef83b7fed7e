// Stand-in for Play services' Api: a token naming an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/**
 * Not generic, unlike the library's Api<O extends Api.ApiOptions>.
 */
public final class Api {
}
