// Stand-in for the Play services ads copy of Tink's Parameters: the base of the key parameter
// classes its parameter parsers build.
package com.google.android.gms.internal.ads;

public abstract class f42 {
}
