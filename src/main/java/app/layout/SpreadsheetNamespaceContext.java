/*
 * Holds a depth counter, a text string and an item list beside a namespace URI that starts as the
 * SpreadsheetML main namespace and is returned by getUri.
 */
package app.layout;

import java.util.ArrayList;

public final class SpreadsheetNamespaceContext extends ItemList5 {

    public int depth;
    public String namespaceUri;
    public String text;
    public final ArrayList items3;

    public SpreadsheetNamespaceContext() {
        this.depth = 0;
        this.namespaceUri = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        this.text = "";
        this.items3 = new ArrayList();
    }

    public final String getUri() {
        return namespaceUri;
    }
}
