package com.pelnovia.potato;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
