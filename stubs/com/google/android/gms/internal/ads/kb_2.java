// Stand-in for the Play services ads network error for a client error (4xx).
package com.google.android.gms.internal.ads;

public final class kb_2 extends bc_2 {
}
