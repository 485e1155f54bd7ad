/*
 * Interface joining Engine and PanelState without declaring members of its own.
 */
package app.layout;

import app.engine.Engine;

public interface WorkbookView extends Engine, PanelState {




}
