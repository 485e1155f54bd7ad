// Stand-in for a value of the Firebase measurement script engine.
package com.google.android.gms.internal.measurement;

public interface o_2 {
}
