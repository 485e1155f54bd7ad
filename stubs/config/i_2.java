package config;

import java.util.HashMap;

/** Apache POI's word-processing relationship types the document reads, registered in c by type. */
public final class i_2 extends ug.e_2 {
    public static final HashMap c = new HashMap();

    public static final i_2 d = new i_2("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles",
            ProtoVariantB.class);
    public static final i_2 e = new i_2("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering",
            null);

    private i_2(String type, Class documentClass) {
        super(type, documentClass);
        c.put(type, this);
    }
}
