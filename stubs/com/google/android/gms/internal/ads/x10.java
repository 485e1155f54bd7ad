// Stand-in for the ads SDK's ad loader builder service, as the remote module gives it; the app only carries it along.
package com.google.android.gms.internal.ads;

public final class x10 {
}
