package h3;

import com.airbnb.lottie.LottieDrawable;

/** The animation library's drawable (Lottie's LottieDrawable), as the shape contents name the one they redraw. */
public class BaseLayout extends LottieDrawable {
}
