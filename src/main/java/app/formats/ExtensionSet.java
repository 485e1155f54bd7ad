package app.formats;

/** A table of file-name extensions (ImageFormats.supportedExtensions): the position of one, or -1. */
public interface ExtensionSet {
    int indexOf(String value);
}
