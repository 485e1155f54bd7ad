/*
 * Builds the text of a formula reference: an optional book and sheet prefix ending in '!', then
 * the cell address appended by the reference itself.
 */
package app.layout;

import app.util.ListUtil;

/**
 * Helper class for printing out cell references for stringification
 * or raw formula output
 */
public final class FormulaRefPrinter {

	public final FormulaReference reference;
    public final Worksheet sheet;

    public FormulaRefPrinter(final FormulaReference ptg, final ReferenceWalker walker) {
		this.reference = ptg;
		this.sheet = walker.sheet;
	}

	@Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        RefRange ref = reference.getSheet();
        // A reference without sheet information is printed against the sheet the walker is on.
        if (ref == null) sb.append(sheet.name).append('!');
        else {
        	final Workbook2 book = sheet.workbook.settings.book;
			// Indices are masked to unsigned 16 bits, so -2 compares as 0xFFFE. With both ends at
			// 0xFFFE and an external link of type 5, the current sheet's name is used.
			if ((ref.firstSheet & 0xFFFF) == 0xFFFE
        			&& (ref.lastSheet & 0xFFFF) == 0xFFFE
        			&& book.colorPalette.getExternalLink(ref.bookIndex & 0xFFFF).type == 5) {
        		sb.append(sheet.name).append('!');
        	} else if ((ref.bookIndex & 0xFFFF) == book.firstSheetIndex) {
        		if (ref.firstSheet == ref.lastSheet) {
        			if ((ref.firstSheet & 0xFFFF) < book.getSheetCount())
        				sb.append(book.getSheet(ref.firstSheet & 0xFFFF).name).append('!');
        		} else if ((Math.max(ref.firstSheet, ref.lastSheet) & 0xFFFF) < book.getSheetCount()) {
        			sb.append(book.getSheet(ref.firstSheet & 0xFFFF).name).append(':')
						.append(book.getSheet(ref.lastSheet & 0xFFFF).name).append('!');
        		}
        	} else {
        		// Other books print as "[target]" followed by sheet names, but only when the names
        		// array covers both indices.
        		ExternalLink el = book.colorPalette.getExternalLink(ref.bookIndex & 0xFFFF);
        		// external book name in brackets
        		sb.append('[').append((el.target == null || "".equals(el.target)) ? "" : ExternalLink.quoteName(el.target)).append(']');
        		// Both indices are bounds-checked; a range prints "First:Last!".
        		if (el.sheetNames != null && (Math.max(ref.firstSheet, ref.lastSheet) 
        				& 0xFFFF) < el.sheetNames.length) {
        			sb.append(el.sheetNames[ref.firstSheet & 0xFFFF]);
        			if (ref.firstSheet != ref.lastSheet)
        				sb.append(':').append(el.sheetNames[ref.lastSheet & 0xFFFF]);
        			sb.append('!');
        		}
        	}
        }
        reference.appendAddress(sb);
        return ListUtil.asString(sb);
    }
}
