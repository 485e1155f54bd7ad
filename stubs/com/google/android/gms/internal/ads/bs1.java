// Stand-in for the Play services ads latency reporter: d() and e() are told how long a step took,
// e with the failure text too; the last report is kept. e (static) is the reporting level.
package com.google.android.gms.internal.ads;

public class bs1 {
    public static int e;
    public int lastStep;
    public long lastMillis;
    public String lastError;

    public void d(int step, long millis) {
        e(step, millis, null, null, null);
    }

    public void e(int step, long millis, Object request, Object response, String error) {
        lastStep = step;
        lastMillis = millis;
        lastError = error;
    }
}
