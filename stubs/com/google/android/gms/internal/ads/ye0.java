// Stand-in for the Play services ads component that a native ad's builder needs second.
package com.google.android.gms.internal.ads;

public class ye0 {
}
