package com.google.android.gms.internal.ads;

/** A callback the ads code and the engine classes that serve it implement. */
public interface jc0 {
    void v(String description, int errorCode, String failingUrl, boolean loaded);
}
