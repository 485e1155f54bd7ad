// Stand-in for the Play services ads video player's default data source (reads files, assets
// and content URIs).
package com.google.android.gms.internal.ads;

public final class fa2 implements v12 {
}
