package com.sytelin.tuhao_um;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
