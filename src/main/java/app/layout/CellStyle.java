/*
 * Interface for a cell and font style that also acts as an Engine. It hands out related objects
 * such as paint, fill, border, font reference and protection settings. It also takes plain values
 * for alignment, indentation, wrapping, size, font effects, cell position, merging, visibility,
 * locking and naming. Implementations decide how these values are stored and combined.
 */
package app.layout;

import app.engine.Engine;

public interface CellStyle extends Engine {
  ChartElementApi getPaint();

  LabelOptions getFontRef();


  ChartElementApi getFill();

  TextSink getBorder();

  void setAlign(int align);


  void setIndent(int indent);

  void setWrap(boolean wrap);


  void setDepth(int depth);



  void setOffset(double offset);


  double getSize();

  void setHeight(double height);

  void setWidth(double width);

  double getWeight();

  void setStyle(int style);

  void setBold(boolean bold);


  void setUnderline(boolean underline);

  void setStrike(boolean strike);

  void setColumn(int column);

  void setRow(int row);

  void setMerged(boolean merged);

  int getId();

  void setHidden(boolean hidden);


  int getCount();


  int getLevel();


  ChartElementApi getPaintAlt();

  void setScale(double scale);

  boolean isItalic();

  void setName(String name);

  void setQuoted(boolean quoted);

  void setColor(int color);

  SheetSettings2 getProtectionInfo();

  double getDepthValue();

  void setLocked(boolean locked);

  void setVisible(boolean visible);

  boolean isVisible();

  double getRatio();

  double getAngle();

    void setFlags(int labels);
    void setMargin(double axismax);
    void setSelected(boolean rotate);
}
