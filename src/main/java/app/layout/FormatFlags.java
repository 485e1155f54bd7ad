/*
 * Plain holder of a font's name, size, style switches, colour and label, plus a style entry
 * reference, tied to the Workbook2 it belongs to.
 */
package app.layout;

public final class FormatFlags
{
  public String fontName;
  public int size;
  public boolean bold;
  public boolean italic;
  public boolean hidden;
  public boolean underline;
  public boolean strike;
  public String color;
  public String label;
  public EntryInfo styleRef;
  public final Workbook2 owner;
  
  public FormatFlags(Workbook2 paramWorkbook2)
  {
    owner = paramWorkbook2;
  }
}
