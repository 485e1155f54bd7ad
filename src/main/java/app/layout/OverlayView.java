package app.layout;

/** A chart shape's overlay text frame. */
public interface OverlayView extends SheetSettings2 {
}
