/*
 * Sets up font lookup state for a drawable: a VariantHolder lock, two empty maps, the ".ttf"
 * extension and an AssetManager taken from the host view's context.
 */
package app.assets;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import app.util.VariantHolder;

import com.airbnb.lottie.utils.Logger;

public final class FontAssets {
    public final VariantHolder lock;
    public final AssetManager assetManager;
    public final HashMap fontMap;
    public final HashMap fontFamilies;
    public final String fontExtension;

    public FontAssets(Drawable.Callback callback) {
        lock = new VariantHolder(0);
        fontMap = new HashMap();
        fontFamilies = new HashMap();
        fontExtension = ".ttf";
        AssetManager assets;
        // Only a View callback gives a context. Any other callback, including null, logs a warning
        // and leaves assetManager null, so code that reads assetManager must allow for null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        } else {
            assets = ((View) callback).getContext().getAssets();
        }
        assetManager = assets;
    }
}
