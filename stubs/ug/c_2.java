package ug;

import com.google.android.gms.internal.ads.uw1;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

/**
 * Apache POI's Office Open XML document: the package's core document part (its officeDocument
 * relationship).
 */
public class c_2 extends d_2 {
    public static final String CORE_DOCUMENT = "/relationships/officeDocument";

    public c_2(fh.a_2 pkg) {
        try {
            for (fh.f_2 relationship : pkg.relationships("/")) {
                if (relationship.c.endsWith(CORE_DOCUMENT) && a == null) {
                    b = relationship;
                    a = pkg.part(relationship.targetName());
                }
            }
        } catch (InvalidFormatException e) {
            throw new uw1(e);
        }
        if (a == null) {
            throw new uw1(new InvalidFormatException("the package has no core document"));
        }
    }
}
