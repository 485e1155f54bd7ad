package app.layout;

/**
 * The sheet part of a name's text ("Sheet1", "'My sheet'", "[Book.xlsx]Sheet1", "Book.xlsx") as the
 * workbook's references know it.
 */
public final class SheetRefParser {
    private SheetRefParser() {
    }

    /**
     * {the reference table entry, the book (the workbook's own, or its link), the local sheet or
     * -1}. A book or a sheet of a book not linked yet is added when create is set; otherwise the
     * answer is null.
     */
    public static int[] split(Workbook2 workbook, String sheetRef, boolean create) {
        String ref = sheetRef;
        if (ref.length() > 1 && ref.charAt(0) == '\'' && ref.charAt(ref.length() - 1) == '\'') {
            ref = ref.substring(1, ref.length() - 1).replace("''", "'");
        }
        String bookName = null;
        String sheetName = ref;
        if (ref.startsWith("[")) {
            int close = ref.indexOf(']');
            bookName = ref.substring(1, close);
            sheetName = ref.substring(close + 1);
        } else {
            Worksheet sheet = workbook.getSheetByName(ref);
            if (sheet != null) {
                int index = workbook.sheets.indexOf(sheet);
                int own = workbook.firstSheetIndex;
                return new int[] {workbook.recordTable.getOrAddRecord(own, index, index), own, index};
            }
            // a book named without a sheet: its workbook-level names
            bookName = ref;
            sheetName = "";
        }
        int book = -1;
        ValueList links = workbook.colorPalette;
        for (int i = 0; i < links.size() && book < 0; i++) {
            ExternalLink link = links.getRecord(i);
            if (!link.isSelfRef() && (bookName.equalsIgnoreCase(link.getFileName()) || bookName.equalsIgnoreCase(link.name)
                    || bookName.equals(String.valueOf(i)))) {
                book = i;
            }
        }
        if (book < 0) {
            if (!create) {
                return null;
            }
            ExternalLink link = new ExternalLink(0);
            link.target = bookName;
            book = links.addEntry(link);
        }
        int sheet = 65534;
        if (!sheetName.isEmpty()) {
            ExternalLink link = links.getRecord(book);
            sheet = -1;
            for (int i = 0; link.sheetNames != null && i < link.sheetNames.length && sheet < 0; i++) {
                if (sheetName.equalsIgnoreCase(link.sheetNames[i])) {
                    sheet = i;
                }
            }
            if (sheet < 0) {
                if (!create) {
                    return null;
                }
                link.addSheetName(sheetName);
                sheet = link.sheetNames.length - 1;
            }
        }
        return new int[] {workbook.recordTable.getOrAddRecord(book, sheet, sheet), book, -1};
    }
}
