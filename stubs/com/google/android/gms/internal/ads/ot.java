// Stand-in for a creator of the ads SDK's native ad views; the app only carries it along.
package com.google.android.gms.internal.ads;

public final class ot {
}
