package app.layout;

/** A chart part's text settings: notation, link, alignment and the text's flags. */
public interface TextLayoutApi extends SeriesApi {

    WorksheetHandle getHandle();
    void markFrozenNow();
    void setForceStop(boolean flag);
    void setSkipSilence(boolean flag);
    String getFormattedNotation();
    void setLowLatency(boolean flag);
    void setShuffle(boolean flag);
    void setRepeatMode(int mode);
    void setLooping(boolean flag);
    void setScrubbing(boolean flag);
    void setLink(String value);
    void setSeekMode(int value);
    void setVideoScale(int value);
    int getColumnCount();
    void setSurfaceType(int value);
    void setBold(boolean flag);
    void setVisible(boolean flag);
    void setMuted(boolean flag);
    void setUserAgent(String label);
    void setTunneling(boolean flag);
    void setTrackIndex(int value);
    void setAudioMode(int value);
    void setTitle(String title);
    void setVolumeLevel(int value);
    RecordList3 getListeners();
    ValueList getAttributes();
}
