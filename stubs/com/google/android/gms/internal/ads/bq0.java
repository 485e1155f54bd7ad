// Stand-in for the Play services ads result of rendering an ad (no ad is rendered here).
package com.google.android.gms.internal.ads;

public class bq0 {
}
