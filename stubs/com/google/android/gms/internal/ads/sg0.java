// Stand-in for an ad session the web view client reports events for.
package com.google.android.gms.internal.ads;

public class sg0 {
}
