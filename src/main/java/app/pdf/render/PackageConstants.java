/*
 * Shared package-level values: a PartUri for the root separator "/", a default flag value of zero,
 * and fields for the relationship and resource archives and the content types.
 */
package app.pdf.render;

import packaging.ContentTypes;
import app.lookup.EnumMaps;

public abstract class PackageConstants {
    public final PartUri separator = new PartUri("/");
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new EnumMaps("Relationship", "Id", "Type", "Target", "TargetMode");
    }

    public ResourceArchive relationships, archive;
    public ContentTypes contentTypes;
}
