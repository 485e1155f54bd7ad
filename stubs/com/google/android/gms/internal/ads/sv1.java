package com.google.android.gms.internal.ads;

/** An event of an ad overlay: its code (a) and the id of the overlay it concerns (b). */
public interface sv1 {
    int a();
    String b();
}
