package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (a host service, not rebuilt here): the status code of a
 * connection to Play services.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
