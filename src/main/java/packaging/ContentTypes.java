package packaging;

import app.shape.OsNames;
import java.io.OutputStream;

/** A package being written into stream; finish ends it. */
public abstract class ContentTypes extends OsNames {
    public OutputStream stream;

    public abstract void finish();

    /** Sorts part content types into those listed by extension and those listed by part name. */
    public static final app.mime.ContentTypeMap typeMap = new app.mime.ContentTypeMap();

    /** Writes a Default entry of the content-types part: an extension (a leading '.' dropped) and its type. */
    public static void writeDefault(app.layout.XmlWriter xml, String extension, String contentType) {
        xml.writeStart("Default");
        xml.writeAttribute("Extension", extension.startsWith(".") ? extension.substring(1) : extension);
        xml.writeAttribute("ContentType", contentType);
        xml.writeEnd();
    }
}
