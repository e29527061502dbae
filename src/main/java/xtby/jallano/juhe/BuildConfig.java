package xtby.jallano.juhe;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
