// Stand-in for the Play services ads text track candidate: a track of a group as one renderer
// supports it, with the language of the selected audio.
package com.google.android.gms.internal.ads;

public final class dx2 {
    public final int rendererIndex;
    public final h40 group;
    public final int trackIndex;
    public final yw2 parameters;
    public final int support;
    public final String audioLanguage;

    public dx2(int rendererIndex, h40 group, int trackIndex, yw2 parameters, int support, String audioLanguage) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.audioLanguage = audioLanguage;
    }
}
