// Stand-in for the Play services ads copy of Tink's Key: the base of the key classes its
// serializers write and its parsers build.
package com.google.android.gms.internal.ads;

public abstract class j20 {
}
