package com.example.ffwbdfapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
