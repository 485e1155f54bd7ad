// Stand-in for the Google Mobile Ads SDK (AdMob): MediaView, where a native ad's media shows.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    private com.google.android.gms.ads.MediaContent mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(com.google.android.gms.ads.MediaContent content) {
        this.mediaContent = content;
    }
}
