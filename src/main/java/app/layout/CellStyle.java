package app.layout;

import app.engine.Engine;

/**
 * Formatting state of a cell or text run, such as font, paint, fill, border, alignment, size,
 * protection and visibility, exposed as getters and setters.
 */
public interface CellStyle extends Engine {
  ChartElementApi getPaint();

  FontRef getFontRef();

  FormatInfo getFormat();

  ChartElementApi getFill();

  BorderInfo getBorder();

  void setAlign(int align);

  void setVAlign(int align);

  void setIndent(int indent);

  void setWrap(boolean wrap);

  void setAngle(double angle);

  void setDepth(int depth);

  int getIndex();

  void setSpan(int span);

  void setOffset(double offset);

  void setSize(double size);

  double getSize();

  void setHeight(double height);

  void setWidth(double width);

  double getWeight();

  void setStyle(int style);

  void setBold(boolean bold);

  void setItalic(boolean italic);

  void setUnderline(boolean underline);

  void setStrike(boolean strike);

  void setColumn(int column);

  void setRow(int row);

  void setMerged(boolean merged);

  int getId();

  void setHidden(boolean hidden);

  int getPriority();

  int getCount();

  void setLevel(int level);

  int getLevel();

  void setFlag(boolean flag);

  ChartElementApi getPaintAlt();

  void setScale(double scale);

  boolean isItalic();

  void setName(String name);

  void setQuoted(boolean quoted);

  void setColor(int color);

  ProtectionInfo getProtectionInfo();

  double getDepthValue();

  void setLocked(boolean locked);

  void setVisible(boolean visible);

  boolean isVisible();

  double getRatio();

  double getAngle();
}
