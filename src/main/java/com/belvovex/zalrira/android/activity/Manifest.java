/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code.
 */
package com.belvovex.zalrira.android.activity;

@SuppressWarnings("ALL")
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belvovex.zalrira.android.activity.permission.C2D_MESSAGE";
    }
}
