package org.xutils;

/**
 * Stand-in for the xUtils3 library's BuildConfig (a release build of the library).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
