// Stand-in for the Google Mobile Ads SDK (AdMob): MediaContent, the video or image of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
