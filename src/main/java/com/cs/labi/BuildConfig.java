package com.cs.labi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
