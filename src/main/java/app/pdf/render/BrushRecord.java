package app.pdf.render;

import app.layout.Color2;

/**
 * A metafile brush: style 0 solid, 1 none, 2 hatched (hatch gives the pattern of lines),
 * 240 a bitmap pattern; its colour.
 */
public final class BrushRecord extends MetaRecord {
    public int style;
    public Color2 color = Color2.white();
    public int hatch;
    public Object pattern;
}
