/*
 * Supplies the fixed relationship-type URIs of the Office Open XML package format by overriding
 * each getter of RelationshipTypes with a string literal. Every value except the macrosheet one
 * shares the transitional officeDocument/2006/relationships namespace; strict-conformance packages
 * use a different namespace and would not match these strings. The class holds no fields, so any
 * two instances return identical values and clearState has nothing to reset.
 */
package app.layout;

public final class OfficeRelationshipTypes extends RelationshipTypes
{
    /**
     * Names the relationship from the package root to the main workbook part; the
     * custom-properties and extended-properties types below are also package-level, while the rest
     * link one part to another.
     */
    @Override
    public final String officeDocumentRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
    }

    @Override
    public final String stylesRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles";
    }

    @Override
    public final String connectionsRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections";
    }

    @Override
    public final String worksheetRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet";
    }

    @Override
    public final String chartRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart";
    }

    @Override
    public final String themeRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
    }

    @Override
    public final String sharedStringsRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings";
    }

    /**
     * Hyperlink relationships usually point to an external target rather than to a part inside the
     * package.
     */
    @Override
    public final String hyperlinkRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
    }

    @Override
    public final String calcChainRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain";
    }

    @Override
    public final String tableRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table";
    }

    @Override
    public final String revisionLogRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog";
    }

    @Override
    public final String drawingRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing";
    }

    @Override
    public final String externalLinkRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink";
    }

    @Override
    public final String imageRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
    }

    @Override
    public final String oleObjectRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject";
    }

    /**
     * Points to an embedded package part, such as an embedded document, rather than to a part of
     * the workbook's own schema.
     */
    @Override
    public final String packageRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package";
    }

    @Override
    public final String revisionHeadersRelType()
    {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders";
    }

    @Override
    public final String usernamesRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames";
    }

    @Override
    public final String printerSettingsRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings";
    }

    /**
     * Used from an external link part to the outside workbook it refers to, which normally sits
     * outside the package.
     */
    @Override
    public final String externalLinkPathRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath";
    }

    /**
     * Empty because there is no cached or mutable state: every getter returns a literal.
     */
    @Override
    public final void clearState() {
    }

    @Override
    public final String tableSingleCellsRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells";
    }

    @Override
    public final String queryTableRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable";
    }

    @Override
    public final String chartsheetRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet";
    }

    /**
     * customXml links the workbook to a custom XML data part, and customXmlProps then links that
     * part to its own properties part, so the two are used in that order.
     */
    @Override
    public final String customXmlRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";
    }

    @Override
    public final String customXmlPropsRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps";
    }

    @Override
    public final String pivotTableRelType() { return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable"; }

    @Override
    public final String dialogsheetRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet";
    }

    /**
     * The only value outside the shared namespace, so any match on the common prefix would miss
     * it.
     */
    @Override
    public final String xlMacrosheetRelType() {
        return "http://schemas.microsoft.com/office/2006/relationships/xlMacrosheet";
    }

    /**
     * This and extended-properties end in hyphenated words, unlike the camel-case endings
     * elsewhere; each literal must be kept character for character.
     */
    @Override
    public final String customPropertiesRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties";
    }

    @Override
    public final String xmlMapsRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/xmlMaps";
    }

    /**
     * chartUserShapes and themeOverride both describe relationships that start from a chart part
     * rather than from the workbook or a sheet.
     */
    @Override
    public final String chartUserShapesRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes";
    }

    @Override
    public final String themeOverrideRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride";
    }

    @Override
    public final String commentsRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments";
    }

    @Override
    public final String extendedPropertiesRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";
    }

    @Override
    public final String pivotCacheDefinitionRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition";
    }

    @Override
    public final String pivotCacheRecordsRelType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords";
    }
}
