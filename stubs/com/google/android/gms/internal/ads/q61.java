// Stand-in for an internal type of the Google Mobile Ads SDK that app.billing.EditorStateHelper
// takes in a constructor and keeps; no member of it is called.
package com.google.android.gms.internal.ads;

public final class q61 {
}
