package app.layout;

/**
 * Relationship type URIs for the Strict OOXML flavour, all under the purl.oclc.org
 * officeDocument/relationships namespace. Each override returns a constant that is matched or
 * written as a relationship Type, so one changed character breaks recognition of that part.
 */
public final class StrictRelationshipTypes extends RelationshipTypes {
	@Override
	public final String comments() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/comments";
	}

	@Override
	public final String externalLink() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink";
	}

	@Override
	public final String externalLinkPath() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLinkPath";
	}

	@Override
	public final String image() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/image";
	}

	@Override
	public final String calcChain() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain";
	}

	@Override
	public final String hyperlink() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink";
	}

	@Override
	public final String chart() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chart";
	}

	@Override
	public final String oleObject() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject";
	}

	@Override
	public final String packageRelationship() {
		// The method name differs from the URI, whose last segment is "package".
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/package";
	}

	@Override
	public final String connections() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/connections";
	}

	@Override
	public final String pivotCacheDefinition() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition";
	}

	@Override
	public final String pivotCacheRecords() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords";
	}

	@Override
	public final String pivotTable() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable";
	}

	@Override
	public final String xmlMaps() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/xmlMaps";
	}

	@Override
	public final String tableSingleCells() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells";
	}

	@Override
	public final String queryTable() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable";
	}

	@Override
	public final String chartUserShapes() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes";
	}

	@Override
	public final String usernames() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/usernames";
	}

	@Override
	public final String revisionHeaders() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders";
	}

	@Override
	public final String revisionLog() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog";
	}

	@Override
	public final String customXml() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXml";
	}

	@Override
	public final String customXmlProps() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps";
	}

	@Override
	public final String extendedProperties() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties";
	}

	/**
	 * Intentionally a no-op: there is no Strict URI for this slot.
	 */
	@Override
	public final void reserved() {
	}

	@Override
	public final String customProperties() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/customProperties";
	}

	/**
	 * Type of the main document part, reached from the package root relationships.
	 */
	@Override
	public final String officeDocument() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument";
	}

	@Override
	public final String sharedStrings() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings";
	}

	@Override
	public final String styles() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/styles";
	}

	/**
	 * Worksheet, chartsheet, dialogsheet and macro sheet parts each have their own type, so any
	 * lookup by type must check all four.
	 */
	@Override
	public final String worksheet() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet";
	}

	@Override
	public final String chartsheet() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet";
	}

	@Override
	public final String dialogsheet() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet";
	}

	@Override
	public final String xlMacrosheet() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/xlMacrosheet";
	}

	@Override
	public final String theme() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/theme";
	}

	@Override
	public final String themeOverride() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride";
	}

	@Override
	public final String drawing() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/drawing";
	}

	@Override
	public final String printerSettings() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/printerSettings";
	}

	@Override
	public final String table() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships/table";
	}
}
