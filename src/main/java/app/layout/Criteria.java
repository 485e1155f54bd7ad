/*
 * A filter condition on one column of a sorted list; type selects both the test and the class held
 * in criteria. Type 0 compares cell fill or font colour with a style from the workbook's row
 * cache, 1 runs a SelectableEntry of value tests joined by AND or OR, 2 applies a TileRule to the
 * cell's number, and 3 checks a StringList of texts and date patterns. Type 6, which both
 * constructors set, and any other type match every cell. matches reads the cell through the cursor
 * at valueRef, treating a negative valueRef as an empty cell.
 */
package app.layout;

import app.text.StringUtil;
import app.text.ViewFinder;
import app.util.ListUtil;

public final class Criteria {
  public int type;
  public boolean enabled;
  public int column;
  public Object criteria;
  public final SortedList context;
  public boolean sorted;

  public final void setCriteria(int valueType1, Object value1,
                                boolean combineType,
                                int valueType2, Object value2) {
    // active = true makes every entry have to pass (AND), false makes any passing entry enough
    // (OR), as the type-1 loop in matches shows.
    this.type = 1;

    SelectableEntry criteriaList = new SelectableEntry();
    criteriaList.active = combineType;
    this.criteria = criteriaList;

    CellValueHolder entry1 = new CellValueHolder();
    entry1.setStringValue(valueType1, value1);
    ListUtil.append(entry1, criteriaList.entries);

    // A second value type of 6 means there is no second test, so the list keeps one entry.
    if (valueType2 != 6) {
      CellValueHolder entry2 = new CellValueHolder();
      entry2.setStringValue(valueType2, value2);
      ListUtil.append(entry2, criteriaList.entries);
    }
  }

  public final boolean matches(final Worksheet2 sheet, final StreamCursor cursor,
                               final int valueRef, final CellValue4 reusableValue) {
    Worksheet document = sheet.worksheet;
    CellValue4 refValue;

    switch (this.type) {
      case 0: {
        Options settings = (Options) this.criteria;
        Workbook2 workbook = document.workbook;
        // A style index outside the row cache makes this criterion match every cell via the return
        // true below.
        if (settings.count >= 0 && settings.count < workbook.rowCache.size()) {
          CellFormat2 targetStyle = workbook.rowCache.getAt(settings.count);
          CellFormat2 cellStyle;

          // Without a value reference the style comes from the row through the cursor, or from the
          // sheet's default column style; a negative index falls back to the workbook's default
          // style sheet.
          if (valueRef < 0) {
            if (cursor == null) {
              int styleIndex = sheet.getDefaultColumnStyle(reusableValue.style);
              cellStyle = styleIndex < 0 ?
                  document.workbook.getDefaultStyleSheet() : document.workbook.getStyleSheetAt(styleIndex);
            } else {
              short style = reusableValue.style;
              int styleIndex = Row.readOutlineLevel(cursor);

              if (styleIndex < 0) {
                styleIndex = sheet.getDefaultColumnStyle(style);
                cellStyle = styleIndex < 0 ?
                    document.workbook.getDefaultStyleSheet() : document.workbook.getStyleSheetAt(styleIndex);
              } else {
                cellStyle = document.workbook.getStyleSheetAt(styleIndex);
              }
            }
          } else {
            cellStyle = Cell2.styleOf(sheet, cursor, valueRef);
          }

          if (settings.enabled) {
            // compare cell fill colors
            int kind = targetStyle.kind;
            // Fill kind 1 needs matching foregrounds, kind 0 only needs the cell's kind to be 0,
            // any other kind needs the same kind plus matching foreground and background.
            if (kind == 1 ? cellStyle.kind == 1
                    && cellStyle.foreground.sameColor(targetStyle.foreground, workbook.settings, workbook.settings)
                : kind == 0 ? cellStyle.kind == 0
                : cellStyle.kind == kind
                    && cellStyle.foreground.sameColor(targetStyle.foreground, workbook.settings, workbook.settings)
                    && cellStyle.background.sameColor(targetStyle.background, workbook.settings, workbook.settings)) {
              return true;
            }
          } else {
            // compare font colors; an automatic target matches black text
            boolean automatic = targetStyle.foreground.isAutomatic();
            TextStyle3 font = cellStyle.getFont();
            if (!automatic) {
              return font.color.sameColor(targetStyle.foreground, workbook.settings, workbook.settings);
            }
            // With an automatic target only text whose resolved colour is 0 in its low 24 bits
            // (alpha masked off) matches.
            if ((font.color.resolveColor(workbook.settings).argb & 0xFFFFFF) == 0) {
              return true;
            }
          }

          return false;
        }

        return true;
      }

      case 1: {
        SelectableEntry criteriaList = (SelectableEntry) this.criteria;
        // Under AND the first failing entry returns false; under OR the first passing entry
        // returns true; finishing the loop returns active. Example: OR with results fail, pass
        // returns true at the second entry.
        for (CellValueHolder entry : (Iterable<CellValueHolder>) criteriaList) {
          boolean result;

          // An entry without a cell test counts as passing.
          if (entry.cell == null) {
            result = true;
          } else {
            if (valueRef < 0) {
              result = entry.cell.matches(0, null);
            } else {
              refValue = cursor.readValue(valueRef, 7, reusableValue);
              if (refValue.type == 0) {
                result = entry.cell.matches(0, null);
              } else if (entry.cell.condition.isFormula()) {
                result = entry.cell.matches(4, Cell2.cellValueOf(sheet, cursor, refValue));
              } else {
                CellValue4 targetCell = refValue.resolveReference();
                result = entry.cell.matches(targetCell.type, targetCell.value);
              }
            }
          }

          if (result) {
            if (!criteriaList.active) {
              return true;
            }
          } else if (criteriaList.active) {
            return false;
          }
        }

        return criteriaList.active;
      }

      case 2: {
        TileRule evaluator = (TileRule) this.criteria;
        // Rule 0x16 matches every cell, even one without a value.
        if (evaluator.ruleId == 0x16) {
          return true;
        } else if (valueRef >= 0) {
          refValue = cursor.readValue(valueRef, 7, reusableValue).resolveReference();

          double numericValue;
          // Type 1 is a Double, type 5 wraps a Double (kind 1) or Integer (kind 6), type 6 is an
          // Integer; everything else counts as 0.0.
          if (refValue.type == 1 || refValue.type == 5) {
            switch (refValue.type) {
              case 1: {
                Double doubleRef = (Double) refValue.value;
                numericValue = doubleRef;
                break;
              }

              case 5: {
                BaseShape baseShape = (BaseShape) refValue.value;
                if (baseShape.kind == 1) {
                  Double doubleRef = (Double) baseShape.value;
                  numericValue = doubleRef;
                } else if (baseShape.kind == 6) {
                  Integer intRef = (Integer) baseShape.value;
                  numericValue = ViewFinder.toDouble(intRef);
                } else {
                  numericValue = 0.0;
                }
                break;
              }

              case 6: {
                Integer intRef = (Integer) refValue.value;
                numericValue = ViewFinder.toDouble(intRef);
                break;
              }

              default: {
                numericValue = 0.0;
                break;
              }
            }
          } else if (refValue.type == 6) {
            Integer refInt = (Integer) refValue.value;
            numericValue = refInt;
          } else {
            numericValue = 0.0;
          }

          switch (evaluator.ruleId) {
            case 0: {
              return numericValue > (Double) evaluator.first;
            }

            case 1: {
              return numericValue < (Double) evaluator.first;
            }

            case 4:
            case 0x14:
            case 0x1D: {
              // The number is truncated toward zero before the inclusive range test; e.g. 3.9 with
              // first 1.0 and second 3.0 becomes 3 and matches.
              double intRef = (int) numericValue;
              return intRef >= (Double) evaluator.first &&
                  intRef <= (Double) evaluator.second;
            }

            default: {
              // Remaining rules see the number as a date serial, read with the workbook's 1904
              // setting.
              return evaluator.matches(ErrorValues.fromSerial(numericValue,
                  document.workbook.settings.settings.dateValue.is1904));
            }
          }
        } else {
          return false;
        }
      }

      case 3: {
        StringList cellValues = (StringList) this.criteria;
        if (valueRef < 0) {
          // Empty cells match exactly when the list's ordered flag is set.
          return cellValues.ordered;
        } else {
          CellValue4 targetCell = cursor.readValue(valueRef, 7, reusableValue);

          if (targetCell.type == 0) {
            return cellValues.ordered;
          } else {
            for (Object value : cellValues) {
              // A date pattern applies only to a type 6 or type 1 cell whose evaluation is truthy;
              // its number is read as a date serial and matched.
              if (value instanceof PatternSpec) {
                targetCell = targetCell.resolveReference();
                int resolvedType = targetCell.type;
                if (resolvedType != 6 && resolvedType != 1
                    || !Cell2.evaluateCell(sheet, cursor, targetCell).isTruthy()) {
                  continue;
                }

                double numericValue = targetCell.type == 6 ?
                    ((Integer) targetCell.value).intValue() : ((Double) targetCell.value).doubleValue();
                if (((PatternSpec) value).matches(ErrorValues.fromSerial(
                    numericValue, document.workbook.settings.settings.dateValue.is1904))) {
                  return true;
                }
              } else {
                // Plain entries match when their text equals the cell's display text, ignoring
                // case.
                String patternSpec = ListUtil.toText(value);
                String resolvedValue = Cell2.cellValueOf(sheet, cursor, targetCell);

                if (StringUtil.equalsIgnoreCaseStr(
                    patternSpec, resolvedValue)) {
                  return true;
                }
              }
            }

            return false;
          }
        }
      }

      default: {
        return true;
      }
    }
  }

  /**
   * Produces a one-entry OR list whose entry holds a BlankTest condition, so the outcome is
   * whatever that test returns.
   */
  public final void setNoneMatching() {
    this.type = 1;

    SelectableEntry criteriaList = new SelectableEntry();
    criteriaList.active = false;
    this.criteria = criteriaList;

    CellValueHolder entry = new CellValueHolder();
    entry.setCell(new CursorState2.BlankTest(), 0, null);
    ListUtil.append(entry, criteriaList.entries);
  }

  public Criteria(SortedList context, int column) {
    // Type 6 reaches the default branch of matches, so a new criterion matches every cell until a
    // setter replaces it.
    this.type = 6;
    this.sorted = false;
    this.enabled = true;

    this.column = column;
    this.context = context;
  }

  public Criteria(final SortedList context, final int column, final boolean sorted, final boolean enabled) {
    this.type = 6;
    this.column = column;
    this.context = context;
    this.sorted = sorted;
    this.enabled = enabled;
  }
}
