// Stand-in for what the Play services ads network code runs once a response was delivered.
package com.google.android.gms.internal.ads;

public interface ib_2 extends Runnable {
}
