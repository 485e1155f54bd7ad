package app.layout;

/**
 * The relationship type URIs of an Office Open XML package: {@link OfficeRelationshipTypes} gives
 * the transitional ones, {@link StrictRelationshipTypes} those of strict documents.
 */
public abstract class RelationshipTypes {
    public abstract void clearState();

    public abstract String calcChainRelType();

    public abstract String chartRelType();

    public abstract String chartUserShapesRelType();

    public abstract String chartsheetRelType();

    public abstract String commentsRelType();

    public abstract String connectionsRelType();

    public abstract String customPropertiesRelType();

    public abstract String customXmlPropsRelType();

    public abstract String customXmlRelType();

    public abstract String dialogsheetRelType();

    public abstract String drawingRelType();

    public abstract String extendedPropertiesRelType();

    public abstract String externalLinkPathRelType();

    public abstract String externalLinkRelType();

    public abstract String hyperlinkRelType();

    public abstract String imageRelType();

    public abstract String officeDocumentRelType();

    public abstract String oleObjectRelType();

    public abstract String packageRelType();

    public abstract String pivotCacheDefinitionRelType();

    public abstract String pivotCacheRecordsRelType();

    public abstract String pivotTableRelType();

    public abstract String printerSettingsRelType();

    public abstract String queryTableRelType();

    public abstract String revisionHeadersRelType();

    public abstract String revisionLogRelType();

    public abstract String sharedStringsRelType();

    public abstract String stylesRelType();

    public abstract String tableRelType();

    public abstract String tableSingleCellsRelType();

    public abstract String themeOverrideRelType();

    public abstract String themeRelType();

    public abstract String usernamesRelType();

    public abstract String worksheetRelType();

    public abstract String xlMacrosheetRelType();

    public abstract String xmlMapsRelType();

    /** Ready for a package: the types hold no state, so nothing is to clear (clearState). */
    public final void prepare() {
        clearState();
    }

    /** The extended (app) properties' relationship type. */
    public final String count() {
        return extendedPropertiesRelType();
    }

    /** The custom properties' relationship type. */
    public final String customRoot() {
        return customPropertiesRelType();
    }

    /** hyperlinkRelType, as the drawing shapes read it. */
    public final String getHyperlinkType() {
        return hyperlinkRelType();
    }
}
