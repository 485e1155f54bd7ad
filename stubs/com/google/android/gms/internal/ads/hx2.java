// Stand-in for the Play services ads video track candidate: a track of a group as one renderer
// supports it, and whether it suits the viewport.
package com.google.android.gms.internal.ads;

public final class hx2 {
    public final int rendererIndex;
    public final h40 group;
    public final int trackIndex;
    public final yw2 parameters;
    public final int support;
    public final boolean withinViewport;

    public hx2(int rendererIndex, h40 group, int trackIndex, yw2 parameters, int support, boolean withinViewport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.withinViewport = withinViewport;
    }
}
