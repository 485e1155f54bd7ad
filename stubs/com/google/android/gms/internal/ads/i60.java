// Stand-in for a Play services ads lookup object the widget layout state carries along (it is
// only stored, copied and cleared there).
package com.google.android.gms.internal.ads;

public class i60 {
}
