/*
 * Holds a slicer's settings and its style, kept by setStyleName and getStyleName as either an
 * Integer index for a built-in name or the name string itself. setStyleName maps the lookup's
 * codes 13 to 26 onto indexes 0 to 13, and getStyleName maps those indexes back to names, so the
 * constructor's 0 reads as SlicerStyleLight1.
 */
package app.layout;

public final class SlicerStyle {
    public final ElementList2 owner;
    public Object styleValue;
    public String sourceName;
    public String columnName;
    public String caption;
    public int startRow;
    public int columnCount;
    public int sortOrder;
    public boolean locked = false;
    public int itemCount;
    public String styleName;
    public int version = 1;
    public SheetLayout pivotFilter;
    public int dataVersion = 241300;
    public String styleGuid = "{A8765BA9-456A-4dab-B4F3-ACF838C121DE}";
    /**
     * Built over the cell table of the owner's owner, which must be a Worksheet for the cast to
     * pass.
     */
    public final SlicerCache cache;
    public boolean visible = true;

    public SlicerStyle(ElementList2 owner) {
        this.owner = owner;
        this.styleValue = 0;
        this.cache = new SlicerCache(((Worksheet) owner.owner).getCellTable(), this);
    }

    public final void setStyleName(String name) {
        Object value = name;
        int index;
        // Example: a lookup result of 15 gives index 2, which getStyleName turns into
        // SlicerStyleLight3. Any code outside 13 to 26 gives 14, the mark for a custom name.
        switch (FormulaUtil.enumMaps.lookup(name)) {
            case 13:
                index = 0;
                break;
            case 14:
                index = 1;
                break;
            case 15:
                index = 2;
                break;
            case 16:
                index = 3;
                break;
            case 17:
                index = 4;
                break;
            case 18:
                index = 5;
                break;
            case 19:
                index = 6;
                break;
            case 20:
                index = 7;
                break;
            case 21:
                index = 8;
                break;
            case 22:
                index = 9;
                break;
            case 23:
                index = 10;
                break;
            case 24:
                index = 11;
                break;
            case 25:
                index = 12;
                break;
            case 26:
                index = 13;
                break;
            default:
                index = 14;
                break;
        }
        // built-in styles are kept as their index, custom names as the string itself
        this.styleValue = index != 14 ? Integer.valueOf(index) : value;
    }

    /**
     * Returns null for a null value and a stored string as it is.
     */
    public final String getStyleName() {
        Object object = this.styleValue;
        if (object == null) {
            return null;
        }
        if (object instanceof String) {
            return (String)object;
        }
        // Integers 0 to 13 map to built-in names; any other integer reads as InnerCustom.
        if (object instanceof Integer) {
            int n = (Integer)object;
            object = FormulaUtil.enumMaps;
            switch (n) {
                default: {
                    return "InnerCustom";
                }
                case 13: {
                    return "SlicerStyleDark6";
                }
                case 12: {
                    return "SlicerStyleDark5";
                }
                case 11: {
                    return "SlicerStyleDark4";
                }
                case 10: {
                    return "SlicerStyleDark3";
                }
                case 9: {
                    return "SlicerStyleDark2";
                }
                case 8: {
                    return "SlicerStyleDark1";
                }
                case 7: {
                    return "SlicerStyleOther2";
                }
                case 6: {
                    return "SlicerStyleOther1";
                }
                case 5: {
                    return "SlicerStyleLight6";
                }
                case 4: {
                    return "SlicerStyleLight5";
                }
                case 3: {
                    return "SlicerStyleLight4";
                }
                case 2: {
                    return "SlicerStyleLight3";
                }
                case 1: {
                    return "SlicerStyleLight2";
                }
                case 0: 
            }
            return "SlicerStyleLight1";
        }
        // Any other value must be a TableStyle2, whose definition name is returned.
        return ((TableStyle2)object).definition.name;
    }
}
