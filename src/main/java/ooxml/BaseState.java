package ooxml;

/**
 * A set of the namespaces an Office Open XML package is written in (transitional or strict), by the
 * code of its kind.
 */
public abstract class BaseState {
    public final int kind;

    protected BaseState(int kind) {
        this.kind = kind;
    }

    public abstract String getRelationshipsNamespace();

    public abstract String getSpreadsheetMlNamespace();

    public abstract String getDrawingMlNamespace();

    public abstract String getSpreadsheetDrawingNamespace();

    public abstract String getChartNamespace();

    public abstract String getCustomXmlNamespace();

    public abstract String getModel3dNamespace();

    public abstract String getExtendedPropertiesNamespace();

    public abstract String getDocPropsVTypesNamespace();

    public abstract String getCustomPropertiesNamespace();
}
