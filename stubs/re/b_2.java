// Stand-in for the scale rating bar's base class (com.willy.ratingbar.BaseRatingBar, under its scrambled
// name re.b_2; the library is not to be had here): a row of stars that reports the rating chosen.
package re;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class b_2 extends LinearLayout {
    /** OnRatingChangeListener: a(bar, rating, fromUser). */
    public interface a_2 {
        void a(b_2 ratingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private float rating;
    private a_2 listener;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnRatingChangeListener(a_2 listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating, boolean fromUser) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        if (listener != null) {
            listener.a(this, this.rating, fromUser);
        }
    }

    /** A touch sets as many stars as lie left of it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            setRating((float) Math.ceil(event.getX() * STARS / getWidth()), true);
        }
        return true;
    }
}
