/*
 * Supplies the Strict-conformance OOXML namespace URIs by overriding BaseState's namespace getters
 * with constant strings that share one persistent-URL base. Each getter returns a fixed literal,
 * so results are identical across calls and instances. Four extra accessors at the end forward to
 * the chart, spreadsheet drawing, DrawingML main and relationships getters.
 */
package app.layout;

import ooxml.BaseState;

/**
 * Namespaces of OOXML's file formats.
 */
public final class OoxmlNamespaces extends BaseState {

	public OoxmlNamespaces() {
		super(9);
	}

	@Override
	public final String getRelationshipsNamespace() {
		return "http://purl.oclc.org/ooxml/officeDocument/relationships";
	}

	@Override
	public final String getSpreadsheetMlNamespace() {
		return "http://purl.oclc.org/ooxml/spreadsheetml/main";
	}

	@Override
	public final String getDrawingMlNamespace() {
		return "http://purl.oclc.org/ooxml/drawingml/main";
	}

	@Override
	public final String getSpreadsheetDrawingNamespace() {
		return "http://purl.oclc.org/ooxml/drawingml/spreadsheetDrawing";
	}

	@Override
	public final String getChartNamespace() {
		return "http://purl.oclc.org/ooxml/drawingml/chart";
	}

	@Override
	public final String getCustomXmlNamespace() {
		return "http://purl.oclc.org/ooxml/officeDocument/customXml";
	}

	@Override
	public final String getModel3dNamespace() {
		return "http://purl.oclc.org/ooxml/drawingml/model3d";
	}

	@Override
	public final String getExtendedPropertiesNamespace() {
		return "http://purl.oclc.org/ooxml/officeDocument/extendedProperties";
	}

	@Override
	public final String getDocPropsVTypesNamespace() {
		return "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes";
	}

	@Override
	public final String getCustomPropertiesNamespace() {
		return "http://purl.oclc.org/ooxml/officeDocument/customProperties";
	}

	/**
	 * Forwards to getChartNamespace; both are final, so this alias always returns the same URI as
	 * that override.
	 */
	public final String chartNamespace() {
		return getChartNamespace();
	}

	public final String spreadsheetDrawingNamespace() {
		return getSpreadsheetDrawingNamespace();
	}

	public final String drawingMainNamespace() {
		return getDrawingMlNamespace();
	}

	/**
	 * Like the other three aliases, it adds no logic beyond the call it forwards to.
	 */
	public final String relationshipsNamespace() {
		return getRelationshipsNamespace();
	}
}
