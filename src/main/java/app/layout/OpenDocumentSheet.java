package app.layout;

import app.util.ListUtil;
import app.engine.Engine;

import java.util.ArrayList;
import java.util.HashMap;

public final class OpenDocumentSheet implements Engine {

	public int[] cellIndex;
	
	public Workbook document;
	
	public ArrayList drawObjects;

	public ArrayList formatters;

	public String[] columnNames;

	public HashMap formulaCache;

	public TagBuffer context;

	public ArrayList mergedCells;

	public ArrayList namedRanges;

	public String namespacePrefix;

	public ArrayList rowStyles;

	public ArrayList tables;
	
	public final String version;

	public final boolean enabled;

	/** The workbook's sheet list, and whether formulas are written (OpenFormula). */
	public final Workbook2 workbook;
	public final boolean supportsFormulas;

	public FormulaDecoder stringEncoder;

	public DocumentList styleMap;

	/**
	 * What the export collects before it writes: the font faces, column styles, number styles
	 * (the formatters list), the fonts of header and footer texts, the cell styles and the kind of
	 * value each cell style formats; the defined names and sheet names it changes while writing
	 * (restored afterwards); the export options (the context).
	 */
	/** The font faces are the list the styles part writes them from (namedRanges). */
	public ArrayList fontFaces;
	public ArrayList columnStyles = new ArrayList();
	public ArrayList numberStyles;
	public ArrayList headerFooterFonts = new ArrayList();
	public ArrayList cellStyles = new ArrayList();
	public int[] cellStyleFormats;
	public HashMap savedNames = new HashMap();
	public String[] sheetNameList;
	public TagBuffer options;

	/** The master page of each sheet and the text styles of rich text runs, in the order written. */
	public final ArrayList masterPages = new ArrayList();
	public final ArrayList textStyles = new ArrayList();
	

	public OpenDocumentSheet(Workbook workbook, TagBuffer attributeSet) {
		this.document = workbook;
		this.context = attributeSet;
		this.namedRanges = new ArrayList();
		this.fontFaces = this.namedRanges;
		this.rowStyles = new ArrayList();
		this.styleMap = new DocumentList();
		this.formatters = new ArrayList();
		this.numberStyles = this.formatters;
		this.options = attributeSet;
		this.rowStyles = new ArrayList();
		this.mergedCells = new ArrayList();
		this.drawObjects = new ArrayList();
		new HashMap();
		// One slot per sheet, so workbook.sheetList must already be filled.
		this.columnNames = new String[workbook.sheetList.size()];
		this.sheetNameList = this.columnNames;
		this.formulaCache = new HashMap();
		this.tables = new ArrayList();
		this.stringEncoder = new FormulaDecoder(workbook.sheetList);

		// "1.2" and "of:" match the ODF 1.2 OpenFormula prefix used in formula text.
		this.version = "1.2";
		this.namespacePrefix = "of:";
		this.enabled = true;
		this.workbook = workbook.sheetList;
		this.supportsFormulas = this.enabled;
	}

	// Returns the decoded formula of the cell; a shared formula is decoded from its anchor cell.
	public final String formatCellText(Cell2 cells) {
		byte[] mc = cells.getFormulaBytes();
		if (mc == null) return null;
				
		if (false == this.document.sheetList.sharedFormulas.isShared(mc)) {
			return this.stringEncoder.decodeFormula(cells.getRow(), cells.getColumnIndex(), false, mc);
		}
		// These one-element arrays act as out-parameters; resolveAnchor fills them with the
		// anchor's row and column.
		int[] bounds2Dref = new int[] {0};
		int[] nameRef = new int[] {0};
		this.document.sheetList.sharedFormulas.resolveAnchor(mc, bounds2Dref, nameRef);
		// When this cell is its own anchor, it is reused without a sheet lookup.
		Cell2 formulaCell = (bounds2Dref[0] == cells.getRow() && nameRef[0] == cells.getColumnIndex())
				? cells : cells.sheet.getCell(bounds2Dref[0], nameRef[0]);
		if (formulaCell.isFormula()) {
			BaseShape numeric = formulaCell.getFormula();
			if (null != numeric.formulaBytes) {
				// Decoded at this cell's row and column, not the anchor's. Returns null below if
				// the anchor holds no formula.
				return this.stringEncoder.decodeFormula(cells.getRow(), cells.getColumnIndex(), !numeric.isArrayFormula(), numeric.formulaBytes);
			}
		}
		return null;
	}

	
	
	@Override
	// Drops all references so they can be garbage collected.
	public final void release() {
		// version and enabled are final and survive; any other method called afterwards meets null
		// fields.
		this.context = null;
		this.rowStyles = null;
		this.drawObjects = null;
		this.stringEncoder = null;
		this.mergedCells = null;
		this.formulaCache = null;
		this.namedRanges = null;
		this.namespacePrefix = null;
		this.tables = null;
		this.formatters = null;
		this.styleMap = null;
		this.cellIndex = null;
		this.document = null;
		this.columnNames = null;
	}

	
	/** The general number style of a format number (addNumberFormat). */
	public final void addGeneralStyle(int formatId) {
		addNumberFormat(formatId);
	}

	public final void addNumberFormat(int rows) {
		NumberStyle numberStyle = new NumberStyle();
		ListUtil.append(numberStyle, this.formatters);
		// For example, rows = 3 gives "N3". Nothing here checks for an existing style with that
		// name.
		numberStyle.name = ("N" + rows);
		numberStyle.type = 1;
		
		StyleElement numberStyleElement = new StyleElement(null, 4);
		ListUtil.append(numberStyleElement, numberStyle.children);
		// A minimum of one integer digit keeps the leading zero, so 0.5 shows as "0.5".
		String[] numberAttr = { "min-integer-digits", "1" };
		ListUtil.append(numberAttr, numberStyleElement.attributes);
	}

	
}
