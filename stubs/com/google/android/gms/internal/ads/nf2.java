// Stand-in for the Play services ads copy of protobuf's ExtensionRegistryLite: the messages parsed
// here have no extensions, so the generated registry (b) is the empty one (c).
package com.google.android.gms.internal.ads;

public final class nf2 {
    public static final nf2 c = new nf2();
    public static final nf2 b = c;
}
