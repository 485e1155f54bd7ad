// Stand-in for com.willy.ratingbar.ScaleRatingBar (the library is not to be had here): the rating bar of
// the rate-us dialog, built on the base stand-in re.b_2.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends re.b_2 {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
