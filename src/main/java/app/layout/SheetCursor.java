/*
 * Engine extension for a sheet-level object that exposes its worksheet handle, record list and
 * text and accepts integer, boolean and text settings.
 */
package app.layout;

import app.engine.Engine;

public interface SheetCursor extends Engine {
    WorksheetHandle getHandle();

    void setMode(int areaRef3d);

    void setType(int areaType);

    void setLocked(boolean reverseDirection);

    void setReversed(boolean reverseDirection);

    RecordList3 getRecords();

    String getText();

    void setColorIndex(int color);

    void setText(String lastOpenDir);

    void setStyle(int listCmd);

    void setVisible(boolean z);
}
