package app.layout;

import app.state.BaseState;

public abstract class AbstractEditor extends BaseState {
  public AbstractEditor() {
    // Every editor is built with state code 7.
    super(7);
  }

  public abstract void setMode(int mode);

  public abstract void setBounds(int row, int col);

  public abstract int getPosition();

  public abstract CellValue4 getSheet();

  public abstract StreamCursor getStyle();

  public abstract Row getFont();

  public abstract void clearCache();
}
