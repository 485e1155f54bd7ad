/* Stand-in for the old Android support library, which material-dialogs 0.9.6.0 is built on and which is not served
 * here: the members that library calls, handed on to AndroidX. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
