/*
 * Supplies the relationship types of the strict-conformance Office Open XML namespace rather than
 * the transitional one: each override returns a fixed string literal made of the shared namespace
 * prefix plus one part name. A package written or read with these values therefore uses strict
 * relationship types throughout. The class keeps no fields, so clearState has nothing to reset and
 * every call returns the same value.
 */
package app.layout;

public final class StrictRelationshipTypes extends RelationshipTypes {
	@Override
	public final String commentsRelType() {
		// String literals are interned, so every call returns the same String; compare with
		// equals, since strings parsed at run time are separate instances.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/comments";
	}

	@Override
	public final String externalLinkRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink";
	}

	@Override
	public final String externalLinkPathRelType() {
		// Its value starts with externalLinkRelType's value, so only whole-string comparison tells
		// the two apart.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLinkPath";
	}

	@Override
	public final String imageRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/image";
	}

	@Override
	public final String calcChainRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain";
	}

	@Override
	public final String hyperlinkRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink";
	}

	@Override
	public final String chartRelType() {
		// chartUserShapesRelType also begins with this value, so matching by prefix would confuse
		// the two.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chart";
	}

	@Override
	public final String oleObjectRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject";
	}

	@Override
	public final String packageRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/package";
	}

	@Override
	public final String connectionsRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/connections";
	}

	@Override
	public final String pivotCacheDefinitionRelType() {
		// Pivot caches use two types: this one for the definition part and
		// pivotCacheRecordsRelType for the records that definition points to.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition";
	}

	@Override
	public final String pivotCacheRecordsRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords";
	}

	@Override
	public final String pivotTableRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable";
	}

	@Override
	public final String xmlMapsRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/xmlMaps";
	}

	@Override
	public final String tableSingleCellsRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells";
	}

	@Override
	public final String queryTableRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable";
	}

	@Override
	public final String chartUserShapesRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes";
	}

	@Override
	public final String usernamesRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/usernames";
	}

	@Override
	public final String revisionHeadersRelType() {
		// Revision tracking pairs this type for the header list with revisionLogRelType for each
		// log part it references.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders";
	}

	@Override
	public final String revisionLogRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog";
	}

	@Override
	public final String customXmlRelType() {
		// customXmlPropsRelType extends this value, so a prefix test for custom XML would match
		// both.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXml";
	}

	@Override
	public final String customXmlPropsRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps";
	}

	@Override
	public final String extendedPropertiesRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties";
	}

	@Override
	public final void clearState() {
	}

	@Override
	public final String customPropertiesRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customProperties";
	}

	@Override
	public final String officeDocumentRelType() {
		// The type that package-level relationships use to point at the main workbook part.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument";
	}

	@Override
	public final String sharedStringsRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings";
	}

	@Override
	public final String stylesRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/styles";
	}

	@Override
	public final String worksheetRelType() {
		// worksheetRelType, chartsheetRelType, dialogsheetRelType and xlMacrosheetRelType differ
		// only in the final segment, one per sheet kind.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet";
	}

	@Override
	public final String chartsheetRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet";
	}

	@Override
	public final String dialogsheetRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet";
	}

	@Override
	public final String xlMacrosheetRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/xlMacrosheet";
	}

	@Override
	public final String themeRelType() {
		// themeOverrideRelType extends this value; compare whole strings to keep the two apart.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/theme";
	}

	@Override
	public final String themeOverrideRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride";
	}

	@Override
	public final String drawingRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/drawing";
	}

	@Override
	public final String printerSettingsRelType() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/printerSettings";
	}

	@Override
	public final String tableRelType() {
		// tableSingleCellsRelType begins with this value, so match whole strings here too.
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/table";
	}
}
