// Stand-in for the Play services ads video player's period of a timeline: its uid.
package com.google.android.gms.internal.ads;

public final class y10 {
    public Object uid;
}
