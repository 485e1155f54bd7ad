/*
 * Reacts when b is called with an s7.i_2 error, as an override on s7.c_2: it logs the error under
 * the tag "checkNative" and hides the four layouts handed in at construction.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class AdFailureHandler extends s7.c_2 {

    public final RelativeLayout primaryLayout;
    public final RelativeLayout secondaryLayout;
    public final LinearLayout linearLayout;
    public final FrameLayout frameLayout;


    public AdFailureHandler(final RelativeLayout ShimmerLayout, final RelativeLayout shimmerLayoutSmall, final LinearLayout ShimmerLayoutMedium, final FrameLayout frameLayout) {
        this.primaryLayout = ShimmerLayout;
        this.secondaryLayout = shimmerLayoutSmall;
        this.linearLayout = ShimmerLayoutMedium;
        this.frameLayout = frameLayout;
    }

    @Override
    public final void b(s7.i_2 adError) {
        Log.e("checkNative", adError.toString());
        // GONE rather than INVISIBLE, so the hidden layouts also give up their space in the
        // parent.
        primaryLayout.setVisibility(View.GONE);
        secondaryLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
    }


}
