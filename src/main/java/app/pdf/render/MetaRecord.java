package app.pdf.render;

/** A graphics object a metafile creates and later selects by its index in the object table. */
public abstract class MetaRecord {
}
