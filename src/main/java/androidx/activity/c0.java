package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * An owner that also exposes its back-press dispatcher through g().
 */
public interface c0 extends LifecycleOwner {
    /**
     * Returns the {@link OnBackPressedDispatcher}.
     *
     * @return The OnBackPressedDispatcher.
     */
    OnBackPressedDispatcher g();
}
