/*
 * Holds image lookup state for a drawable: a folder path normalised to end in a slash, the map of
 * image assets and the host view's context. When the callback is not a View, it holds an empty map
 * and a null context instead.
 */
package app.assets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

public final class ImageAssets {
    public static final Object LOCK = new Object();
    public final Map<String, LottieImageAsset> images;
    public final String imagesFolder;
    public final Context context;

    public ImageAssets(Drawable.Callback callback, String str, Map map) {
        Context context2;
        // make sure a non-empty folder ends with a slash
        if (!TextUtils.isEmpty(str) && str.charAt(str.length() - 1) != '/') {
            this.imagesFolder = str.concat("/");
        } else {
            this.imagesFolder = str;
        }
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap();
            this.context = null;
            return;
        }
        context2 = ((View) callback).getContext();
        this.context = context2;
        // The caller's map is stored by reference, so later changes to it show up here.
        this.images = map;

    }
}
