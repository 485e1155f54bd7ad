package app.shape;

import androidx.datastore.preferences.protobuf.t0_2;

import app.holder.Content;
import app.holder.MergePathsContent;
import app.layer.Layer;
import app.log.Logger;
import app.render.BaseLayout;

public final class MergePaths implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        // With merge paths off in the layout, this logs a warning and returns null. Callers must
        // accept a null Content.
        if (!baseLayout.mergePathsEnabled) {
            Logger.warn("Animation contains merge paths but they are disabled.");
            return null;
        }
        return new MergePathsContent(this);
    }

    public MergePaths(String name, int mode, boolean hidden) {
        this.mode = mode;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        return "MergePaths{" +
                "mode=" + t0_2.i(mode) +
                '}';
    }

    public final int mode;
    public final boolean hidden;
}
