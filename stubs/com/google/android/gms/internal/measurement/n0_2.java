// Stand-in for a family of commands of the Firebase measurement script engine (see w_2).
package com.google.android.gms.internal.measurement;

public final class n0_2 extends w_2 {
}
