package xref;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Objects a document writes at its end: the indirect references made while pages were written,
 * and the objects they point to by key.
 */
public final class ReferenceTable {
    /** IndirectReference objects, written in this order. */
    public final ArrayList entries = new ArrayList();
    /** Key -> the PdfObject a deferred reference points to. */
    public final HashMap objects = new HashMap();
}
