// Stand-in for a family of commands of the Firebase measurement script engine (see w_2); this one
// takes the commands no family lists.
package com.google.android.gms.internal.measurement;

public final class k0_2 extends w_2 {
}
