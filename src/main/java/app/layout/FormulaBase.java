package app.layout;

import app.util3.CaseInsensitiveHashMap;
import java.util.HashMap;

/**
 * State of one formula parse or write: the workbook and sheet it belongs to, where the formula
 * stands, which kind of formula it is, the operand class asked for (32 reference, 64 value, 96
 * array), the limits of the target format and the first error met.
 */
public abstract class FormulaBase {
    public final Workbook2 workbook;
    public Worksheet sheet;
    /** 0 cell, 1 shared, 2 array formula; 8, 9 and 11 are the pivot table kinds. */
    public int kind;
    public boolean arrayEntered;
    public boolean sharedEntry;
    /** The file format the formula is read from or written to. */
    public int version;
    /** Legacy (BIFF8) limits and forms: 65536 rows and 256 columns. */
    public boolean sharedMode;
    public int maxRow;
    public int maxCol;
    public int baseRow;
    public short baseCol;
    public int valueType = 64;
    public boolean keepClass;
    public boolean arrayContext;
    public boolean arrayFormula;
    public boolean firstFlag = true;
    public boolean secondFlag;
    public boolean serializing;
    public boolean inlineData;
    public boolean relative;
    public boolean absolute;
    public boolean allowExtended = true;
    public boolean allowRanges = true;
    public boolean extended;
    public boolean extendedFunctions;
    public boolean strictCheck;
    public boolean strictMode;
    public boolean inArgument;
    public boolean nameUsed;
    public boolean refErrorPending;
    public boolean needsInit = true;
    public boolean bracketsAllowed = true;
    public boolean volatileFormula;
    public boolean skipNameLookup;
    public boolean r1c1;
    public boolean localized;
    public char listSeparator = ',';
    public char arraySeparator = ',';
    public char rowSeparator = ';';
    public char decimalSeparator = '.';
    public int scope;
    public int rangeMode;
    public String baseDirectory;
    public HashMap bookIndexes;
    public HashMap pendingNames;
    public HashMap userRefs;
    public CaseInsensitiveHashMap cache;
    /** The pivot field record the names of a pivot table formula are looked up in. */
    public Object record;
    public String errorText;

    public FormulaBase(Workbook2 workbook, int kind, boolean arrayEntered, int version, boolean sharedMode) {
        this.workbook = workbook;
        this.kind = kind;
        this.sharedEntry = kind == 1;
        this.arrayEntered = arrayEntered;
        this.arrayFormula = arrayEntered;
        this.version = version;
        this.sharedMode = sharedMode;
        this.maxRow = sharedMode ? 65535 : 1048575;
        this.maxCol = sharedMode ? 255 : 16383;
    }

    public abstract int getKind();

    /** Takes over where the other formula stands and what it has looked up. */
    public final void copyFrom(FormulaBase other) {
        this.sheet = other.sheet;
        this.baseRow = other.baseRow;
        this.baseCol = other.baseCol;
        this.relative = other.relative;
        this.serializing = other.serializing;
        this.baseDirectory = other.baseDirectory;
        this.bookIndexes = other.bookIndexes;
        this.cache = other.cache;
        this.record = other.record;
    }

    /** Keeps the first error met; the caller then gives up the parse. */
    public final void error(CharSequence message) {
        if (this.errorText == null) {
            this.errorText = message.toString();
        }
    }

    public final void initCache() {
        this.cache = new CaseInsensitiveHashMap();
    }

    public final FormulaToken cachedToken(String name) {
        if (this.cache == null) {
            this.cache = new CaseInsensitiveHashMap();
        }
        return (FormulaToken) this.cache.get(name);
    }

    public final TextNode lookupUserRef(String name) {
        return this.userRefs == null ? null : (TextNode) this.userRefs.get(name);
    }

    public void setupCell() {
        this.kind = 0;
    }

    public void setupSharedFormula() {
        this.kind = 1;
    }

    public void setupArrayFormula() {
        this.kind = 2;
    }

    public void setupConditionalFormat() {
        this.kind = 3;
    }

    public void setupChart() {
        this.kind = 4;
    }

    public void setupDefinedName() {
        this.kind = 5;
    }

    public void setupExternalName() {
        this.kind = 6;
    }

    public void setupFilter() {
        this.kind = 7;
    }

    public void setupPivotTable() {
        this.kind = 8;
    }

    public void setupHyperlink() {
        this.kind = 10;
    }

    public void setupDataValidation() {
        this.kind = 12;
    }
}
