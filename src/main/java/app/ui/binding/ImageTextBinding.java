/*
 * Keeps the image and text views of a layout; the ConstraintLayout constructor argument is
 * accepted but not stored.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextBinding {
    public final ImageView imageView;
    public final TextView textView;

    public ImageTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
