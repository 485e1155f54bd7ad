/*
 * Describes one package part by name and content type, with a content buffer of initial capacity
 * 2048 and a PartUri built from the same name; partName must not be null.
 */
package app.pdf.render;

import app.io.ByteArrayBuffer;
import app.util.ListUtil;

public final class PackagePart {
    public final PartUri relationships;

    public final String partName;

    public final String contentType;

    public ByteArrayBuffer content;

    public PackagePart(String partName, String contentType) {
        ListUtil.checkNotNull(partName, "partName");
        this.partName = partName;
        this.contentType = contentType;
        this.content = new ByteArrayBuffer(2048);
        relationships = new PartUri(partName);
    }
}
