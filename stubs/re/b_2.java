// Stand-in for the scale rating bar's base class (com.willy.ratingbar.BaseRatingBar, under its scrambled
// name re.b_2; the library is not to be had here): a row of stars that reports the rating chosen.
package re;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class b_2 extends LinearLayout {
    /** OnRatingChangeListener: a(bar, rating, fromUser). */
    public interface a_2 {
        void a(b_2 ratingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private static final int FILLED = 0xFFFFC107, EMPTY = 0xFFBDBDBD;
    private a_2 listener;

    /** The stars: plain round placeholders, 40dp each, grey until a touch fills them. */
    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            View star = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(EMPTY);
            star.setBackground(shape);
            addView(star, new LayoutParams(size, size));
        }
    }

    public void setOnRatingChangeListener(a_2 listener) {
        this.listener = listener;
    }

    /** A touch sets as many stars as lie left of it, and fills them. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int rating = (int) Math.max(0, Math.min(STARS, Math.ceil(event.getX() * STARS / getWidth())));
            for (int i = 0; i < STARS; i++) {
                ((GradientDrawable) getChildAt(i).getBackground()).setColor(i < rating ? FILLED : EMPTY);
            }
            if (listener != null) {
                listener.a(this, rating, true);
            }
        }
        return true;
    }
}
