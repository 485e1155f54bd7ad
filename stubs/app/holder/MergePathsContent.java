package app.holder;

import com.airbnb.lottie.model.content.MergePaths.MergePathsMode;

import app.shape.MergePaths;

/** The content that merges the paths before it: the animation library's merge paths content. */
public final class MergePathsContent extends com.airbnb.lottie.animation.content.MergePathsContent {
    public MergePathsContent(MergePaths mergePaths) {
        super(new com.airbnb.lottie.model.content.MergePaths(null, MergePathsMode.values()[mergePaths.mode - 1],
                mergePaths.hidden));
    }
}
