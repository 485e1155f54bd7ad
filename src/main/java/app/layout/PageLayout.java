package app.layout;

/** A laid-out box as a chart shape hands it out. */
public interface PageLayout extends PanelState {
}
