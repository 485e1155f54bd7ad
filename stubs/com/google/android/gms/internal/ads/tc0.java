// Stand-in for the Play services ads component that a native ad's builder needs first.
package com.google.android.gms.internal.ads;

public class tc0 {
}
