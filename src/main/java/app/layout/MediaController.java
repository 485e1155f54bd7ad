/*
 * Declares a control surface that joins the Engine and ShapeRenderer4 contracts with getters and
 * setters for settings, formats, tracks and renderers. Nothing here carries behaviour or a call
 * order. Implementations decide how each setter takes effect and what the several CellStyle and
 * PanelState getters return.
 */
package app.layout;

import java.util.ArrayList;

public interface MediaController extends app.engine.Engine, ShapeRenderer4 {
    DateValue getTrackSelector();

    /**
     * Takes a slice of the frames array, given by offset and count, together with a
     * caller-supplied list.
     */
    void queueFrames(Color2[] frames, int offset, int count, ArrayList output);

    int getRendererCount();

    app.graphics.IntPair getMetricsCollector();

    void setSurfaceType(int playbackMode);

    int getSessionId();

    boolean isPlaying();

    PanelState getAudioDecoder();

    PanelState getVideoTrack();

    ViewInfo getMediaInfo();

    void setTitle(String title);


    void setVolumeLevel(int level);

    void setPlaybackParams(ImageOptions options);

    void setBufferSize(int size);

    void setAudioMode(int mode);

    LayerList getRenderers();

    void setSkipSilence(boolean skip);


    CellStyle getOutputFormat();

    CellStyle getVideoFormat();


    void setScrubbing(boolean scrubbing);

    CellStyle getAudioFormat();

    void setRepeatMode(int rangeType);

    CellStyle getSubtitleFormat();

    void setScalingMode(int mode);

    void setForceStop(boolean stop);

    void setTunneling(boolean option);

    WorksheetHandle getCurrentPlaybackInfo();

    void setUserAgent(String userAgent);


    void setListener(Chart listener);

    void setPriority(int priority);

    void setPosition(int position);

    void setMuted(boolean muted);


    void setVideoScale(int scale);

    WorksheetHandle getPlaybackInfo();

    void setSpeed(int playbackSpeed);

    WorkbookView getStatus();

    void setTrackIndex(int trackIndex);


    boolean isLoading();

    /**
     * This is the only member whose type comes from outside the app packages.
     */
    com.google.android.gms.internal.ads.q02 getVideoSink();

    PanelState getAudioTrack();

    CellStyle getCurrentFormat();

    ImageOptions getPlaybackParams();

    SheetSettings2 getTrackGroups();

    void setAutoplay(boolean autoPlay);
}
