package de.dorrito.Mall91;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.dorrito.ECElcp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "lcp";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "2.1";
}
