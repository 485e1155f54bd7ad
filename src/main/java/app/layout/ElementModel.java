package app.layout;

import app.engine.Engine;

/** A chart series as the chart model shows it: its kind, parts, points and display settings. */
public interface ElementModel extends Engine, ContainerItem {
    int getType();
    void setType(int type);
    boolean isDualState();
    void setDualState(boolean b);
    void destroy();
    TrackModel obtainTrackA();
    TrackModel obtainTrackB();
    SliceList getChildList();
    DataPoint getVisualChild();
    MediaSource getDocA();
    MediaSource getDocB();
    TimerModel getTimer();
    StateModel getItemState();
    FormatterModel getPlayerState();
    void setOrderIndex(int a);
    void setSelectState(boolean selectState);
    void setFrozen(boolean a);
    void setHidden(boolean a);
    void setPinned(boolean a);
    void setLocked(boolean a);
    void setSealed(boolean a);
    void setVolume(int a);
    void setDepth(int a);
    void setListShowMode(int a);
    void setOptionsVisibility(int a);
    void setStopMode(int a);
    void setSpeed(int a);
    void setTimeout(int a);
    TextInput getInputA();
    void setQuality(int a);
    void setAngle(int a);
    void setRotation(int a);
    void setMaxBitrate(int a);
    TextInput getInputB();
    NodeCollection getHotspots();
    MediaSource getDocC();
    void setValues(int[] a);
    MediaSource getTextDocA();
    MediaSource getTextDocB();
    MediaSource getTemplateDoc();
    void setForced(boolean a);
    void setLevel(int a);
    void setLinked(boolean a);
    void setGrouped(boolean a);
    void setPreview(boolean a);
    void setEnabled(boolean a);
    int getStopMode();
    void setScale(float a);
    void setRotationAngle(double a);
    void applyAttributes(Attributes b);
    void setName(String a);
    String getTitle();

}
