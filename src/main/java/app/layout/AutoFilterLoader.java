/*
 * Captures the registry's active sheet at construction and holds a table-info slot that starts
 * null, next to a shared lookup built from seven tag names.
 */
package app.layout;

import app.lookup.EnumMaps;

public final class AutoFilterLoader {

  public Worksheet sheet;
  public static final EnumMaps TAG_NAMES =
      new EnumMaps(
          "autoFilter", "tableColumns", "tableStyleInfo", "sortState", "extLst", "altText", "altTextSummary");
  public DefinedName tableInfo;

  public AutoFilterLoader(Registry registry) {
    super();
    this.sheet = null;
    this.tableInfo = null;
    this.sheet = registry.activeSheet;
  }
}
