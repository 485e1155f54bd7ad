// Stand-in for the Firebase measurement defaults the chart code keeps a copy of.
package com.google.android.gms.internal.measurement;

public final class u9_2 {
}
