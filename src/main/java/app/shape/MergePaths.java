/*
 * Describes a merge-paths step by an integer mode and a hidden flag. toContent turns it into the
 * library's MergePathsContent when the drawable allows merge paths. The mode is 1-based on its way
 * into MergePathsMode, and toString formats it through t0_2.mergeModeName.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import androidx.datastore.preferences.protobuf.t0_2;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.MergePathsContent;
import com.airbnb.lottie.model.content.MergePaths.MergePathsMode;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.LottieDrawable;

public final class MergePaths implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // With merge paths off in the drawable, this logs a warning and returns null. Callers must
        // accept a null Content.
        if (!drawable.isMergePathsEnabledForKitKatAndAbove()) {
            Logger.warning("Animation contains merge paths but they are disabled.");
            return null;
        }
        // Mode 1 selects the first MergePathsMode constant. A mode below 1 or past the constant
        // count throws ArrayIndexOutOfBoundsException.
        return new MergePathsContent(new com.airbnb.lottie.model.content.MergePaths(null, MergePathsMode.values()[mode - 1],
                hidden));
    }

    public MergePaths(String name, int mode, boolean hidden) {
        this.mode = mode;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        return "MergePaths{" +
                "mode=" + t0_2.mergeModeName(mode) +
                '}';
    }

    public final int mode;
    public final boolean hidden;
}
