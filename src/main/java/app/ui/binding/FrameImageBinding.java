/*
 * Keeps the frame and image views of a layout; the ConstraintLayout passed to the constructor is
 * accepted but not stored.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameImageBinding {
    public final FrameLayout frameLayout;
    public final ImageView imageView;

    public FrameImageBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, ImageView imageView) {
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }
}
