package app.mime;

/**
 * Sorts the content types of an XPS package's parts: 0 for a part listed by no entry (the
 * content-types part itself, and relationship parts, whose default is always written), 1 to 7 for
 * the types listed once by extension (fixed document sequence, fixed document, fixed page,
 * obfuscated font, PNG, JPEG, TIFF image), 8 for any other, listed part by part.
 */
public final class ContentTypeMap {
    private static final String[] BY_EXTENSION = {
            "application/vnd.ms-package.xps-fixeddocumentsequence+xml",
            "application/vnd.ms-package.xps-fixeddocument+xml",
            "application/vnd.ms-package.xps-fixedpage+xml",
            "application/vnd.ms-package.obfuscated-opentype",
            "image/png", "image/jpeg", "image/tiff"};

    public int lookup(String contentType) {
        if (contentType == null || contentType.isEmpty()
                || contentType.equals("application/vnd.openxmlformats-package.relationships+xml")) {
            return 0;
        }
        for (int i = 0; i < BY_EXTENSION.length; i++) {
            if (BY_EXTENSION[i].equalsIgnoreCase(contentType)) {
                return i + 1;
            }
        }
        return 8;
    }
}
