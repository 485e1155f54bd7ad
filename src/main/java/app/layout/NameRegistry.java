package app.layout;

/**
 * The defined names of a workbook, in record order. A name is found by its text (letter case
 * ignored) and scope: the index of its sheet, or -1 for a name of the whole workbook.
 */
public final class NameRegistry extends ItemList5<NameDefinition> {
    public final Workbook2 workbook;

    public NameRegistry(Workbook2 workbook) {
        this.workbook = workbook;
    }

    public NameDefinition get(int index) {
        return this.items.get(index);
    }

    public NameDefinition getEntry(int index) {
        return get(index);
    }

    public NameDefinition nameAt(int index) {
        return getName(index);
    }

    public NameDefinition getName(int index) {
        return get(index);
    }

    public NameDefinition getDefinition(int index) {
        return get(index);
    }

    /** The index of the name with the sheet's scope, or -1; with global, a workbook-wide name answers when the sheet has none. */
    public int find(int sheetIndex, String name, boolean global) {
        int index = indexIn(sheetIndex, name);
        if (index < 0 && global && sheetIndex != -1) {
            index = indexIn(-1, name);
        }
        return index;
    }

    public int findName(int sheetIndex, String name, boolean global) {
        return find(sheetIndex, name, global);
    }

    /** indexOfName as the function calls look a name up. */
    public int indexOf(int sheetIndex, String name, boolean global) {
        return indexOfName(sheetIndex, name, global);
    }

    public int indexOfName(int sheetIndex, String name, boolean global) {
        return find(sheetIndex, name, global);
    }

    /** The index of the name with the sheet's scope, added when there is none. */
    public int indexOfName(String name, int sheetIndex) {
        int index = indexIn(sheetIndex, name);
        return index >= 0 ? index : add(name, sheetIndex);
    }

    public NameDefinition find(String name, int sheetIndex) {
        int index = indexIn(sheetIndex, name);
        return index < 0 ? null : get(index);
    }

    /** The name with this text in any scope, the first one in record order. */
    public NameDefinition findByName(String name) {
        for (NameDefinition definition : this.items) {
            if (name.equalsIgnoreCase(definition.getName())) {
                return definition;
            }
        }
        return null;
    }

    public NameDefinition lookup(String name) {
        return findByName(name);
    }

    public int add(String name, int sheetIndex) {
        NameDefinition definition = new NameDefinition(this.workbook, name);
        definition.header.offset = sheetIndex + 1;
        this.items.add(definition);
        return this.items.size() - 1;
    }

    public int addName(String name, int sheetIndex) {
        return add(name, sheetIndex);
    }

    /** Adds the definition, or with reuse gives the index of a name of the same text and scope. */
    public int addName(NameDefinition definition, boolean reuse) {
        if (reuse) {
            int index = indexIn(definition.getScope() - 1, definition.getName());
            if (index >= 0) {
                return index;
            }
        }
        this.items.add(definition);
        return this.items.size() - 1;
    }

    private int indexIn(int sheetIndex, String name) {
        for (int i = 0; i < this.items.size(); i++) {
            NameDefinition definition = this.items.get(i);
            if (definition.getScope() == sheetIndex + 1 && name.equalsIgnoreCase(definition.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds a name given as it is written ("Name" or "Sheet1!Name"), for the workbook first, and
     * gives its index; scopeOut[0] is then the index of the sheet it names, or -1.
     */
    public int indexFor(String name, int[] scopeOut) {
        int separator = name.lastIndexOf('!');
        scopeOut[0] = -1;
        if (separator > 0) {
            String sheetName = name.substring(0, separator);
            if (sheetName.length() > 1 && sheetName.startsWith("'") && sheetName.endsWith("'")) {
                sheetName = sheetName.substring(1, sheetName.length() - 1);
            }
            Worksheet sheet = this.workbook.getSheetByName(sheetName);
            if (sheet != null) {
                scopeOut[0] = sheet.sheetIndex;
                name = name.substring(separator + 1);
            }
        }
        return add(name, -1);
    }

    /** Scopes the name at index to a sheet (-1: the workbook). */
    public void addAt(int index, int sheetIndex) {
        get(index).header.offset = sheetIndex + 1;
    }

    /** The workbook's tables by their upper-cased names, which formulas may name as they do names. */
    public final java.util.HashMap<String, DefinedName> tables = new java.util.HashMap<>();

    /** Registers a table under its (upper-cased) name. */
    public void put(String name, DefinedName table) {
        this.tables.put(name, table);
    }
}
